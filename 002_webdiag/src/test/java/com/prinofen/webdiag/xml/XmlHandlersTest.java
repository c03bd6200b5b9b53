/*
 * Feeds small XML documents to the GlobalData, IOScanning and Messaging SAX handlers and checks
 * the counters and per-element objects each handler builds. Every test goes through parse, which
 * runs a fresh SAX parser over the document's UTF-8 bytes with the handler as callback and then
 * reads the result through getWebDiagData, so the data is read only after parsing ends.
 */
package com.prinofen.webdiag.xml;

import static org.junit.Assert.assertEquals;

import com.prinofen.webdiag.object.GlobalData;
import com.prinofen.webdiag.object.GlobalDataVariable;
import com.prinofen.webdiag.object.IOScanning;
import com.prinofen.webdiag.object.IOScanningVariable;
import com.prinofen.webdiag.object.Messaging;
import com.prinofen.webdiag.object.MessagingConnection;
import com.prinofen.webdiag.object.WebDiagData;

import java.io.ByteArrayInputStream;
import java.util.Enumeration;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;

public class XmlHandlersTest {

    private static WebDiagData parse(WebDiagHandler handler, String document) throws Exception {
        SAXParserFactory.newInstance().newSAXParser().parse(new ByteArrayInputStream(document.getBytes("UTF-8")), handler);
        return handler.getWebDiagData();
    }

    @Test
    public void globalDataHandlerBuildsOneVariablePerGd() throws Exception {
        // NBPUB holds x, which is expected to count as 0; the second entry uses lower-case gd and
        // s tags yet is still read, and having no A element it gets address 0.0.0.0.
        GlobalData data = (GlobalData) parse(new GlobalDataHandler(), "<GLOBALDATA><STATUS>1</STATUS>"
                + "<NBSUB>2</NBSUB><NBPUB>x</NBPUB><GD><S>4</S><A>192.168.1.5</A></GD><gd><s>1</s></gd></GLOBALDATA>");
        assertEquals(1, data.getStatus());
        assertEquals(2, data.getNbSubscriptions());
        assertEquals(0, data.getNbPublications());
        Enumeration e = data.getVariables();
        GlobalDataVariable first = (GlobalDataVariable) e.nextElement();
        assertEquals(4, first.getStatus());
        assertEquals("192.168.1.5", first.getAddress());
        GlobalDataVariable second = (GlobalDataVariable) e.nextElement();
        assertEquals(1, second.getStatus());
        assertEquals("0.0.0.0", second.getAddress());
        assertEquals(2, data.getNbVariables());
    }

    @Test
    public void ioScanningHandlerBuildsOneVariablePerIo() throws Exception {
        // NBXACT and NBCONN give the transaction and connection counts; the single IO element
        // gives one variable with its S status and A address.
        IOScanning data = (IOScanning) parse(new IOScanningHandler(), "<IOSCANNING><STATUS>3</STATUS>"
                + "<NBXACT>120</NBXACT><NBCONN>2</NBCONN><IO><S>2</S><A>10.0.0.7</A></IO></IOSCANNING>");
        assertEquals(3, data.getStatus());
        assertEquals(120, data.getNbTransactions());
        assertEquals(2, data.getNbConnections());
        assertEquals(1, data.getNbVariables());
        IOScanningVariable variable = (IOScanningVariable) data.getVariables().nextElement();
        assertEquals(2, variable.getStatus());
        assertEquals("10.0.0.7", variable.getAddress());
    }

    @Test
    public void messagingHandlerBuildsOneConnectionPerCn() throws Exception {
        // Inside CN, A, RP and LP give address, remote and local port, while R, T and E give
        // received, sent and error counts, here 3, 4 and 5 so that a swap would show.
        Messaging data = (Messaging) parse(new MessagingHandler(), "<MESSAGING><STATUS>1</STATUS><NBTX>30</NBTX>"
                + "<NBRX>40</NBRX><CN><A>10.0.0.8</A><RP>502</RP><LP>1025</LP><R>3</R><T>4</T><E>5</E></CN></MESSAGING>");
        assertEquals(1, data.getStatus());
        assertEquals(30, data.getNbSendMessages());
        assertEquals(40, data.getNbReceiveMessages());
        assertEquals(1, data.getNbConnectionsObjet());
        MessagingConnection connection = (MessagingConnection) data.getConnections().nextElement();
        assertEquals("10.0.0.8", connection.getAddress());
        assertEquals(502, connection.getRemotePort());
        assertEquals(1025, connection.getLocalPort());
        assertEquals(3, connection.getNbReceiveMessages());
        assertEquals(4, connection.getNbSendMessages());
        assertEquals(5, connection.getNbErrors());
    }
}
