package com.prinofen.webdiag.component;

import com.prinofen.webdiag.object.WebDiagData;

import java.util.EventListener;

/**
 * Told each time the data manager has read new data.
 */
public interface DataManagerListener extends EventListener {
	public void dataChange(WebDiagData data);
}
