package com.prinofen.webdiag.commclient;

import com.prinofen.webdiag.util.MakeWordObj;

/**
 * Decodes the QoS configuration from the register block: from the offset, six registers (high
 * byte first), the tagging state (0 disabled, other enabled) and the five DSCP values.
 */
public class InfoQosDataInformation extends DataInformation {

	String[] ids = new String[] {
			"TAG_ENABLE",
			"DSCP Urgent Priority Messages",
			"DSCP Schedule Priority Messages",
			"DSCPHigh Priority Messages",
			"DSCP Low Priority Messages",
			"DSCPExplicit Messages"
	};

	public InfoQosDataInformation(byte[] newData, int offset){
		super();
		data = newData;
		map = new ObjectIOMap();
		MakeWordObj mkw_block = new MakeWordObj((byte)0, (byte)0);
		for (int i = 0; i < ids.length; i++){
			mkw_block.setChangeValue(data[offset + 2*i], data[offset + 2*i + 1]);
			int value = mkw_block.getWordValue() & 0xFFFF;
			if (i == 0)
				put(ids[i], value != 0 ? "SERVICES_STATUS_ENABLED.label" : "SERVICES_STATUS_DISABLED.label");
			else
				put(ids[i], String.valueOf(value));
		}
	}
}
