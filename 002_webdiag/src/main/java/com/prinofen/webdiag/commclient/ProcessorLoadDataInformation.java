/*
 * Fills the map once, in the constructor, by reading each 4-byte group from byte 9 into a long and
 * storing it as text under the id of the same index.
 */
package com.prinofen.webdiag.commclient;

import com.prinofen.webdiag.util.MakeLongObj;

/**
 * Decodes the processor load (suite 117): thirteen little-endian 32-bit values from byte 9, in
 * the order of ids.
 */
public class ProcessorLoadDataInformation extends DataInformation {

	String[] ids = new String[] {
			"CPU_USAGE",
			"IOS_EIP_IN",
			"IOS_EIP_OUT",
			"IOS_MB_IN",
			"IOS_MB_OUT",
			"ADAPT_EIP_IN",
			"ADAPT_EIP_OUT",
			"ADAPT_MODULE_CAPACITY",
			"ADAPT_MODULE_UTILIZATION",
			"MSG_EIP_IN",
			"MSG_MB_IN",
			"MSG_EIP_OUT",
			"MSG_MB_OUT"
	};

	public ProcessorLoadDataInformation(byte[] newData){
		super();
		data = newData;
		map = new ObjectIOMap();
		MakeLongObj mklg_block = new MakeLongObj((byte)0, (byte)0, (byte)0, (byte)0);
		// j steps 4 bytes per id, so the reply must hold at least 9 + 13 * 4 = 61 bytes.
		for (int i = 0, j = 9; i < ids.length; i++, j += 4){
			// Passed high byte first, j+3 down to j: for ids[1], j is 13, so bytes 16, 15, 14, 13
			// form the value.
			mklg_block.setChangeValue(data[j+3], data[j+2], data[j+1], data[j]);
			put(ids[i], String.valueOf(mklg_block.getLongValue()));
		}
	}
}
