/*
 * Builds a GlobalData object and its list of per-variable entries from SAX events. startDocument
 * creates the object, and startElement records the element name in currentTag. startElement also
 * opens a new GlobalDataVariable each time a GD element starts. characters writes values either to
 * the top-level status and counts or to the variable that is open, and endElement appends that
 * variable to the list when its GD closes. All element names are compared without regard to case.
 */
package com.prinofen.webdiag.xml;

import com.prinofen.webdiag.object.GlobalData;
import com.prinofen.webdiag.object.GlobalDataVariable;
import com.prinofen.webdiag.object.WebDiagData;

import org.xml.sax.AttributeList;
import org.xml.sax.SAXException;

public class GlobalDataHandler extends WebDiagHandler {
    private static String STATUS_NAME = "STATUS";
    private static String NBSUBSCRIPTION_NAME = "NBSUB";
    private static String NBPUBLICATION_NAME = "NBPUB";
    private static String VARIABLE_NAME = "GD";
    private static String VARIABLE_STATUS_NAME = "S";
    private static String VARIABLE_ADDRESS_NAME = "A";

    private GlobalData globalData;

    /**
     * This is the GD entry being filled. Text for S and A is written here, so those elements
     * depend on a GD having been opened first.
     */
    private GlobalDataVariable currentVariable;

    public void startDocument() throws SAXException {
        this.globalData = new GlobalData();
    }

    public void characters(char buf[], int offset, int len) throws SAXException {
    	String content = new String(buf, offset, len);
        if ((content == null) || (content.trim().equals("")))
            return;

        int intResult = 0;

        // Surrounding whitespace is dropped. Text that does not parse as an int leaves intResult
        // at 0, so a bad number is stored as 0 rather than skipped.
        try {
            intResult = Integer.parseInt(content.trim());
        } catch (Exception e) {}

        // Each comparison is against the whole name, so S never matches STATUS. The address is
        // stored as the raw text, untrimmed, even though intResult was also computed for it.
        if (currentTag.equalsIgnoreCase(STATUS_NAME))
            globalData.setStatus(intResult);
        else if (currentTag.equalsIgnoreCase(NBSUBSCRIPTION_NAME))
            globalData.setNbSubscriptions(intResult);
        else if (currentTag.equalsIgnoreCase(NBPUBLICATION_NAME))
            globalData.setNbPublications(intResult);
        else if (currentTag.equalsIgnoreCase(VARIABLE_STATUS_NAME))
            currentVariable.setStatus(intResult);
        else if (currentTag.equalsIgnoreCase(VARIABLE_ADDRESS_NAME))
            currentVariable.setAddress(content);
    }

    public void startElement(String name, AttributeList atts) throws SAXException {
        this.currentTag = name;

        if (name.equalsIgnoreCase(VARIABLE_NAME))
            currentVariable = new GlobalDataVariable();
    }

    /**
     * Appends the object that the matching startElement created. The next GD start makes a new
     * object instead of reusing this one, so each list entry is a separate object.
     */
    public void endElement(String name) throws SAXException {
        if (name.equalsIgnoreCase(VARIABLE_NAME))
            globalData.addVariable(currentVariable);
    }

    public WebDiagData getWebDiagData() {
        return globalData;
    }
}
