package com.prinofen.webdiag.commclient;

/**
 * Decodes the port mirroring setup (suite 115): one byte each from byte 5, in the order of ids:
 * status (1 on, 2 off), source port, destination port, enable (1 editable, 2 locked), first and
 * last source port, first and last destination port. The IDs are literals: the applet compares
 * them with ==.
 */
public class SetupPortMirroringDataInformation extends DataInformation {

	String[] ids = new String[] {
			"PORT_MIRRORING_STATUS",
			"PORT_SRC",
			"PORT_DEST",
			"PORT_ENABLE",
			"PORT_FIRST_SRC",
			"PORT_NB_SRC",
			"PORT_FIRST_DEST",
			"PORT_NB_DEST"
	};

	public SetupPortMirroringDataInformation(byte[] newData){
		super();
		data = newData;
		map = new ObjectIOMap();
		for (int i = 0; i < ids.length; i++)
			put(ids[i], String.valueOf(data[5 + i] & 0xFF));
	}

	public ObjectIOMap getMirroringDataInformation(){
		return map;
	}
}
