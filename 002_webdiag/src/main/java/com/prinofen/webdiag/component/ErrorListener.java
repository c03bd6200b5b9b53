package com.prinofen.webdiag.component;

import java.util.EventListener;

/**
 * Told when reading the data fails.
 */
public interface ErrorListener extends EventListener {
	public void errorOccured(ErrorEvent evt);
}
