/*
 * Drives the map handler against a Device on ports 502 and 80, which serves the registers file,
 * embedded page and suite files each test writes. It checks the decoded maps and the panels
 * showing them. start rewrites the product name each time but creates the Device only once, so a
 * test can switch platform and get a new handler. suite fills a zeroed array from offset/byte
 * pairs, so only the listed bytes are non-zero. The mirroring test works SetupPortMirroringPanel's
 * controls, saves through the handler and reads the values back.
 */
package com.prinofen.webdiag.commclient;

import static com.prinofen.webdiag.parser.ParserIOFactoryTest.named;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.prinofen.webdiag.component.InfoQoSPanel;
import com.prinofen.webdiag.component.SetupPortMirroringPanel;
import com.prinofen.webdiag.object.ObjectIO;
import com.prinofen.webdiag.resources.WebDiagStrings;

import java.applet.Applet;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import browser.AppletRunner;
import device.Device;

/**
 * The QoS, properties, redundancy, processor load, port statistics and port mirroring pages,
 * read through the handler from the device stand-in at 127.0.0.7.
 */
public class ModulePagesTest {

    static final String HOST = "127.0.0.7";
    /**
     * The QoS map holds label keys, while the panel shows their English text, such as "Enabled".
     */
    static final WebDiagStrings STRINGS =
            new WebDiagStrings("com.prinofen.webdiag.resources.WebDiagStrBundle", "en_US");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Device device;

    void write(String name, String text) throws IOException {
        // mkdirs creates suites/ or http/unsecure/embedded/ as needed.
        File file = new File(folder.getRoot(), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("ISO-8859-1"));
    }

    /** A function 8 reply of the given size; bytes from 5 on are the pairs (offset, byte). */
    void suite(String name, int sub, int code, int size, int... bytes) throws IOException {
        // Byte 0 is function 8, byte 2 the sub-function and byte 4 the data code.
        // suite("21-114-03", 21, 114, 11, 9, 3) makes 11 bytes with byte 9 = 3.
        byte[] pdu = new byte[size];
        pdu[0] = 8;
        pdu[2] = (byte) sub;
        pdu[4] = (byte) code;
        for (int i = 0; i < bytes.length; i += 2) pdu[bytes[i]] = (byte) bytes[i + 1];
        write("suites/" + name + ".hex", hex(pdu));
    }

    static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        // b & 0xFF maps negative bytes to 128–255, so 0xC0 prints as "c0".
        for (byte b : bytes) text.append(String.format("%02x ", b & 0xFF));
        return text.toString();
    }

    WebDiagMapHandlerInterface start(String productName) throws IOException {
        write("device.properties", "productName=" + productName + "\n");
        // Only the first call starts the Device; later calls only rewrite device.properties.
        if (device == null) device = new Device(folder.getRoot(), HOST, 502, 80);
        return WebDiagMapFactory.getHandler(HOST);
    }

    @After
    public void stopDevice() throws IOException {
        if (device != null) device.close();
    }

    static String value(ObjectIOMap map, String id) {
        return ((ObjectIO) map.get(id)).getObjectValue();
    }

    @Test
    public void qosPropertiesRedundancyAndProcessorLoadShowTheDeviceValues() throws IOException {
        // Register 0 = 1 enables QoS and registers 1–5 are the five DSCP values. Then come vendor
        // 42, type 12, product code 1025, revision 0x0203 as "2.3" and status 0x60 = 96. Serial
        // 0x0001 then 0x86A0 makes 100000, and the name bytes become "NOC".
        write("registers.properties", "0=1\n1=46\n2=34\n3=26\n4=10\n5=18\n6=42\n7=12\n8=1025\n9=0x0203\n"
                + "10=0x0060\n11=0x0001\n12=0x86A0\n13=0x4E4F\n14=0x4300\n");
        // The page's first line lists the four versions, split on ';', in the order EXEC, KERNEL,
        // WEBSERVER, WEBSITE.
        write("http/unsecure/embedded/builtin", "2.1;1.5;3.0;1.2\n<html>\n");
        // One 114 reply for each of ports 3 and 4: byte 9 = 3 reads as forwarding and 2 as
        // learning.
        suite("21-114-03", 21, 114, 11, 9, 3);
        suite("21-114-04", 21, 114, 11, 9, 2);
        // Byte 9 = 50 is the CPU usage, 41 = 3 the module utilization, 57 = 13 the outgoing Modbus
        // messages; IOS_EIP_IN, never set, reads 0.
        suite("21-117", 21, 117, 61, 9, 50, 41, 3, 57, 13);
        WebDiagMapHandlerInterface handler = start("M340 module");

        ObjectIOMap qos = handler.getInfoQosData();
        assertEquals("SERVICES_STATUS_ENABLED.label", value(qos, "TAG_ENABLE"));
        String[] dscp = {"DSCP Urgent Priority Messages", "DSCP Schedule Priority Messages",
                "DSCPHigh Priority Messages", "DSCP Low Priority Messages", "DSCPExplicit Messages"};
        String[] dscpValues = {"46", "34", "26", "10", "18"};
        for (int i = 0; i < dscp.length; i++) assertEquals(dscpValues[i], value(qos, dscp[i]));

        ObjectIOMap properties = handler.getPropertiesData();
        String[][] expected = {{"EXEC_VER", "2.1"}, {"KERNEL_VER", "1.5"}, {"WEBSERVER_VER", "3.0"},
                {"WEBSITE_VER", "1.2"}, {"VENDOR_ID", "42"}, {"DEVICE_TYPE", "12"}, {"PRODUCT_CODE", "1025"},
                {"REVISION", "2.3"}, {"STATUS", "96"}, {"SERIAL_NUMBER", "100000"}, {"PRODUCT_NAME", "NOC"}};
        for (String[] e : expected) assertEquals(e[0], e[1], value(properties, e[0]));

        ObjectIOMap redundancy = handler.getRedundancyData();
        assertEquals("RSTP_STS_FORWARDING", value(redundancy, "RSTP_STATUS_PORT_3"));
        assertEquals("RSTP_STS_LEARNING", value(redundancy, "RSTP_STATUS_PORT_4"));

        ObjectIOMap load = handler.getProcessorLoadData();
        assertEquals("50", value(load, "CPU_USAGE"));
        assertEquals("3", value(load, "ADAPT_MODULE_UTILIZATION"));
        assertEquals("13", value(load, "MSG_MB_OUT"));
        assertEquals("0", value(load, "IOS_EIP_IN"));
    }

    @Test
    public void aFailedReadLeavesThePanelToTheNextRefresh() throws IOException {
        // No Device runs yet, so the read fails, getInfoQosData returns null, and updateData must
        // accept null.
        WebDiagMapHandlerInterface handler = WebDiagMapFactory.getHandler(HOST); // no device yet
        InfoQoSPanel panel = new InfoQoSPanel(STRINGS);
        ObjectIOMap none = handler.getInfoQosData();
        assertNull(none);
        panel.updateData(none);

        write("registers.properties", "0=1\n1=46\n");
        // The handler from before the Device started reads successfully once the Device is up.
        start("M340 module");
        panel.updateData(handler.getInfoQosData());
        // Register 0 = 1 shows "Enabled".
        assertEquals("Enabled", ((JTextField) named(panel, "TAG_ENABLE0")).getText());
        assertEquals("46", ((JTextField) named(panel, "DSCP Urgent Priority Messages0")).getText());
    }

    @Test
    public void portStatisticsShowEveryPortOnAnM340AndPort1AloneElsewhere() throws IOException {
        // Host name "NOC" sits at bytes 27–29. Mask bytes 59–62 are 0, 255, 255, 255, read as
        // 0xFFFFFF00, and gateway bytes 63–66 are 1, 1, 168, 192, read as 0xC0A80101: low byte
        // first.
        suite("21-100", 21, 100, 68, 27, 'N', 28, 'O', 29, 'C', 59, 0, 60, 255, 61, 255, 62, 255,
                63, 1, 64, 1, 65, 168, 66, 192);
        // MAC bytes 7–12 = 56 34 12 F4 80 00 read low byte first as 0x0080F4123456. IP bytes 79–82
        // = 192 168 1 10 read in plain order as 0xC0A8010A.
        suite("21-3", 21, 3, 83, 7, 0x56, 8, 0x34, 9, 0x12, 10, 0xF4, 11, 0x80, 12, 0, 79, 192, 80, 168, 81, 1, 82, 10);
        for (int port = 0; port < 5; port++) // frames transmitted: 1000 + port
            suite(String.format("22-1-02%02x00", port), 22, 1, 217, 37, (1000 + port) & 0xFF, 38, (1000 + port) >> 8);
        WebDiagMapHandlerInterface handler = start("M340 module");

        ObjectIOMap configuration = handler.getEthernetBasicData();
        assertEquals("NOC", value(configuration, "HOSTNAME"));
        assertEquals(0xC0A8010AL, ((ObjectIO) configuration.get("IP_ADDRESS")).getLongValue());
        assertEquals(0xFFFFFF00L, ((ObjectIO) configuration.get("SUBNET_MASK")).getLongValue());
        assertEquals(0xC0A80101L, ((ObjectIO) configuration.get("GATEWAY")).getLongValue());
        assertEquals(0x0080F4123456L, ((ObjectIO) configuration.get("MAC_ADDRESS")).getLongValue());
        assertTrue(handler.isM340());
        for (int port = 0; port < 5; port++)
            assertEquals(String.valueOf(1000 + port), value(handler.getPortSwitchData(port), "Frames Transmit OK"));

        handler = start("Premium module");
        assertFalse(handler.isM340());
        assertEquals("1000", value(handler.getPortSwitchData(1), "Frames Transmit OK"));
        // Off the M340, port 1 still reads 1000 but port 2 gives "-1".
        assertEquals("-1", value(handler.getPortSwitchData(2), "Frames Transmit OK"));
    }

    @Test
    public void theMirroringPageOpensWithoutMirroringData() throws Exception {
        start("M340 module"); // no suite 115: the device answers an exception
        Applet applet = AppletRunner.start(new String[] { "com.prinofen.webdiag.SetupPortMirroringApplet", "HOST=" + HOST });
        Frame frame = (Frame) applet.getParent();
        frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
        // The panel is still built although the mirroring read failed.
        assertTrue(applet.getComponent(0) instanceof SetupPortMirroringPanel);
    }

    /** As SetupPortMirroringApplet.saveData does it, without its dialog. */
    static boolean save(WebDiagMapHandlerInterface handler, SetupPortMirroringPanel panel) {
        ObjectIOMap data = panel.getData();
        // A status of 0 is sent as 2; below, a selected box reads back 1 and a cleared one reads
        // back 2.
        long status = ((ObjectIO) data.get("PORT_MIRRORING_STATUS")).getLongValue();
        return handler.setSetupPortMirroringData(status == 0 ? 2 : status,
                ((ObjectIO) data.get("PORT_SRC")).getLongValue(), ((ObjectIO) data.get("PORT_DEST")).getLongValue());
    }

    @Test
    public void mirroringSaveReadsBackAndTheControlsFollowTheEnableBox() throws IOException {
        // on, source 1, destination 4, editable, sources 0..4, destinations 1..4
        suite("21-115", 21, 115, 13, 5, 1, 6, 1, 7, 4, 8, 1, 9, 0, 10, 4, 11, 1, 12, 4);
        WebDiagMapHandlerInterface handler = start("M340 module");
        SetupPortMirroringPanel panel = new SetupPortMirroringPanel(STRINGS, handler);
        panel.updateData(handler.getSetupPortMirroringData());
        JCheckBox enable = (JCheckBox) named(panel, "PORT_MIRRORING_STATUS0");
        JComboBox source = (JComboBox) named(panel, "PORT_SRC0");
        JComboBox destination = (JComboBox) named(panel, "PORT_DEST0");

        // Two clicks leave the box selected again, and the source must be enabled again.
        enable.doClick();
        enable.doClick();
        assertTrue(enable.isSelected());
        assertTrue(source.isEnabled());
        // Picking the source's port as destination moves the source to "Internal port ", so the
        // two never match.
        destination.setSelectedItem("port 1"); // the source's port: the source moves off it
        assertEquals("port 1", destination.getSelectedItem());
        assertEquals("Internal port ", source.getSelectedItem());

        source.setSelectedItem("port 2");
        destination.setSelectedItem("port 3");
        // The save succeeds and the device then reports status 1, source 2, destination 3.
        assertTrue(save(handler, panel));
        ObjectIOMap read = handler.getSetupPortMirroringData();
        assertEquals("1", value(read, "PORT_MIRRORING_STATUS"));
        assertEquals("2", value(read, "PORT_SRC"));
        assertEquals("3", value(read, "PORT_DEST"));

        // Clearing the box disables the source. Its status 0 is saved as 2, and a new panel shows
        // the box cleared.
        enable.doClick();
        assertFalse(source.isEnabled());
        assertTrue(save(handler, panel));
        assertEquals("2", value(handler.getSetupPortMirroringData(), "PORT_MIRRORING_STATUS"));
        panel = new SetupPortMirroringPanel(STRINGS, handler);
        assertFalse(((JCheckBox) named(panel, "PORT_MIRRORING_STATUS0")).isSelected());
    }
}
