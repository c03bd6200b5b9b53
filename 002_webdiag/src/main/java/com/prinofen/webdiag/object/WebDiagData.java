package com.prinofen.webdiag.object;

/**
 * Marks the objects that the diagnostic reads produce and hand to the applets.
 */
public interface WebDiagData {
}
