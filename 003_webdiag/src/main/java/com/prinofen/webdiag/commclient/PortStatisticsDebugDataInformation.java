/*
 * Decodes a per-port Ethernet statistics buffer into a map of 15 ObjectIO entries named by ids.
 * parseData builds the map once through CreateId and then calls RefreshData. RefreshData reads
 * fixed offsets into a stats array indexed like ids and copies each value into the entry with the
 * same id as a decimal string; the "Interface Label" entry gets the label text instead.
 * setPortStatisticsDebugDataInformation records the port and, for a null buffer, marks every entry
 * "-1" through noneForallValues, while the constructor ignores a null buffer and leaves map null.
 */
package com.prinofen.webdiag.commclient;

import com.prinofen.webdiag.object.ObjectIO;
import com.prinofen.webdiag.util.MakeLongObj;
import com.prinofen.webdiag.util.MakeWordObj;

import java.util.Iterator;

public class PortStatisticsDebugDataInformation extends DataInformation {

	/**
	 * These are positions in stats and ids for the counters read from the block at data[173..216],
	 * and each must stay equal to the index of the matching name in ids.
	 */
	private static final int IDX_BYTES_RECEIVED = 9;
	
	private static final int IDX_INBOUNDS_PACKETS_ERROR = 10;
	
	private static final int IDX_INBOUNDS_PACKETS_DISCARD = 11;

	private static final int IDX_BYTES_SENT = 12;

	private static final int IDX_OUTBOUNDS_PACKETS_ERROR = 13;
	
	private static final int IDX_OUTBOUNDS_PACKETS_DISCARD = 14;

	private int nextport = 0;
	private String macAddr;
	private String mediaStatus;
	private String InterfaceLabel;
	
	/**
	 * Holds the interface label length read by the latest RefreshData.
	 */
	private int length = 0;

	/**
	 * The index of each name is its slot in the stats array filled by RefreshData. The final loop
	 * pairs ids[i] with stats[i], so reordering this list moves values between entries.
	 */
	String [] ids = {	"Interface Label",					// 0
			"Link speed operational",			// 1
			"Ethernet control operationnal",	// 2
			"Frames Transmit OK",			// 3
			"Frames Received OK",			// 4
			"Collisions",					// 5
			"Excessive collisions",			// 6
			"Late collision",				// 7
			"CRC errors",					// 8
			"Number Bytes Received",		// 9
			"Number Inbound Packets Error",	// 10
			"Number Inbound Packets Discard",// 11
			"Number Bytes Sent",			// 12
			"Number Outbound Packets Error",// 13
			"Number Outbound Packets Discard"};// 14

	public PortStatisticsDebugDataInformation() {
	}

	public PortStatisticsDebugDataInformation(byte[] buffer) {
		if( buffer != null ){
			data = buffer;
			parseData();
		}
	}
	
	/**
	 * port is stored before the buffer check, so it is updated even when the values are reset to
	 * "-1".
	 */
	public void setPortStatisticsDebugDataInformation(byte[] buffer, int port ) {
		nextport = port;
		if( buffer != null ){
			data = buffer;
			parseData();
		} else {
			noneForallValues();	
		}
	}
	

	private void parseData() {
		if( map == null ){
			map = new ObjectIOMap();
			CreateId();
		}
		RefreshData();
	}

	/**
	 * Each entry gets fixed high and very-high levels of 20 and 43.
	 */
	protected void CreateId(){
		int i =0;			
		for ( i = 0; i < ids.length; ++i ) {
			ObjectIO obj = new ObjectIO(ids[i]);
			obj.setHighLevel(20);
			obj.setVeryHighLevel(43);
			map.put(obj.getID(), obj);
		}
	}

	protected void RefreshData(){

		long lValue = 0;
		// pos jumps back and forth through the buffer, and dCounter names the stats slot for the
		// next value.
		int wCounter, dCounter, pos = 33;
		
		long [] stats = null;
		stats = new long[15];

		Object infoValue = null;

		MakeLongObj makeLongObj = null; 
		MakeWordObj makeWordObj = null;

		// Media status
		dCounter = 0;		
		// The media status bytes 33..36 are passed in forward order here, while most later 4-byte
		// fields pass pos+3 first.
		makeLongObj = new MakeLongObj(data[pos], data[pos+1], data[pos+2], data[pos+3]);
		lValue = makeLongObj.getLongValue();
		mediaStatus = new StringBuffer("0x").append(ConvertMediaValidity(data[pos], data[pos+1], data[pos+2], data[pos+3])).toString();
		// stats[0] is never set and stays 0; its entry receives InterfaceLabel instead.
		++dCounter;

		pos = 25;
		// Slot 1 takes the word at bytes 25..26 and slot 2 the word at 23..24, each passed higher
		// index first.
		makeWordObj = new MakeWordObj(data[pos+1], data[pos]);
		stats[dCounter] = makeWordObj.getWordValue();
		++dCounter; pos -= 2;
		
		makeWordObj.setChangeValue(data[pos+1],data[pos]);
		stats[dCounter] = makeWordObj.getWordValue();
		++dCounter; pos += 4;

		lValue = makeLongObj.getLongValue();
	
		// The six bytes at 27..32 are formatted in forward order.
		macAddr = new StringBuffer("0x").append(ConvertMacAddress(data[pos], data[pos+1], data[pos+2], data[pos+3],data[pos+4], data[pos+5])).toString();
		
		pos += 10;

		// TxOk comes from bytes 37..40 and RxOk from 41..44, filling slots 3 and 4.
		makeLongObj.setChangeValue(data[pos+3], data[pos+2], data[pos+1], data[pos]);
		long TxOk = makeLongObj.getLongValue();
		pos += 4;

		makeLongObj.setChangeValue(data[pos+3], data[pos+2], data[pos+1], data[pos]);
		long RxOk = makeLongObj.getLongValue();

		stats[dCounter++] = TxOk;
		stats[dCounter++] = RxOk;

		// Ethernet countes
		pos += 4;
		// Slot 5 comes from bytes 45..48, and pos then skips bytes 49..52.
		makeLongObj.setChangeValue(data[pos+3], data[pos+2], data[pos+1], data[pos]);
		stats[dCounter] = makeLongObj.getLongValue();
		++dCounter; pos += 4;
		pos += 4;

		// Bytes 53..56 fill slot 6. dCounter then jumps to 8 for bytes 57..60 and steps back to 7
		// for bytes 73..76, so slots 7 and 8 are filled out of order.
		makeLongObj.setChangeValue(data[pos+3], data[pos+2], data[pos+1], data[pos]);
		stats[dCounter] = makeLongObj.getLongValue();
		dCounter += 2; pos += 4;

		makeLongObj.setChangeValue(data[pos+3], data[pos+2], data[pos+1], data[pos]);
		stats[dCounter] = makeLongObj.getLongValue();
		--dCounter; pos += 16;

		makeLongObj.setChangeValue(data[pos+3], data[pos+2], data[pos+1], data[pos]);
		stats[dCounter] = makeLongObj.getLongValue();
		dCounter += 2; pos += 8;

		// dCounter ends at 9, and pos climbs through 81 and 85 to 105, where the label length word
		// sits.
		pos += 4;

		pos += 20;

		// Interface label length
		makeWordObj.setChangeValue(data[pos+1],data[pos]);
		length = makeWordObj.getWordValue();
		pos += 2;

		// The label bytes start at 107 and run for length bytes. A negative length would make this
		// allocation throw, and new String decodes with the platform default charset.
		byte[] Label = new byte[length];
		for( int i = 0; i < length; i++ ){
			Label[i] = data[pos++];
		}
		if( length > 0 )
			InterfaceLabel = new String(Label);
		else
			InterfaceLabel = "";
		
		// pos is reset to 173 whatever the label length, so the following counters sit at fixed
		// offsets. The block comments below count bytes from 1, so as array indexes each field
		// starts one lower: Bytes Received is data[173..176] and the last field ends at data[216],
		// which makes 217 bytes the minimum buffer.
		pos = 173;
		
		// Other Ethernet Countes

		/*[174-177] */
		dCounter = IDX_BYTES_RECEIVED;
		makeLongObj.setChangeValue(data[pos+3], data[pos+2], data[pos+1], data[pos]);
		stats[dCounter] = makeLongObj.getLongValue();
		pos += 12;

		/*[186-189] */
		dCounter = IDX_INBOUNDS_PACKETS_DISCARD;
		makeLongObj.setChangeValue(data[pos+3], data[pos+2], data[pos+1], data[pos]);
		stats[dCounter] = makeLongObj.getLongValue();
		pos += 4;

		/*[190-193] */
		dCounter = IDX_INBOUNDS_PACKETS_ERROR;
		makeLongObj.setChangeValue(data[pos+3], data[pos+2], data[pos+1], data[pos]);
		stats[dCounter] = makeLongObj.getLongValue();
		pos += 8;

		/*[198-201] */
		dCounter = IDX_BYTES_SENT;
		makeLongObj.setChangeValue(data[pos+3], data[pos+2], data[pos+1], data[pos]);
		stats[dCounter] = makeLongObj.getLongValue();
		pos += 12;

		/*[210-213] */
		dCounter = IDX_OUTBOUNDS_PACKETS_DISCARD;
		makeLongObj.setChangeValue(data[pos+3], data[pos+2], data[pos+1], data[pos]);
		stats[dCounter] = makeLongObj.getLongValue();
		pos += 4;

		/*[214-217] */
		dCounter = IDX_OUTBOUNDS_PACKETS_ERROR;
		makeLongObj.setChangeValue(data[pos+3], data[pos+2], data[pos+1], data[pos]);
		stats[dCounter] = makeLongObj.getLongValue(); 

		wCounter = 0;
		pos = 0;
		// For each name, the inner loop scans the map, matches ids by compareTo and stops at the
		// first match. A name with no entry in the map is skipped silently.
		for( int i = 0; i < ids.length; i++ ){
			String itemId = ids[i];

			lValue = stats[i];
			
			
			for(Iterator iter = map.iterator(); iter.hasNext(); ){
				Object element = iter.next();
				if( ( element != null ) && ( element instanceof ObjectIO ) ) {

					ObjectIO entry = (ObjectIO)element;

					String entryId = entry.getID();
					if( entryId.compareTo(itemId) == 0 ){
						// These checks compare references with ==, so after the text has matched
						// by compareTo, a branch is taken only if the entry id is that very
						// literal.
						if( entryId == "Port Mac Address" ){
							entry.setObjectValue(macAddr);
						}
						else if( entryId == "Interface Label" ){
							entry.setObjectValue(InterfaceLabel);
						}
						else
							entry.setObjectValue(new StringBuffer().append(lValue).toString());
						break;
					}
				}
			}
		}
	}

	/**
	 * This method sets the error status to all values
	 */
	protected void noneForallValues() {

		long lValue = 0;
		// On first use the map is built here with every value already "-1" and the method returns.
		// Otherwise each existing entry whose id equals a name in ids is set to "-1".
		if( map == null ){
			map = new ObjectIOMap();
			for( int i = 0; i < ids.length; i++ ){
				ObjectIO obj = new ObjectIO(ids[i]);
				obj.setObjectValue(Integer.toString(-1));
				obj.setHighLevel(20);
				obj.setVeryHighLevel(43);
				map.put(obj.getID(), obj);
			}
			return;
		}

		/* Loop on all values */
		for( int i = 0; i < ids.length; i++ ){
			String itemId = ids[i];
			for(Iterator iter = map.iterator(); iter.hasNext(); ){
				Object element = iter.next();
				if( ( element == null ) || !( element instanceof ObjectIO ) )  continue;
				ObjectIO entry = (ObjectIO)element;

				String entryId = entry.getID();
				if( entryId.compareTo(itemId) == 0 ){
					entry.setObjectValue(Integer.toString(-1));
					break;
				}
			}
		}
	}



	/**
	 * Formats four bytes in the given order as two zero-padded lowercase hex digits each, giving 8
	 * characters; for example 0x00, 0x00, 0x00, 0x03 gives "00000003".
	 */
	private String ConvertMediaValidity(byte b0,byte b1,byte b2,byte b3){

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
	 * Applies the same formatting to six bytes, giving 12 characters.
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
}
