/*
 * Fills a map of five named network settings from diagnostic byte buffers at fixed offsets.
 * parseData creates the ObjectIOMap on its first call, with one ObjectIO per entry of ids and
 * fixed high and very-high levels. On every call it hands each entry to refreshObj, which picks
 * the decoding by the entry's id. The id checks use ==, so an id built at runtime would not pass
 * them even with equal text.
 */
package com.prinofen.webdiag.commclient;

import com.prinofen.webdiag.object.ObjectIO;
import com.prinofen.webdiag.util.MakeWordObj;
import com.prinofen.webdiag.util.SpecificInteger;

import java.util.Iterator;

/**
 * Fills the ObjectIO map in two passes. parseData sets hostname, subnet and gateway, and leaves
 * MAC and IP at "0". parseDataSuite then fills MAC and IP from a second buffer.
 */
public class PortStatisticsDataInformation extends DataInformation {

	/**
	 * The order here is the order in which entries are put into the map. Each id must equal one of
	 * the literal checks in refreshObj or parseDataSuite to receive a value.
	 */
	String [] ids = {	"HOSTNAME",				//0
			"MAC_ADDRESS",			//1
			"IP_ADDRESS",			//2
			"SUBNET_MASK",			//3
			"GATEWAY"};				//4

	public PortStatisticsDataInformation() {
	}
	public PortStatisticsDataInformation(byte[] buffer) {
		if( buffer != null ){
			data = buffer;
			parseData();
		}
	}

	/**
	 * Later calls keep the existing map and only rewrite its values. MAC_ADDRESS and IP_ADDRESS
	 * are reset to "0" each time, so the suite buffer has to be applied again after every parse.
	 */
	public void setPortStatisticsDataInformation(byte[] buffer) {
		if( buffer != null ){
			data = buffer;
			parseData();
		}
	}
	
	/**
	 * A null buffer keeps the previous data and values.
	 */
	public void setPortStatisticsDataInformationSuite(byte[] buffer) {
		if( buffer != null ){
			data = buffer;
			parseDataSuite();
		}
	}

	private void parseData() {
		SpecificInteger index = new SpecificInteger(7);
		int offset = 0;
		if( map == null ){
			map = new ObjectIOMap();
			int i = 0;
			for ( i = 0; i < ids.length; ++i ) {
				ObjectIO obj = new ObjectIO(ids[i]);
				obj.setHighLevel(20);
				obj.setVeryHighLevel(43);
				map.put(obj.getID(), obj);
			}
		}

		Iterator keys = map.iterator();
		while ( keys.hasNext() ) {
			Object key = keys.next();
			if( ( key != null ) && ( key instanceof ObjectIO ) ) {
				refreshObj(index, (ObjectIO)key, ((ObjectIO)key).getID());
			}
		}
	}
	
	/**
	 * Each byte is masked to 0..255 and written as two lowercase hex digits, with a leading zero
	 * for one-digit values and no separators; for example bytes 0xc0, 0x0a, 0x00, 0x01 give
	 * "c00a0001".
	 */
	private String ConvertAddress(byte b0,byte b1,byte b2,byte b3){
		
		StringBuffer strb = new StringBuffer();
		String strhex = new String();
		
		strhex = Integer.toHexString(b0 & 0xff);
		if (strhex.length()==1){
			strhex = new StringBuffer("0").append(strhex).toString();
		}
		strb.append(strhex);
		
		strhex = Integer.toHexString(b1 & 0xff);
		if (strhex.length()==1){
			strhex = new StringBuffer("0").append(strhex).toString();
		}
		strb.append(strhex);
		
		strhex = Integer.toHexString(b2 & 0xff);
		if (strhex.length()==1){
			strhex = new StringBuffer("0").append(strhex).toString();
		}
		strb.append(strhex);
		
		strhex = Integer.toHexString(b3 & 0xff);
		if (strhex.length()==1){
			strhex = new StringBuffer("0").append(strhex).toString();
		}
		strb.append(strhex);
		
		return strb.toString();
	}
	
	/**
	 * Uses the same two-digit lowercase hex form as ConvertAddress for six bytes, giving a
	 * 12-character string.
	 */
	private String ConvertMacAddress(byte b0,byte b1,byte b2,byte b3,byte b4,byte b5){
		
		StringBuffer strb = new StringBuffer();
		String strhex = new String();
		
		strhex = Integer.toHexString(b0 & 0xff);
		if (strhex.length()==1){
			strhex = new StringBuffer("0").append(strhex).toString();
		}
		strb.append(strhex);
		
		strhex = Integer.toHexString(b1 & 0xff);
		if (strhex.length()==1){
			strhex = new StringBuffer("0").append(strhex).toString();
		}
		strb.append(strhex);
		
		strhex = Integer.toHexString(b2 & 0xff);
		if (strhex.length()==1){
			strhex = new StringBuffer("0").append(strhex).toString();
		}
		strb.append(strhex);
		
		strhex = Integer.toHexString(b3 & 0xff);
		if (strhex.length()==1){
			strhex = new StringBuffer("0").append(strhex).toString();
		}
		strb.append(strhex);
		
		strhex = Integer.toHexString(b4 & 0xff);
		if (strhex.length()==1){
			strhex = new StringBuffer("0").append(strhex).toString();
		}
		strb.append(strhex);
		
		strhex = Integer.toHexString(b5 & 0xff);
		if (strhex.length()==1){
			strhex = new StringBuffer("0").append(strhex).toString();
		}
		strb.append(strhex);
		
		return strb.toString();
	}
	
	/**
	 * Needs the map that parseData creates, so parseData must run first. The MAC comes from
	 * bytes 12 down to 7 and the IP from bytes 79..82, so the buffer needs at least 83 bytes.
	 */
	private void parseDataSuite(){
		long lValue = 0;
		Object infoValue = null;
		
		Iterator keys = map.iterator();
		while ( keys.hasNext() ) {
			Object key = keys.next();
			if( ( key != null ) && ( key instanceof ObjectIO ) ) {
								
				ObjectIO obj = (ObjectIO)key;
				String id = ((ObjectIO)key).getID();
				
				if (id=="MAC_ADDRESS")
				{
					// The MAC bytes go in from index 12 down to 7, so data[12] supplies the first
					// two hex digits.
					String strMac = ConvertMacAddress(data[12],data[11],data[10],data[9],data[8],data[7]);
					obj.setObjectValue(new StringBuffer("0x").append(strMac).toString());
				}else if (id=="IP_ADDRESS"){
					// Unlike the subnet and gateway, the IP bytes are taken in forward index
					// order.
					String strIP = ConvertAddress(data[79],data[80],data[81],data[82]);
					obj.setObjectValue(new StringBuffer("0x").append(strIP).toString());
				}
			}
			
		}
		
	}
	
	private void refreshObj(SpecificInteger index, ObjectIO obj,
			String id) {
		short sValue;
		Object infoValue = null;
				
		
		if (id=="GLOBAL_STATUS"){
			MakeWordObj makeWordObj = new MakeWordObj(data[8], data[7]);
			sValue = makeWordObj.getWordValue();
			obj.setObjectValue(new StringBuffer("0b").append(Integer.toBinaryString(sValue)).toString());
			index.setInc(2);
		}
		
		if (id=="REFERENCE"){
			StringBuffer strb = new StringBuffer();
			String resultat = new String();
			for (int i = 0; i < 16; i++){
				strb.append(Integer.toString(data[9+i]));
				strb.append((char)Integer.parseInt(Integer.toHexString(data[9+i] & 0xff), 16));
			}
			resultat = strb.toString();
		}
		
		if (id=="RACK"){
			obj.setObjectValue(new StringBuffer("0x").append(Integer.toHexString(data[25])).toString());
			index.setInc();
		}
		
		if (id=="SPEED"){
			obj.setObjectValue(new StringBuffer("0x").append(Integer.toHexString(data[67])).toString());
		}
		
		if (id=="SLOT"){
			obj.setObjectValue(new StringBuffer("0x").append(Integer.toHexString(data[26])).toString());
			index.setInc();
		}
		// Scans all 32 bytes at 27..58, skipping zero bytes rather than stopping at the first one,
		// and casts each byte to char. A byte above 127 is negative, so the cast gives a char in
		// 0xFF80..0xFFFF.
		if (id=="HOSTNAME"){
			StringBuffer strb = new StringBuffer();
			String hostname = new String();
			byte[] hn = new byte[32];
			
			for (int i = 0; i < 32; i++){
				if (data[27+i] != 0){	
				hostname = new StringBuffer(hostname).append((char)data[27+i]).toString();
				}
			}
			obj.setObjectValue(hostname);
			index.setInc(32);
		}
		
		// These are placeholder values that parseDataSuite overwrites.
		if (id=="MAC_ADDRESS"){
			obj.setObjectValue("0");
		}
		
		if (id=="IP_ADDRESS"){
			obj.setObjectValue("0");
		}
		
		if (id=="SUBNET_MASK"){
			// Bytes are passed from index 62 down to 59; with data[59..62] = 0x00, 0xff, 0xff,
			// 0xff the value becomes "0xffffff00".
			String subnet = ConvertAddress(data[62],data[61],data[60],data[59]);
			obj.setObjectValue(new StringBuffer("0x").append(subnet).toString());
		}
		
		if (id=="GATEWAY"){
			// The gateway uses the same reversed order over bytes 63..66. Reading up to index 66
			// means parseData needs a buffer of at least 67 bytes.
			String gateway = ConvertAddress(data[66],data[65],data[64],data[63]);
			obj.setObjectValue(new StringBuffer("0x").append(gateway).toString());
		}

	}


}
