/*
 * Starts the NTP, e-mail and QoS views in an AppletRunner frame against the device fixture and
 * checks what they show. Each test writes the registers, waits until the last field a view fills
 * has its value, then compares fields and, after a reset click, the registers read back through
 * the shared master. The code base host is the fixture host, which is where ModbusAppletBase
 * connects; frames are closed and the device stopped after each test.
 */
package com.belsaria.applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.belsaria.modbus.DeviceFixture;
import com.belsaria.modbus.TcpConnection;

import browser.AppletRunner;
import device.Device;
import thinlet.Thinlet;

/** The three views, started as the README starts them, against the device stand-in. */
public class ThinletViewsTest {

    private static final String NTP = "com.belsaria.applet.ntp.NtpDiagHandlerThinlet";
    private static final String EMAIL = "com.belsaria.applet.email.EmailDiagHandlerThinlet";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Taken when JUnit builds the instance for a test, so only timer threads started during that
     * test count in disabledServicesStopPolling.
     */
    private final Set<Thread> threadsBefore = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
    private final List<Applet> launchers = new ArrayList<Applet>();
    private Device device;

    @After
    public void stop() throws Exception {
        for (Applet launcher : launchers) {
            // AppletRunner puts the launcher in a Frame; a closing event shuts the view down
            // through the window.
            Frame frame = (Frame) launcher.getParent();
            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
        }
        DeviceFixture.stop(device);
    }

    private ModbusAppletBase start(String handler, String... parameters) throws Exception {
        List<String> args = new ArrayList<String>();
        args.add("thinlet.AppletLauncher");
        args.add("class=" + handler);
        // ModbusAppletBase connects to the code base host, so this points the views at the
        // fixture.
        args.add("codebase=http://" + DeviceFixture.HOST + "/");
        for (String parameter : parameters)
            args.add(parameter);
        Applet launcher = AppletRunner.start(args.toArray(new String[0]));
        launchers.add(launcher);
        // AppletLauncher builds the view on a thread of its own, then puts it in place of its label
        waitFor(() -> launcher.getComponents().length == 1 && launcher.getComponents()[0] instanceof ModbusAppletBase);
        // The launcher's only child is now the view itself.
        return (ModbusAppletBase) launcher.getComponents()[0];
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Checks the condition every 50 ms and fails after 10 s; a condition already true returns
        // at once.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(50))
            assertTrue("timed out", System.currentTimeMillis() < end);
    }

    private static String text(Thinlet view, String name) {
        return view.getString(view.find(name), "text");
    }

    private static boolean selected(Thinlet view, String name) {
        return view.getBoolean(view.find(name), "selected");
    }

    /** Runs the button's action the way Thinlet does on a click. */
    private static void click(Thinlet view, String name) throws Exception {
        // getDeclaredMethod finds invoke whatever its access, and setAccessible lets the test call
        // it.
        Method invoke = Thinlet.class.getDeclaredMethod("invoke", Object.class, Object.class, String.class);
        invoke.setAccessible(true);
        invoke.invoke(view, view.find(name), null, "action");
    }

    private static long register(int address) {
        long[] value = new long[1];
        // Unit id 255, one holding register, through the master of the shared TcpConnection.
        TcpConnection.getInstance().getMaster().readHoldingRegisters(255, address, 1, value);
        return value[0];
    }

    /** The registers from address on that hold text, two characters a register, high byte first. */
    private static String chars(int address, String text) {
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i < text.length(); i += 2)
            lines.append(address + i / 2).append('=').append(text.charAt(i) << 8
                    | (i + 1 < text.length() ? text.charAt(i + 1) : 0)).append('\n');
        return lines.toString();
    }

    @Test
    public void ntpShowsTheRegistersAndResets() throws Exception {
        device = DeviceFixture.start(folder.getRoot(), "100=7\n112=0xFF88\n120=2\n122=2\n123=0xC0A8\n124=0x0105\n"
                + "130=12\n134=11\n136=56\n137=52984\n138=19159\n", "");
        ModbusAppletBase view = start(NTP);
        waitFor(() -> selected(view, "link_status")); // the last field shown
        assertEquals(ModbusAppletBase.BUNDLE.getString("$OPERATIONAL$"), text(view, "ntp_status"));
        assertEquals("192.168.1.5", text(view, "server_addr"));
        assertEquals("12", text(view, "num_requests"));
        assertEquals("11", text(view, "num_responses"));
        assertEquals("15-Jun-2024", text(view, "date"));
        assertEquals("01:02:03", text(view, "time"));
        assertEquals(Color.BLACK, view.getColor(view.find("time"), "foreground"));
        assertEquals("UTC-02:00", text(view, "time_zone"));
        click(view, "resetbtn");
        // Waiting on the display means the reset went out and a later poll read it back.
        waitFor(() -> "0".equals(text(view, "num_requests")));
        assertEquals(0, register(134));
        // The reset clears the counter at 134 but leaves register 100 as it was.
        assertEquals(7, register(100));
    }

    @Test
    public void emailShowsTheRegistersAndResets() throws Exception {
        device = DeviceFixture.start(folder.getRoot(), "300=0xC0A8\n301=0x0164\n303=2\n305=2\n307=27\n309=26\n"
                + "311=1\n312=0x8000\n313=5\n" + chars(400, "plc@plant.local") + chars(432, "ops@plant.local")
                + chars(496, "Pump 2 stopped") + "513=125\n515=3\n", "");
        ModbusAppletBase view = start(EMAIL);
        waitFor(() -> "Pump 2 stopped".equals(text(view, "mail_subject"))); // the last field shown
        assertEquals(ModbusAppletBase.BUNDLE.getString("$OPERATIONAL$"), text(view, "email_status"));
        assertTrue(selected(view, "link_status"));
        assertEquals("192.168.1.100", text(view, "server_addr"));
        assertEquals("27", text(view, "num_sent"));
        assertEquals("26", text(view, "num_resp"));
        assertEquals("1", text(view, "num_errors"));
        assertEquals("16#80000005", text(view, "last_errors"));
        assertEquals("125", text(view, "num_seconds"));
        assertEquals("3", text(view, "num_link_down"));
        assertEquals("plc@plant.local", text(view, "send_addr"));
        assertEquals("ops@plant.local", text(view, "recv_addr"));
        click(view, "resetbtn");
        waitFor(() -> "0".equals(text(view, "num_sent")));
        // The reset zeroes the response, error, last-error and link-down registers, while the
        // server address at 300 stays.
        for (int address : new int[] {309, 311, 312, 313, 515})
            assertEquals(0, register(address));
        assertEquals(0xC0A8, register(300));
    }

    @Test
    public void disabledServicesStopPolling() throws Exception {
        // 120 = 1 and 303 = 1, unlike the 2 in the other tests, put both services in the disabled
        // state.
        device = DeviceFixture.start(folder.getRoot(), "120=1\n303=1\n", "");
        String disabled = ModbusAppletBase.BUNDLE.getString("$SERVICE_DISABLED$");
        ModbusAppletBase ntp = start(NTP);
        ModbusAppletBase email = start(EMAIL);
        waitFor(() -> disabled.equals(text(ntp, "ntp_status")) && disabled.equals(text(email, "email_status")));
        // the LiteTimer of the NTP view and the java.util.Timer of the e-mail view end
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> !threadsBefore.contains(t)
                && (t.getName().equals("Thread-LiteTimer") || t.getName().startsWith("Timer-"))));
        // The e-mail view also hides its reset button when its service is disabled.
        assertFalse(email.getBoolean(email.find("resetbtn"), "visible"));
    }

    @Test
    public void qosShowsItsValuesAndStatus() throws Exception {
        device = DeviceFixture.start(folder.getRoot(), "503=55\n510=59\n", "");
        // registerStart=500 moves the read window, so 503 and 510 fall inside it.
        ModbusAppletBase view = start("com.belsaria.applet.qos.QoSHandlerThinlet", "registerStart=500");
        waitFor(() -> "59".equals(text(view, "sntp_value"))); // the last field shown
        assertEquals(ModbusAppletBase.BUNDLE.getString("$ENABLED$"), text(view, "qos_status"));
        assertEquals("55", text(view, "urgent_msgs_eip"));
        assertEquals("0", text(view, "sched_msgs_eip"));
        // Eight zeros over 503 to 510 clear both values; the view picks them up on its next poll
        // and reports QoS disabled.
        TcpConnection.getInstance().getMaster().writeRegisters(255, 503, 8, new long[8]);
        waitFor(() -> "0".equals(text(view, "sntp_value")));
        assertEquals(ModbusAppletBase.BUNDLE.getString("$DISABLED$"), text(view, "qos_status"));
    }
}
