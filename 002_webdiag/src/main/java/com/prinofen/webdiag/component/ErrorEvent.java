package com.prinofen.webdiag.component;

import java.util.EventObject;

/**
 * An error whose source is the bundle key of its message, e.g. "error.serverNotRespond".
 */
public class ErrorEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	public ErrorEvent(Object source) {
		super(source);
	}
}
