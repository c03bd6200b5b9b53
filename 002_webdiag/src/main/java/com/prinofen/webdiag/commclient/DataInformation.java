package com.prinofen.webdiag.commclient;

import com.prinofen.webdiag.object.ObjectIO;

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

	/**
	 * Puts a new ObjectIO of id with value into the map.
	 */
	protected void put(String id, String value) {
		ObjectIO objIO = new ObjectIO(id);
		objIO.setObjectValue(value);
		map.put(objIO.getID(), objIO);
	}
}
