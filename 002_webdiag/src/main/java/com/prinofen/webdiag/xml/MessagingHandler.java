/*
 * Turns SAX events into a Messaging object: a status, send and receive counts, and a list of
 * connections, each with an address, ports and per-connection counts. startDocument creates the
 * object, and startElement records the element name in currentTag. startElement also starts a new
 * MessagingConnection whenever a CN element opens. characters writes text into either the
 * top-level object or that open connection, depending on the name. endElement adds the connection
 * to the list when its CN closes. Names are matched without regard to case.
 */
package com.prinofen.webdiag.xml;

import com.prinofen.webdiag.object.Messaging;
import com.prinofen.webdiag.object.MessagingConnection;
import com.prinofen.webdiag.object.WebDiagData;

import org.xml.sax.AttributeList;
import org.xml.sax.SAXException;

public class MessagingHandler extends WebDiagHandler {
    private static String STATUS_NAME = "STATUS";
    private static String NBSENDMESSAGE_NAME = "NBTX";
    private static String NBRECEIVEMESSAGE_NAME = "NBRX";
    private static String CONNEXION_NAME = "CN";
    private static String CONNEXION_ADDRESS_NAME = "A";
    private static String CONNEXION_REMOTEPORT_NAME = "RP";
    private static String CONNEXION_LOCALPORT_NAME = "LP";
    private static String CONNEXION_NBRECEIVEMESSAGES_NAME = "R";
    private static String CONNEXION_NBSENDMESSAGES_NAME = "T";
    private static String CONNEXION_NBERRORS_NAME = "E";

    private Messaging messaging;

    /**
     * This is the CN entry being filled between its start and end. The A, RP, LP, R, T and E
     * values are written into it.
     */
    private MessagingConnection currentConnection;

    public void startDocument() throws SAXException {
        this.messaging = new Messaging();
    }

    public void characters(char buf[], int offset, int len) throws SAXException {
        String content = new String(buf, offset, len);
        if ((content == null) || (content.trim().equals("")))
            return;

        int intResult = 0;

        // If the text is not a plain int, intResult stays 0, and that 0 is still passed to
        // whichever numeric setter matches the element.
        try {
            intResult = Integer.parseInt(content);
        } catch (Exception e) {}

        // STATUS, NBTX and NBRX set the top-level fields. Every other handled name writes to
        // currentConnection, so those names rely on a CN having been started. A keeps its text as
        // received, unparsed.
        if (currentTag.equalsIgnoreCase(STATUS_NAME))
            messaging.setStatus(intResult);
        else if (currentTag.equalsIgnoreCase(NBSENDMESSAGE_NAME))
            messaging.setNbSendMessages(intResult);
        else if (currentTag.equalsIgnoreCase(NBRECEIVEMESSAGE_NAME))
            messaging.setNbReceiveMessages(intResult);
        else if (currentTag.equalsIgnoreCase(CONNEXION_ADDRESS_NAME))
            currentConnection.setAddress(content);
        else if (currentTag.equalsIgnoreCase(CONNEXION_REMOTEPORT_NAME))
            currentConnection.setRemotePort(intResult);
        else if (currentTag.equalsIgnoreCase(CONNEXION_LOCALPORT_NAME))
            currentConnection.setLocalPort(intResult);
        else if (currentTag.equalsIgnoreCase(CONNEXION_NBRECEIVEMESSAGES_NAME))
            currentConnection.setNbReceiveMessages(intResult);
        else if (currentTag.equalsIgnoreCase(CONNEXION_NBSENDMESSAGES_NAME))
            currentConnection.setNbSendMessages(intResult);
        else if (currentTag.equalsIgnoreCase(CONNEXION_NBERRORS_NAME))
            currentConnection.setNbErrors(intResult);
    }

    public void startElement(String name, AttributeList atts) throws SAXException {
        this.currentTag = name;

        if (name.equalsIgnoreCase(CONNEXION_NAME))
            currentConnection = new MessagingConnection();
    }

    /**
     * Appends the connection built since the matching CN start. Text for the connection's inner
     * elements must arrive before this point to be included.
     */
    public void endElement(String name) throws SAXException {
        if (name.equalsIgnoreCase(CONNEXION_NAME))
            messaging.addConnection(currentConnection);
    }

    public WebDiagData getWebDiagData() {
        return messaging;
    }
}
