package com.prinofen.webdiag.component;

import java.util.EventListener;

/**
 * Told the new value (position * step) each time a ScrollLink arrow is pressed.
 */
public interface ScrollListener extends EventListener {
	public void scrollValueChange(int value);
}
