/*
 * Reads three integer bandwidth figures from a stream of SAX events into one Bandwidth object.
 * startDocument creates the object. startElement records the latest element name in currentTag,
 * and characters sends each parsed number to the setter whose element name matches, ignoring case.
 * getWebDiagData hands back the filled object.
 */
package com.prinofen.webdiag.xml;

import com.prinofen.webdiag.object.Bandwidth;
import com.prinofen.webdiag.object.WebDiagData;

import org.xml.sax.AttributeList;
import org.xml.sax.SAXException;

public class BandwidthHandler extends WebDiagHandler {
    private static String GLOBALDATA_NAME = "GLDT";
    private static String IOSCANNING_NAME = "IOSC";
    private static String MESSAGING_NAME = "MESS";

    private Bandwidth bandwidth;

    /**
     * A new Bandwidth is created for each parse, and characters writes into it, so this has to run
     * before any text arrives.
     */
    public void startDocument() throws SAXException {
        this.bandwidth = new Bandwidth();
    }

    public void characters(char buf[], int offset, int len) throws SAXException {
    	String content = new String(buf, offset, len);
        if ((content == null) || (content.trim().equals("")))
            return;

        // The whole text, bar surrounding whitespace, must parse as an int. On any failure nothing
        // is set, so that field keeps its earlier value.
        try {
            int value = Integer.parseInt(content.trim());

            // Only GLDT, IOSC and MESS store a value; numeric text under any other element is
            // parsed and then dropped. For example, text " 250 " inside IOSC sets the I/O scanning
            // bandwidth to 250.
            if (currentTag.equalsIgnoreCase(GLOBALDATA_NAME))
                bandwidth.setGlobalDataBandwidth(value);
            else if (currentTag.equalsIgnoreCase(IOSCANNING_NAME))
                bandwidth.setIoScanningBandwidth(value);
            else if (currentTag.equalsIgnoreCase(MESSAGING_NAME))
                bandwidth.setMessagingBandwidth(value);
        } catch (Exception e) {}
    }

    public void startElement(String name, AttributeList atts) throws SAXException {
        this.currentTag = name;
    }

    public WebDiagData getWebDiagData() {
        return bandwidth;
    }
}
