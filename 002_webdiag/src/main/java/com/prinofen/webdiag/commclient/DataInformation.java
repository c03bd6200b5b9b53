package com.prinofen.webdiag.commclient;

/**
 * Base of the decoders: the reply bytes and the map of values decoded from them.
 */
public abstract class DataInformation {

	protected byte[] data;
	protected ObjectIOMap map;

	/**
	 * Null until a reply has been decoded.
	 */
	public ObjectIOMap getDataInformation() {
		return map;
	}
}
