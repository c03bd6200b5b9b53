package com.prinofen.webdiag.commclient;

import com.prinofen.webdiag.util.MakeWordObj;

/**
 * Decodes the RSTP state of a port (suite 114): the little-endian word at byte 9, 0 disabled,
 * 1 discarding, 2 learning, 3 forwarding, stored under RSTP_STATUS_PORT_&lt;port&gt; as the bundle
 * key of its text.
 */
public class RedundancyDataInformation extends DataInformation {

	String[] states = new String[] {
			"RSTP_STS_DISABLED",
			"RSTP_STS_DISCARDING",
			"RSTP_STS_LEARNING",
			"RSTP_STS_FORWARDING"
	};

	public RedundancyDataInformation(int port, byte[] newData){
		super();
		map = new ObjectIOMap();
		refreshData(port, newData);
	}

	public void refreshData(int port, byte[] newData){
		data = newData;
		int state = new MakeWordObj(data[10], data[9]).getWordValue();
		put("RSTP_STATUS_PORT_" + port, (state >= 0 && state < states.length) ? states[state] : String.valueOf(state));
	}
}
