/*
 * Decodes a byte frame of messaging statistics into a Messaging object, and from a second frame
 * appends one connection record per entry to that object. The data constructor stores the array in
 * the inherited data field and parses seven 4-byte counters starting at byte 9. addConnections
 * walks fixed 24-byte records that also start at byte 9. Both paths write into the same mess
 * object, so addConnections and getNbConnections need an instance built from non-null data first;
 * otherwise mess is still null.
 */
package com.prinofen.webdiag.commclient;

import com.prinofen.webdiag.object.Messaging;
import com.prinofen.webdiag.util.MakeLongObj;
import com.prinofen.webdiag.util.MakeWordObj;

public class MessagingDataInformation extends DataInformation {
	
	protected Messaging mess = null;
	/**
	 * Index of the first counter byte. The seven counters occupy bytes 9 to 36, so a frame shorter
	 * than 37 bytes makes parseData throw ArrayIndexOutOfBoundsException.
	 */
	protected int beginOffset = 9;
	
	public MessagingDataInformation(){
		super();
	}
	
	/**
	 * With null data nothing is parsed and mess stays null. Otherwise parsing runs at once, so the
	 * array must already be complete.
	 */
	public MessagingDataInformation(byte[] newData){
		super();
		if (newData != null){
			data = newData;
			parseData();
		}
	}

	/**
	 * Each counter is read by passing its four bytes to MakeLongObj from the highest offset down;
	 * for example, status comes from bytes 12, 11, 10 and 9. The first read constructs mklg_block,
	 * and every later read reuses it through setChangeValue because it is non-null by then.
	 */
	private void parseData(){
		MakeLongObj	mklg_block = null;
		long		long_value = 0;
				
		if (data != null){
			mess = new Messaging();
			
			if (mklg_block == null){
                mklg_block = new MakeLongObj((data[beginOffset + 3]), (data[beginOffset + 2]),
                							(data[beginOffset + 1]),(data[beginOffset]));
            }
            else{
            	mklg_block.setChangeValue((data[beginOffset + 3]), (data[beginOffset + 2]),
            							(data[beginOffset + 1]),(data[beginOffset]));
            }
            // Status and the three connection counts are narrowed to int, while the message and
            // error counters below keep the full long.
            long_value = mklg_block.getLongValue();
            mess.setStatus((int)long_value);

			// This counter is at bytes 13 to 16, and each following block moves four bytes
			// further: local 17-20, remote 21-24, received 25-28, sent 29-32, errors 33-36.
			if (mklg_block == null){
                mklg_block = new MakeLongObj((data[beginOffset + 7]), (data[beginOffset + 6]),
                							(data[beginOffset + 5]),(data[beginOffset + 4]));
            }
            else{
            	mklg_block.setChangeValue((data[beginOffset + 7]), (data[beginOffset + 6]),
            							(data[beginOffset + 5]),(data[beginOffset + 4]));
            }
            long_value = mklg_block.getLongValue();
            mess.setNbConnections((int)long_value);
            
			if (mklg_block == null){
                mklg_block = new MakeLongObj((data[beginOffset + 11]), (data[beginOffset + 10]),
                							(data[beginOffset + 9]),(data[beginOffset + 8]));
            }
            else{
            	mklg_block.setChangeValue((data[beginOffset + 11]), (data[beginOffset + 10]),
            							(data[beginOffset + 9]),(data[beginOffset + 8]));
            }
            long_value = mklg_block.getLongValue();
            mess.setNbLocalConnect((int)long_value);
       
			if (mklg_block == null){
                mklg_block = new MakeLongObj((data[beginOffset + 15]), (data[beginOffset + 14]),
                							(data[beginOffset + 13]),(data[beginOffset + 12]));
            }
            else{
            	mklg_block.setChangeValue((data[beginOffset + 15]), (data[beginOffset + 14]),
            							(data[beginOffset + 13]),(data[beginOffset + 12]));
            }
            long_value = mklg_block.getLongValue();
            mess.setNbRemoteConnect((int)long_value);
       
			if (mklg_block == null){
                mklg_block = new MakeLongObj((data[beginOffset + 19]), (data[beginOffset + 18]),
                							(data[beginOffset + 17]),(data[beginOffset + 16]));
            }
            else{
            	mklg_block.setChangeValue((data[beginOffset + 19]), (data[beginOffset + 18]),
            							(data[beginOffset + 17]),(data[beginOffset + 16]));
            }
            long_value = mklg_block.getLongValue();
            mess.setNbReceiveMessages(long_value);
       
			if (mklg_block == null){
                mklg_block = new MakeLongObj((data[beginOffset + 23]), (data[beginOffset + 22]),
                							(data[beginOffset + 21]),(data[beginOffset + 20]));
            }
            else{
            	mklg_block.setChangeValue((data[beginOffset + 23]), (data[beginOffset + 22]),
            							(data[beginOffset + 21]),(data[beginOffset + 20]));
            }
            long_value = mklg_block.getLongValue();
            mess.setNbSendMessages(long_value);
       
			if (mklg_block == null){
                mklg_block = new MakeLongObj((data[beginOffset + 27]), (data[beginOffset + 26]),
                							(data[beginOffset + 25]),(data[beginOffset + 24]));
            }
            else{
            	mklg_block.setChangeValue((data[beginOffset + 27]), (data[beginOffset + 26]),
            							(data[beginOffset + 25]),(data[beginOffset + 24]));
            }
            long_value = mklg_block.getLongValue();
            mess.setNbError(long_value);
       
		}
	}
	
	
	public Messaging getMessaging(){
		return this.mess;
	}
	
	/**
	 * Sums the local and remote counts parsed from bytes 17-20 and 21-24 rather than returning the
	 * separately parsed connection count. It needs mess to be non-null.
	 */
	public long getNbConnections(){
		return(mess.getNbRemoteConnect() + mess.getNbLocalConnect());
	}
	
	 /**
	  * Reads nbrOfMessage connection records of 24 bytes each: local port (2), remote port (2),
	  * IPv4 address (4), type code (4), then received, sent and error counters (4 each). Record k
	  * starts at byte 9 + 24k, so newData needs at least 9 + 24 * nbrOfMessage bytes. A count of
	  * zero or less adds nothing, and each record is appended to mess, which must already exist.
	  */
	 public void addConnections(byte[] newData, int nbrOfMessage){
	 	MakeLongObj	mklg_block = null;
	 	MakeWordObj mkw_block = null;
	 	
		int localPort = 0;
		// byte offset of the current connection record
		int i = 9;
		String address = null;
		String type = null;
		int remotePort = 0;
		long nbReceive = 0;
		long nbSend = 0;
		long nbError = 0;
		
		if (newData != null){
			for (int message = 0; message < nbrOfMessage; message++){
				// Word bytes are passed high offset first, the same way as the counters.
				if (mkw_block == null){
	                mkw_block = new MakeWordObj((newData[i+1]), (newData[i]));
	            }
	            else{
	            	mkw_block.setChangeValue((newData[i+1]), (newData[i]));
	            }
	            localPort = mkw_block.getWordValue();
                // A negative word value is shifted into the unsigned 16-bit range; for example, -1
                // becomes 65535 and -32768 becomes 32768.
                if (localPort < 0)
                	localPort = localPort + 65536;
	            i = i + 2;
	            
	            if (mkw_block == null){
	                mkw_block = new MakeWordObj((newData[i+1]), (newData[i]));
	            }
	            else{
	            	mkw_block.setChangeValue((newData[i+1]), (newData[i]));
	            }
	            remotePort = mkw_block.getWordValue();
                if (remotePort < 0)
                	remotePort = remotePort + 65536;
	            i = i + 2;
	            
	    		address = new StringBuffer().append((newData[i]&0xFF)).append(".").append((newData[i+1]&0xFF)).
	    				append(".").append((newData[i+2]&0xFF)).append(".").append((newData[i+3]&0xFF)).toString();
	    		i = i + 4;
	    		
            	if (mklg_block == null){
	                mklg_block = new MakeLongObj((newData[i+3]), (newData[i+2]),(newData[i+1]),(newData[i]));
	            }
	            else{
	            	mklg_block.setChangeValue((newData[i+3]), (newData[i+2]),(newData[i+1]),(newData[i]));
	            }
	            // Codes 0 and 1 give Modbus TCP, 2 and 3 give EtherNet/IP, and anything else gives
	            // Unknown.
	            switch( (int)mklg_block.getLongValue()) {
	            case 0 :
	            case 1 :
	    			type = "Modbus TCP"; 
	           		break;
	            case 2 :
	            case 3 :
	    			type = "EtherNet/IP"; 
	           		break;
	            default:
	     			type = "Unknown"; 
	            	break;
	            }
	            i = i + 4;
	            
                if (mklg_block == null){
	                mklg_block = new MakeLongObj((newData[i+3]), (newData[i+2]),(newData[i+1]),(newData[i]));
	            }
	            else{
	            	mklg_block.setChangeValue((newData[i+3]), (newData[i+2]),(newData[i+1]),(newData[i]));
	            }
	            nbReceive = mklg_block.getLongValue();
	            i = i + 4;
	            
                if (mklg_block == null){
	                mklg_block = new MakeLongObj((newData[i+3]), (newData[i+2]),(newData[i+1]),(newData[i]));
	            }
	            else{
	            	mklg_block.setChangeValue((newData[i+3]), (newData[i+2]),(newData[i+1]),(newData[i]));
	            }
	            nbSend = mklg_block.getLongValue();
	            i = i + 4;
	            
                if (mklg_block == null){
	                mklg_block = new MakeLongObj((newData[i+3]), (newData[i+2]),(newData[i+1]),(newData[i]));
	            }
	            else{
	            	mklg_block.setChangeValue((newData[i+3]), (newData[i+2]),(newData[i+1]),(newData[i]));
	            }
	            nbError = mklg_block.getLongValue();
	            i = i + 4;
				// The arguments pass the remote port before the local port, the reverse of the
				// order they were read from the record.
				this.mess.addConnection(address,
										remotePort,
										localPort,
										nbReceive,
										nbSend,
										nbError,
										type);
			}
		}
		
	}
	
}
