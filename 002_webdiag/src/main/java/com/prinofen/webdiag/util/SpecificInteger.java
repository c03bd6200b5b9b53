package com.prinofen.webdiag.util;

/**
 * A position in a reply that a decoder advances field by field.
 */
public class SpecificInteger {

	private int value;

	public SpecificInteger(int value) {
		this.value = value;
	}

	public void setInc() {
		value++;
	}

	public void setInc(int step) {
		value += step;
	}
}
