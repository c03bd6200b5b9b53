package com.prinofen.webdiag.commclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.prinofen.webdiag.MessagingApplet;
import com.prinofen.webdiag.object.GlobalData;
import com.prinofen.webdiag.object.GlobalDataVariable;
import com.prinofen.webdiag.object.IOScanning;
import com.prinofen.webdiag.object.IOScanningVariable;
import com.prinofen.webdiag.object.Messaging;
import com.prinofen.webdiag.object.MessagingConnection;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import browser.AppletRunner;
import device.Device;

/**
 * Global data, I/O scanning and messaging read through the handler, as the applets read them, from
 * the device stand-in at 127.0.0.6 serving the suite files each test writes.
 */
public class DiagnosticSuitesTest {

    /**
     * Every handler and applet here connects to this host, where start runs the Device on port
     * 502.
     */
    private static final String HOST = "127.0.0.6";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Device device;

    @Before
    public void start() throws IOException {
        // suites/ must exist before write puts reply files in it. device.properties names an M340
        // product unless a test rewrites it.
        new File(folder.getRoot(), "suites").mkdir();
        write("device.properties", "productName=M340 Ethernet module\n");
        device = new Device(folder.getRoot(), HOST, 502, 0);
    }

    @After
    public void stop() throws IOException {
        device.close();
    }

    private void write(String name, String text) throws IOException {
        // ISO-8859-1 writes each character as a single byte.
        Files.write(new File(folder.getRoot(), name).toPath(), text.getBytes("ISO-8859-1"));
    }

    /** A function 8 reply: 08 00 15 00 [data code], then the payload from byte 5. */
    private void suite(String name, int code, String payload) throws IOException {
        // Byte 4 is the data code as two hex digits, so 106 becomes 6a. The payload text is
        // appended as given, so callers supply their own spaces.
        write("suites/" + name + ".hex", String.format("08 00 15 00 %02x ", code) + payload);
    }

    /** Each value as size little-endian bytes. */
    private static String le(int size, long... values) {
        // le(2, 502) gives " f6 01" and le(4, 1, 25) gives " 01 00 00 00 19 00 00 00". Each byte
        // starts with a space, so results concatenate.
        StringBuilder hex = new StringBuilder();
        for (long value : values)
            for (int i = 0; i < size; i++)
                hex.append(String.format(" %02x", (value >> (8 * i)) & 0xFF));
        return hex.toString();
    }

    private static List list(Enumeration e) {
        return Collections.list(e);
    }

    @Test
    public void globalDataGivesTheStatusAndTheVariables() throws Exception {
        // Four zero bytes, then status 1, 25 subscriptions and 12 publications as 32-bit words.
        suite("21-106", 106, "00 00 00 00" + le(4, 1, 25, 12));
        suite("21-107-00", 107, "00 03 00 a8 c0 15 01 00 01 00 00  00 0a 03 01 00 03 00 00  a8 c0 0a 01 00 04 00 00");
        GlobalData data = WebDiagMapFactory.getHandler(HOST).getGlobalStatusData();
        assertEquals(1, data.getStatus());
        assertEquals(25, data.getNbSubscriptions());
        assertEquals(12, data.getNbPublications());
        List variables = list(data.getVariables());
        assertEquals(3, variables.size());
        String[] addresses = { "192.168.1.21", "10.0.1.3", "192.168.1.10" };
        for (int i = 0; i < 3; i++) {
            GlobalDataVariable variable = (GlobalDataVariable) variables.get(i);
            assertEquals(addresses[i], variable.getAddress());
            assertEquals(new int[] { 1, 3, 4 }[i], variable.getStatus());
        }
    }

    @Test
    public void ioScanningMergesTheBlocksUpToTheFirstThatFails() throws Exception {
        // Status 3, 412 transactions and 61 connections; the fourth value, 64, is not asserted.
        suite("21-104", 104, "00 00 00 00" + le(4, 3, 412, 61, 64));
        // 65 devices 10.0.0.1 ... in three blocks; status k % 4, type k % 5
        for (int start = 0; start < 65; start += 30) {
            // Blocks start at 0, 30 and 60 and hold 30, 30 and 5 devices. The last header is 3c 00
            // 00 05.
            int count = Math.min(30, 65 - start);
            StringBuilder payload = new StringBuilder(String.format("%02x 00 00 %02x", start, count));
            for (int k = start; k < start + count; k++)
                payload.append(String.format(" 0a 00 00 %02x", k + 1)).append(le(2, k % 4, k % 5));
            // The name ends with the block start in hex: 00, 1e, 3c.
            suite(String.format("21-105-%02x", start), 105, payload.toString());
        }
        WebDiagMapHandlerInterface handler = WebDiagMapFactory.getHandler(HOST);
        IOScanning scanning = handler.getObjIOScanning();
        assertEquals(3, scanning.getStatus());
        assertEquals(412, scanning.getNbTransactions());
        assertEquals(61, scanning.getNbConnections());
        List devices = list(scanning.getVariables());
        assertEquals(65, devices.size());
        // Types 2 % 5 = 2, 31 % 5 = 1 and 64 % 5 = 4 read as "EIP", "MB" and an empty name.
        int[] at = { 2, 31, 64 };
        String[] types = { "EIP", "MB", "" };
        for (int i = 0; i < at.length; i++) {
            IOScanningVariable variable = (IOScanningVariable) devices.get(at[i]);
            assertEquals("10.0.0." + (at[i] + 1), variable.getAddress());
            assertEquals(at[i] % 4, variable.getStatus());
            assertEquals(types[i], variable.getType());
        }

        // Without the block at 30 (1e), the read keeps only the first block: 30 devices.
        new File(folder.getRoot(), "suites/21-105-1e.hex").delete();
        assertEquals(30, handler.getObjIOScanning().getNbVariables());
    }

    /** Twelve connections 192.168.1.first, 192.168.1.2 ... 12, read as 1 to 10 and 11 to 12. */
    private void messagingData(int first) throws IOException {
        // Status 1, 12 connections, 4 local and 8 remote, 5000 received, 5100 sent, 3 errors.
        suite("21-101", 101, "00 00 00 00" + le(4, 1, 12, 4, 8, 5000, 5100, 3));
        for (int start = 1; start <= 12; start += 10) {
            // Blocks start at 1 and 11 with 10 and 2 records. The header is start, count, 00,
            // count, and the files are 21-102-010a and 21-102-0b02.
            int count = Math.min(10, 13 - start);
            StringBuilder payload = new StringBuilder(String.format("%02x %02x 00 %02x", start, count, count));
            for (int k = start; k < start + count; k++)
                payload.append(le(2, 502, 49152 + k)).append(String.format(" c0 a8 01 %02x", k == 1 ? first : k)).append(le(4, k % 4, 10 * k, 20 * k, k % 3));
            suite(String.format("21-102-%02x%02x", start, count), 102, payload.toString());
        }
    }

    @Test
    public void messagingReadsTheConnectionsTenAtATime() throws Exception {
        messagingData(1);
        WebDiagMapHandlerInterface handler = WebDiagMapFactory.getHandler(HOST);
        Messaging messaging = handler.getObjMessaging();
        assertEquals(5000, messaging.getNbReceiveMessages());
        assertEquals(5100, messaging.getNbSendMessages());
        List connections = list(messaging.getConnections());
        assertEquals(12, connections.size());
        // For k = 12: remote 49164, 120 received, 240 sent, 12 % 3 = 0 errors. Type 12 % 4 = 0
        // reads "Modbus TCP", while connection 2's type 2 reads "EtherNet/IP".
        MessagingConnection last = (MessagingConnection) connections.get(11);
        assertEquals("192.168.1.12", last.getAddress());
        assertEquals(502, last.getLocalPort());
        assertEquals(49164, last.getRemotePort());
        assertEquals("Modbus TCP", last.getType());
        assertEquals(120, last.getNbReceiveMessages());
        assertEquals(240, last.getNbSendMessages());
        assertEquals(0, last.getNbErrors());
        assertEquals("EtherNet/IP", ((MessagingConnection) connections.get(1)).getType());

        // the device answers an exception: no such suite
        new File(folder.getRoot(), "suites/21-101.hex").delete();
        // A failed counters read gives null, not the data read before.
        assertNull(handler.getObjMessaging());
    }

    @Test
    public void platformFollowsTheDeviceIdentification() throws Exception {
        write("device.properties", "productName=Quantum Ethernet module\n");
        // A handler obtained after device.properties is rewritten reports the new platform.
        assertTrue(WebDiagMapFactory.getHandler(HOST).isQuantum());
        write("device.properties", "productName=M340 Ethernet module\n");
        assertTrue(WebDiagMapFactory.getHandler(HOST).isM340());
    }

    @Test
    public void messagingAppletShowsTheConnectionsAndRefreshes() throws Exception {
        messagingData(1);
        Applet applet = AppletRunner.start(new String[] { "com.prinofen.webdiag.MessagingApplet", "HOST=" + HOST });
        try {
            // The first component is the address label of the first connection.
            Label firstAddress = (Label) applet.getComponent(0);
            waitFor(firstAddress::getText, "192.168.1.1");
            // first = 99 changes only the first address, and the applet's refresh must pick it up.
            messagingData(99);
            waitFor(firstAddress::getText, "192.168.1.99");
            new File(folder.getRoot(), "suites/21-101.hex").delete(); // the next reads fail
            Thread.sleep(1500);
            ((MessagingApplet) applet).scrollValueChange(10); // the last data still scrolls
            waitFor(firstAddress::getText, "192.168.1.11");
        } finally {
            close(applet);
        }
    }

    @Test
    public void globalDataAppletColoursTheIndicatorsAndClearsThoseLeftOver() throws Exception {
        suite("21-106", 106, "00 00 00 00" + le(4, 1, 25, 12));
        suite("21-107-00", 107, "00 02 00 a8 c0 15 01 00 01 00 00  a8 c0 16 01 00 03 00 00");
        Applet applet = AppletRunner.start(new String[] { "com.prinofen.webdiag.GlobalDataApplet", "HOST=" + HOST });
        try {
            // after the hovered address label, the indicators in variable order
            Component second = applet.getComponent(2);
            waitFor(second::getName, "192.168.1.22"); // the name is set after the colour
            // The second variable has status 3 and is coloured red.
            assertEquals(Color.red, second.getBackground());
            suite("21-107-00", 107, "00 01 00 a8 c0 15 01 00 01 00 00");
            waitFor(second::getName, "0.0.0.0");
            assertEquals(new Color(240, 240, 240), second.getBackground());
        } finally {
            close(applet);
        }
    }

    /** Closes the window, as a user does. */
    private static void close(Applet applet) {
        // AppletRunner puts the applet directly in a Frame.
        Frame frame = (Frame) applet.getParent();
        frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
    }

    private static void waitFor(Supplier value, Object expected) throws InterruptedException {
        // Up to 50 tries 100 ms apart; the final assertion then reports the last value seen.
        for (int i = 0; i < 50 && !expected.equals(value.get()); i++)
            Thread.sleep(100);
        assertEquals(expected, value.get());
    }
}
