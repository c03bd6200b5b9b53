package com.belsaria.applet;

import java.beans.PropertyChangeListener;

import thinlet.Thinlet;

/**
 * Base of the Thinlet diagnostic views.
 */
public abstract class ModbusAppletBase extends Thinlet implements PropertyChangeListener
{
	/** Command of the access check; it must not contain "getConf", which invoke tests first. */
	public static final String GETAUTH = "getAuth";
}
