package com.prinofen.webdiag.component;

/**
 * The LED of the status panels.
 */
public class LedM340 extends LedLoki {

	private static final long serialVersionUID = 1L;
}
