/*
 * Decodes diagnostic byte buffers into a Messaging object. The byte-array constructor stores the
 * buffer in the inherited data field and runs parseData, which reads seven 4-byte fields at fixed
 * offsets into a new Messaging held in mess. addConnections then decodes a second buffer of
 * fixed-size connection records and appends each one to that same object. getNbConnections sums
 * counts from that object too, so both methods need a non-null buffer to have been parsed first.
 */
package com.prinofen.webdiag.commclient;

import com.prinofen.webdiag.object.Messaging;
import com.prinofen.webdiag.util.MakeLongObj;
import com.prinofen.webdiag.util.MakeWordObj;

public class MessagingDataInformation extends DataInformation {
	/**
	 * Null until the byte-array constructor parses a non-null buffer; parseData is private and
	 * called only from that constructor, so an object made with the no-argument constructor keeps
	 * it null.
	 */
	protected Messaging mess;
	protected int beginOffset;
    
    public MessagingDataInformation() {
        mess = null;
        // The first field starts at byte 9. parseData reads seven 4-byte fields, so a buffer
        // needs at least 9 + 7 * 4 = 37 bytes.
        beginOffset = 9;
    }

    /**
     * A null ab leaves data and mess unset, and getNbConnections and addConnections both
     * dereference mess.
     */
    public MessagingDataInformation(byte[] ab) {
        mess = null;
        beginOffset = 9;
        if(ab != null)
        {
            data = ab;
            parseData();
        }
    }

    /**
     * Each field's four bytes go to MakeLongObj highest index first (i+3, i+2, i+1, i), and i
     * advances by 4 between fields. Example: status comes from bytes 9..12, nbConnections from
     * 13..16 and nbError from 33..36.
     */
    private void parseData()
    {
        Object obj = null;
        long l = 0L;
        if(data != null)
        {
            mess = new Messaging();
            int i = beginOffset;
            MakeLongObj makeLongObj = new MakeLongObj(data[i + 3], data[i + 2], data[i + 1], data[i]);
            long l1 = makeLongObj.getLongValue();
            // The first four fields are narrowed to int with a cast, while the last three are
            // passed on as long.
            mess.setStatus((int)l1);
            i += 4;
            makeLongObj.setChangeValue(data[i + 3], data[i + 2], data[i + 1], data[i]);
            l1 = makeLongObj.getLongValue();
            mess.setNbConnections((int)l1);
            i += 4;
            makeLongObj.setChangeValue(data[i + 3], data[i + 2], data[i + 1], data[i]);
            l1 = makeLongObj.getLongValue();
            mess.setNbLocalConnect((int)l1);
            i += 4;
            makeLongObj.setChangeValue(data[i + 3], data[i + 2], data[i + 1], data[i]);
            l1 = makeLongObj.getLongValue();
            mess.setNbRemoteConnect((int)l1);
            i += 4;
            makeLongObj.setChangeValue(data[i + 3], data[i + 2], data[i + 1], data[i]);
            l1 = makeLongObj.getLongValue();
            mess.setNbReceiveMessages(l1);
            i += 4;
            makeLongObj.setChangeValue(data[i + 3], data[i + 2], data[i + 1], data[i]);
            l1 = makeLongObj.getLongValue();
            mess.setNbSendMessages(l1);
            i += 4;
            makeLongObj.setChangeValue(data[i + 3], data[i + 2], data[i + 1], data[i]);
            l1 = makeLongObj.getLongValue();
            mess.setNbError(l1);
        }
    }

    /**
     * @return Messaging class object
     */
    public Messaging getMessaging()
    {
        // Returns null when no buffer was parsed.
        return mess;
    }

    /**
     * @return number of local and remote connections
     */

    public long getNbConnections()
    {
        // Adds the remote count from bytes 21..24 to the local count from bytes 17..20, rather
        // than reading the nbConnections field from bytes 13..16.
        return mess.getNbRemoteConnect() + mess.getNbLocalConnect();
    }

    /**
     * @param newData - Active connections received from the messaging request
     * @param nbrOfMessage - Number of connections
     */

    public void addConnections(byte[] newData, int nbrOfMessage)
    {
        // Appends nbrOfMessage connection records to mess, so a buffer must have been parsed
        // first. A null newData or nbrOfMessage <= 0 adds nothing.
        MakeWordObj makeWordObj = null;
        MakeLongObj makeLongObj = null;
        int localPort = 0, remotePort = 0;
        String address;
        Object obj = null;
        int b0 = 0, b1 = 0, b2 = 0, b3 = 0;
        long nbReceive = 0, nbSend = 0, nbError = 0;
        String type = null;
        if(newData != null)
        {
            // Records start at byte 9 and are 2+2+4+4+4+4+4 = 24 bytes each. Record j starts at 9
            // + 24 * j, so newData needs at least 9 + 24 * nbrOfMessage bytes.
            int k = 9;
            // makeWordObj and makeLongObj are created on the first record and then refilled with
            // setChangeValue for every later field.
            for(int j = 0;j < nbrOfMessage;j++)
            {
                //get localPort(Word)
                if(makeWordObj == null)
                {
                    makeWordObj = new MakeWordObj(newData[k + 1], newData[k]);
                } else
                {
                    makeWordObj.setChangeValue(newData[k + 1], newData[k]);
                }
                localPort = makeWordObj.getWordValue();
                // A negative word value is moved into the unsigned range by adding 0x10000; for
                // example -1 becomes 65535 and -32768 becomes 32768.
                if(localPort < 0)
                {
                    localPort += 0x10000;
                }

                k += 2;
                //get remotePort(Word)
                makeWordObj.setChangeValue(newData[k + 1], newData[k]);
                remotePort = makeWordObj.getWordValue();
                if(remotePort < 0)
                {
                    remotePort += 0x10000;
                }

                k += 2;
                //get tSrcIP(string)
                b0 = newData[k];
                b0 &= 0xff;
                b1 = newData[k + 1];
                b1 &= 0xff;
                b2 = newData[k + 2];
                b2 &= 0xff;
                b3 = newData[k + 3];
                b3 &= 0xff;
                StringBuffer strIP = new StringBuffer();
                strIP.append(Integer.toString(b0));
                strIP.append(".");
                strIP.append(b1);
                strIP.append(".");
                strIP.append(b2);
                strIP.append(".");
                strIP.append(b3);
                address = strIP.toString();

                k += 4;
                //get lType(String)
                if(makeLongObj == null)
                {
                    makeLongObj = new MakeLongObj(newData[k + 3], newData[k + 2], newData[k + 1], newData[k]);
                } else
                {
                    makeLongObj.setChangeValue(newData[k + 3], newData[k + 2], newData[k + 1], newData[k]);
                }

                // Codes 0 and 1 share one label and 2 and 3 share another. Any other value,
                // including one whose int cast is negative, gives "Unknown".
                switch((int)makeLongObj.getLongValue())
                {
                case 0: // '\0'
                case 1: // '\001'
                    type = "Modbus TCP";
                    break;

                case 2: // '\002'
                case 3: // '\003'                                           
                    type = "EtherNet/IP";
                    break;

                default:
                    type = "Unknown";
                    break;
                }
                k += 4;
                //get nbReceive
                makeLongObj.setChangeValue(newData[k + 3], newData[k + 2], newData[k + 1], newData[k]);
                nbReceive = makeLongObj.getLongValue();
                k += 4;
                //get nbSend
                makeLongObj.setChangeValue(newData[k + 3], newData[k + 2], newData[k + 1], newData[k]);
                nbSend = makeLongObj.getLongValue();
                k += 4;
                //get nbError
                makeLongObj.setChangeValue(newData[k + 3], newData[k + 2], newData[k + 1], newData[k]);
                nbError = makeLongObj.getLongValue();
                // By here k has grown by 24 since the record began, so the next iteration reads
                // the following record.
                k += 4;
                // The ports are read as localPort and then remotePort, but they are passed in the
                // opposite order.
                mess.addConnection(address, remotePort, localPort, nbReceive, nbSend, nbError, type);
            }
        }
    }
}
