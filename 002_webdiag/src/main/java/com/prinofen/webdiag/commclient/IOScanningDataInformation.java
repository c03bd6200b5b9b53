package com.prinofen.webdiag.commclient;

import com.prinofen.webdiag.object.IOScanning;
import com.prinofen.webdiag.object.IOScanningVariable;
import com.prinofen.webdiag.util.MakeLongObj;
import com.prinofen.webdiag.util.MakeWordObj;

/**
 * Decodes the I/O scanning replies. Suite 104: four little-endian 32-bit values from byte 9,
 * status (0 to 4, any other reads as NOK), transactions per second, connections and maximum
 * connections. Suite 105, merged by WebDiagMapHandler into one 9-byte header and its entries:
 * 8-byte entries from byte 9, the IPv4 address in order, then the status word (0 not
 * configured, 1 scanned, 2 not scanned, 3 fault) and the type word (0 and 1 Modbus TCP, 2 and 3
 * EtherNet/IP), both little-endian.
 */
public class IOScanningDataInformation extends DataInformation {

	/**
	 * Never null, so that a failed 104 read still gives a maximum of 0 connections.
	 */
	protected IOScanning ios = new IOScanning();

	public IOScanningDataInformation(){
		super();
	}

	public void setData(byte[] newData){
		if (newData != null){
			data = newData;
			MakeLongObj mklg_block = new MakeLongObj(data[12], data[11], data[10], data[9]);
			int status = (int)mklg_block.getLongValue();
			if (status > IOScanning.STOPPED)
				status = IOScanning.NOK;
			mklg_block.setChangeValue(data[16], data[15], data[14], data[13]);
			int transactions = (int)mklg_block.getLongValue();
			mklg_block.setChangeValue(data[20], data[19], data[18], data[17]);
			ios = new IOScanning(status, transactions, (int)mklg_block.getLongValue());
			mklg_block.setChangeValue(data[24], data[23], data[22], data[21]);
			ios.setMaxConnections((int)mklg_block.getLongValue());
		}
	}

	public void setVariablesData(byte[] newData, int nbObjects){
		MakeWordObj mkw_block = new MakeWordObj((byte)0, (byte)0);
		for (int i = 9; i < 9 + 8 * nbObjects; i += 8){
			String address = new StringBuffer().append(newData[i] & 0xFF).append(".").append(newData[i+1] & 0xFF).
					append(".").append(newData[i+2] & 0xFF).append(".").append(newData[i+3] & 0xFF).toString();
			IOScanningVariable variable = new IOScanningVariable((i - 9) / 8, address, "");
			mkw_block.setChangeValue(newData[i+5], newData[i+4]);
			variable.setStatus(mkw_block.getWordValue());
			mkw_block.setChangeValue(newData[i+7], newData[i+6]);
			switch (mkw_block.getWordValue()) {
			case 0 :
			case 1 :
				variable.setType("MB");
				break;
			case 2 :
			case 3 :
				variable.setType("EIP");
				break;
			}
			ios.addVariable(variable);
		}
	}

	public IOScanning getIoScanning(){
		return ios;
	}
}
