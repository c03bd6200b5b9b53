/*
 * Turns SAX events into an IOScanning object holding a status, transaction and connection counts,
 * and a list of IO variable entries. startDocument creates the object. startElement stores the
 * element name in currentTag and starts a fresh IOScanningVariable at every IO element. characters
 * routes each text value by that name, and endElement adds the open variable to the list when its
 * IO element closes. Names match without regard to case.
 */
package com.prinofen.webdiag.xml;

import com.prinofen.webdiag.object.IOScanning;
import com.prinofen.webdiag.object.IOScanningVariable;
import com.prinofen.webdiag.object.WebDiagData;

import org.xml.sax.AttributeList;
import org.xml.sax.SAXException;

public class IOScanningHandler extends WebDiagHandler {
    private static String STATUS_NAME = "STATUS";
    private static String NBTRANSACTIONS_NAME = "NBXACT";
    private static String NBCONNECTIONS_NAME = "NBCONN";
    private static String VARIABLE_NAME = "IO";
    private static String VARIABLE_STATUS_NAME = "S";
    private static String VARIABLE_ADDRESS_NAME = "A";

    private IOScanning ioScanning;

    /**
     * This is the IO entry now being filled. It is replaced at each IO start and receives the S
     * and A values, which therefore depend on an enclosing IO element.
     */
    private IOScanningVariable currentVariable;

    public void startDocument() throws SAXException {
        this.ioScanning = new IOScanning();
    }

    public void characters(char buf[], int offset, int len) throws SAXException {
        String content = new String(buf, offset, len);
        if ((content == null) || (content.trim().equals("")))
            return;

        int intResult = 0;

        // Surrounding whitespace is dropped. Text that does not parse as an int leaves intResult
        // at 0, so a bad number is stored as 0 instead of being skipped.
        try {
            intResult = Integer.parseInt(content.trim());
        } catch (Exception e) {}

        // NBXACT and NBCONN go to the top-level counts, while S and A go to the open variable. For
        // example, with text "7" under NBCONN, setNbConnections(7) is called.
        if (currentTag.equalsIgnoreCase(STATUS_NAME))
            ioScanning.setStatus(intResult);
        else if (currentTag.equalsIgnoreCase(NBTRANSACTIONS_NAME))
            ioScanning.setNbTransactions(intResult);
        else if (currentTag.equalsIgnoreCase(NBCONNECTIONS_NAME))
            ioScanning.setNbConnections(intResult);
        else if (currentTag.equalsIgnoreCase(VARIABLE_STATUS_NAME))
            currentVariable.setStatus(intResult);
        else if (currentTag.equalsIgnoreCase(VARIABLE_ADDRESS_NAME))
            currentVariable.setAddress(content);
    }

    public void startElement(String name, AttributeList atts) throws SAXException {
        this.currentTag = name;

        if (name.equalsIgnoreCase(VARIABLE_NAME))
            currentVariable = new IOScanningVariable();
    }

    /**
     * Adds the entry only when the element that closes is IO itself. Closing S or A leaves
     * currentVariable open for further values.
     */
    public void endElement(String name) throws SAXException {
        if (name.equalsIgnoreCase(VARIABLE_NAME))
            ioScanning.addVariable(currentVariable);
    }

    public WebDiagData getWebDiagData() {
        return ioScanning;
    }
}
