package com.prinofen.webdiag.commclient;

import com.prinofen.webdiag.object.Messaging;
import com.prinofen.webdiag.util.MakeLongObj;
import com.prinofen.webdiag.util.MakeWordObj;

/**
 * Decodes a messaging response into a Messaging object. Fields are 4-byte values starting at
 * beginOffset.
 */
public class MessagingDataInformation extends DataInformation {
	protected Messaging mess;
	protected int beginOffset;
    
    public MessagingDataInformation() {
        mess = null;
        // The first field starts at byte 9. parseData reads seven 4-byte fields, so a buffer
        // needs at least 9 + 7 * 4 = 37 bytes.
        beginOffset = 9;
    }

    public MessagingDataInformation(byte[] ab) {
        mess = null;
        beginOffset = 9;
        // With a null buffer nothing is parsed and mess stays null. getNbConnections and
        // addConnections then have no object to work on.
        if(ab != null)
        {
            data = ab;
            parseData();
        }
    }

    private void parseData()
    {
        Object obj = null;
        long l = 0L;
        if(data != null)
        {
            mess = new Messaging();
            int i = beginOffset;
            // Bytes are passed in reverse index order, i + 3 down to i. Every field in this class
            // is read the same way.
            MakeLongObj makeLongObj = new MakeLongObj(data[i + 3], data[i + 2], data[i + 1], data[i]);
            long l1 = makeLongObj.getLongValue();
            // Status and the three connection counts are narrowed to int. The message and error
            // counts stay long.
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
        return mess;
    }

    /**
     * @return number of local and remote connections
     */

    public long getNbConnections()
    {
        // This sums the local and remote counts. It does not return the nbConnections value parsed
        // from the buffer.
        return mess.getNbRemoteConnect() + mess.getNbLocalConnect();
    }

    /**
     * @param ab - Active connections received from the messaging request
     * @param i - Number of connections
     */

    public void addConnections(byte[] ab, int i)
    {
        // Appends i connection records to mess, so a buffer must have been parsed first. A null ab
        // or i <= 0 adds nothing.
        MakeWordObj makeWordObj = null;
        MakeLongObj makeLongObj = null;
        int wIPPort = 0, wSrcPort = 0;
        String strSrcIP;
        Object obj = null;
        int b0 = 0, b1 = 0, b2 = 0, b3 = 0;
        long l4 = 0, l5 = 0, l6 = 0;
        String item = null;
        if(ab != null)
        {
            // Records start at byte 9 and are 2+2+4+4+4+4+4 = 24 bytes each. Record j starts at 9
            // + 24 * j, so ab needs at least 9 + 24 * i bytes.
            int k = 9;
            for(int j = 0;j < i;j++)
            {
                //get wIPPort(Word)
                if(makeWordObj == null)
                {
                    makeWordObj = new MakeWordObj(ab[k + 1], ab[k]);
                } else
                {
                    makeWordObj.setChangeValue(ab[k + 1], ab[k]);
                }
                wIPPort = makeWordObj.getWordValue();
                // A negative word is shifted into 0..65535, e.g. -2 becomes 65534.
                if(wIPPort < 0)
                {
                    wIPPort += 0x10000;
                }

                k += 2;
                //get wSrcPort(Word)
                makeWordObj.setChangeValue(ab[k + 1], ab[k]);
                wSrcPort = makeWordObj.getWordValue();
                if(wSrcPort < 0)
                {
                    wSrcPort += 0x10000;
                }

                k += 2;
                //get tSrcIP(string)
                b0 = ab[k];
                // Masking keeps each octet in 0..255, so byte 0xC0 prints as 192, not -64.
                b0 &= 0xff;
                b1 = ab[k + 1];
                b1 &= 0xff;
                b2 = ab[k + 2];
                b2 &= 0xff;
                b3 = ab[k + 3];
                b3 &= 0xff;
                StringBuffer strIP = new StringBuffer();
                strIP.append(Integer.toString(b0));
                strIP.append(".");
                strIP.append(b1);
                strIP.append(".");
                strIP.append(b2);
                strIP.append(".");
                strIP.append(b3);
                strSrcIP = strIP.toString();

                k += 4;
                //get lType(String)
                if(makeLongObj == null)
                {
                    makeLongObj = new MakeLongObj(ab[k + 3], ab[k + 2], ab[k + 1], ab[k]);
                } else
                {
                    makeLongObj.setChangeValue(ab[k + 3], ab[k + 2], ab[k + 1], ab[k]);
                }

                switch((int)makeLongObj.getLongValue())
                {
                case 0: // '\0'
                case 1: // '\001'
                    item = new String("Modbus TCP");
                    break;

                case 2: // '\002'
                case 3: // '\003'                                           
                    item = new String("EtherNet/IP");
                    break;

                default:
                    item = new String("Unknown");
                    break;
                }
                k += 4;
                //get l4
                makeLongObj.setChangeValue(ab[k + 3], ab[k + 2], ab[k + 1], ab[k]);
                l4 = makeLongObj.getLongValue();
                k += 4;
                //get l5
                makeLongObj.setChangeValue(ab[k + 3], ab[k + 2], ab[k + 1], ab[k]);
                l5 = makeLongObj.getLongValue();
                k += 4;
                //get l6
                makeLongObj.setChangeValue(ab[k + 3], ab[k + 2], ab[k + 1], ab[k]);
                l6 = makeLongObj.getLongValue();
                k += 4;
                // The ports are read as wIPPort and then wSrcPort, but they are passed in the
                // opposite order.
                mess.addConnection(strSrcIP, wSrcPort, wIPPort, l4, l5, l6, item);
            }
        }
    }
}
