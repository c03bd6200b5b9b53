/*
 * Turns network port frames into display strings held as ObjectIO entries in the inherited map,
 * keyed by ID. The first parse creates entries for host name, MAC address, IP address, subnet mask
 * and gateway; refreshObj then decodes each entry's value from fixed byte positions in data. A
 * second frame, passed to setPortStatisticsDataInformationSuite, fills in the MAC and IP address.
 * That call iterates map, so a first-frame call through the constructor or setter must come before
 * it, and later calls only change the values of the same ObjectIO objects.
 */
package com.prinofen.webdiag.commclient;

import com.prinofen.webdiag.object.ObjectIO;
import com.prinofen.webdiag.util.MakeWordObj;
import com.prinofen.webdiag.util.SpecificInteger;

import java.util.Iterator;

public class PortStatisticsDataInformation extends DataInformation {

	/**
	 * IDs of the entries created on the first parse. refreshObj also has branches for further IDs
	 * that this list does not create.
	 */
	String[] ids = new String[] {
			"HOSTNAME",
			"MAC_ADDRESS",
			"IP_ADDRESS",
			"SUBNET_MASK",
			"GATEWAY"
	};
	
	public PortStatisticsDataInformation(){
		super();
	}
	
	public PortStatisticsDataInformation(byte[] newData){
		super();
		if (newData != null){
			data = newData;
			parseData();
		}
	}
	
	public void setPortStatisticsDataInformation(byte[] newData){
		if (newData != null){
			data = newData;
			parseData();
		}
	}
	
	/**
	 * Requires map to exist already, since parseDataSuite iterates it without a null check.
	 */
	public void setPortStatisticsDataInformationSuite(byte[] newData){
		if (newData != null){
			data = newData;
			parseDataSuite();
		}
	}
	
	private void parseData(){
		SpecificInteger objIx = new SpecificInteger(7);

		
		// The map is built once, and later frames only refresh values, so the same ObjectIO
		// instances keep their thresholds of 20 and 43.
		if (map == null){
			map = new ObjectIOMap(); 
			for(int i = 0; i < ids.length; i++){
				ObjectIO objIO = new ObjectIO(ids[i]);
				objIO.setHighLevel(20);
				objIO.setVeryHighLevel(43);
				map.put(objIO.getID(), objIO);
			}
		}

		for(Iterator iter=map.iterator(); iter.hasNext();){
			Object obj = iter.next();

			if (obj instanceof ObjectIO){
				refreshObj(objIx, (ObjectIO) obj, ((ObjectIO) obj).getID());
				}
		}
	}
	
	/**
	 * Hex-encodes four bytes in the given order, each masked with 0xFF and padded to two lowercase
	 * digits; for example, 0A 00 01 FE gives "0a0001fe".
	 */
	private String ConvertAddress (byte sByte11, byte sByte12, byte sByte13, byte sByte14){
		StringBuffer sbBuff;
		sbBuff = new StringBuffer();
		String tab=null;
			tab=Integer.toHexString(sByte11 & 0xFF);
			if (tab.length()==1)
				tab=new StringBuffer().append('0').append(tab).toString();
			sbBuff.append(tab);
			
			tab=Integer.toHexString(sByte12 & 0xFF);
			if (tab.length()==1)
				tab=new StringBuffer().append('0').append(tab).toString();
			sbBuff.append(tab);	
				
			tab=Integer.toHexString(sByte13 & 0xFF);
			if (tab.length()==1)
				tab=new StringBuffer().append('0').append(tab).toString();
			sbBuff.append(tab);				
	
			tab=Integer.toHexString(sByte14 & 0xFF);
			if (tab.length()==1)
				tab=new StringBuffer().append('0').append(tab).toString();
			sbBuff.append(tab);				
			
			return sbBuff.toString();
	}
	
	/**
	 * Uses the same encoding over six bytes, giving twelve hex digits with no separators.
	 */
	private String ConvertMacAddress (byte sByte1, byte sByte2, byte sByte3, byte sByte4, byte sByte5, byte sByte6){
		StringBuffer sbBuff;
		sbBuff = new StringBuffer();
		String tab=null;
			tab=Integer.toHexString(sByte1 & 0xFF);
			if (tab.length()==1)
				tab=new StringBuffer().append('0').append(tab).toString();
			sbBuff.append(tab);
			
			tab=Integer.toHexString(sByte2 & 0xFF);
			if (tab.length()==1)
				tab=new StringBuffer().append('0').append(tab).toString();
			sbBuff.append(tab);	
				
			tab=Integer.toHexString(sByte3 & 0xFF);
			if (tab.length()==1)
				tab=new StringBuffer().append('0').append(tab).toString();
			sbBuff.append(tab);				
	
			tab=Integer.toHexString(sByte4 & 0xFF);
			if (tab.length()==1)
				tab=new StringBuffer().append('0').append(tab).toString();
			sbBuff.append(tab);	
			
			tab=Integer.toHexString(sByte5 & 0xFF);
			if (tab.length()==1)
				tab=new StringBuffer().append('0').append(tab).toString();
			sbBuff.append(tab);		
			
			tab=Integer.toHexString(sByte6 & 0xFF);
			if (tab.length()==1)
				tab=new StringBuffer().append('0').append(tab).toString();
			sbBuff.append(tab);			
			
			return sbBuff.toString();
	}
	
	private void parseDataSuite(){
		String id = null;

		long value=0;
		StringBuffer sbBuff;
		
		for(Iterator iter=map.iterator(); iter.hasNext();){
			Object obj = iter.next();
			if (obj instanceof ObjectIO){
				ObjectIO objIO = (ObjectIO) obj;
				id = objIO.getID();
	 				// IDs are compared with ==, so a branch matches only when getID returns the
	 				// very String instance of the literal.
	 				if(id=="MAC_ADDRESS"){
				 		sbBuff=new StringBuffer();
				 		// MAC bytes are taken from 12 down to 7, reversed against their frame
				 		// order, while the IP below uses bytes 79 to 82 in frame order.
				 		sbBuff=new StringBuffer().append("0x").append(ConvertMacAddress(data[12],data[11],data[10],data[9],data[8],data[7]));
						
	 					objIO.setObjectValue(sbBuff.toString());
				 	}
					if(id=="IP_ADDRESS"){
						sbBuff=new StringBuffer();
						sbBuff=new StringBuffer().append("0x").append(ConvertAddress(data[79],data[80],data[81],data[82]));
						objIO.setObjectValue(sbBuff.toString());		
					}
			}
		}
	
	}	
		
	/**
	 * Sets obj's value from data according to id. An id with no branch leaves the value unchanged.
	 */
	private void refreshObj(SpecificInteger objIx, ObjectIO obj, String id){
		StringBuffer sbBuff;
		sbBuff = new StringBuffer();	
		long		long_value = 0;
		MakeWordObj	mkw_block = null;

			if(id=="GLOBAL_STATUS") {
			
		 		if (mkw_block == null)
		            mkw_block = new MakeWordObj(data[8], data[7]);
		        else
					mkw_block.setChangeValue(data[8], data[7]);
		    	
				long_value = mkw_block.getWordValue(); 
				
				// The word from bytes 8 and 7 is shown in binary with no leading zeros; for
				// example, 5 gives "0b101".
				obj.setObjectValue((new StringBuffer().append("0b").append(Integer.toBinaryString(((int)long_value)))).toString());
				
				objIx.setInc(2);
				
			 	}

			if(id=="REFERENCE") {

	    		StringBuffer buf = new StringBuffer();    
				String se = new String();
				for( int iDispId = 0; iDispId < 16; iDispId++)
				{
					buf.append(Integer.toString(data[9 + iDispId]));
					se = String.valueOf((char) Integer.parseInt(Integer.toHexString(data[9 + iDispId] & 0xFF), 16));
					buf.append(se);
				}
				se = buf.toString();
			

				}
					
			if(id=="RACK") {

				
				// With no 0xFF mask a negative byte is sign-extended, so -1 prints as "0xffffffff"
				// while 0x10 prints as "0x10".
				obj.setObjectValue((new StringBuffer().append("0x").append(Integer.toHexString(data[25]))).toString());
				objIx.setInc();
				}

			if(id=="SLOT") {

		
				obj.setObjectValue((new StringBuffer().append("0x").append(Integer.toHexString(data[26]))).toString());
				objIx.setInc();
				}
					
			if(id=="HOSTNAME") {

			sbBuff = new StringBuffer();
   			StringBuffer buf = new StringBuffer();    
   			String se="";
								   		
 			// 32-byte host name field, NUL bytes skipped
 			for( int iDispId = 0; iDispId < 32; iDispId++)
 				{
   				// Reads name bytes 27 to 58, and each non-zero byte becomes one char; "PLC"
   				// followed by 29 zero bytes gives "PLC".
   				if (data[27 + iDispId]!=0){
   					buf.append((char)data[27 + iDispId]);
 	 			}
   					
 			}
	
 			se = buf.toString();

			obj.setObjectValue(se);		
				
						
				objIx.setInc(32);
				
			 	}

					
			if(id=="MAC_ADDRESS") {

							
				// MAC and IP are set to "0" here and get their real values only from
				// parseDataSuite.
				obj.setObjectValue((new StringBuffer().append("0")).toString());		
			}

			if(id=="IP_ADDRESS") {
				obj.setObjectValue((new StringBuffer().append("0")).toString());
			}	
					
					
					
			if(id=="SUBNET_MASK") {
				// Mask bytes 59 to 62 are read in reverse, so 00 FF FF FF in the frame gives
				// "0xffffff00".
				sbBuff=new StringBuffer().append("0x").append(ConvertAddress(data[62],data[61],data[60],data[59]));
				obj.setObjectValue(sbBuff.toString());
							
			}	
					
			if(id=="GATEWAY") {

				// The gateway uses bytes 63 to 66, reversed the same way.
				sbBuff=new StringBuffer().append("0x").append(ConvertAddress(data[66],data[65],data[64],data[63]));
				obj.setObjectValue(sbBuff.toString());
					
			}	
					
			if(id=="SPEED") {

				sbBuff=new StringBuffer().append("0x").append(Integer.toHexString(data[67]));
				obj.setObjectValue(sbBuff.toString());
				}	
					
}
}
