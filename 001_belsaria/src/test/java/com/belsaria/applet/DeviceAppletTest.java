/*
 * Drives DeviceApplet against the device fixture, whose registers 10 to 12 start at 41, 42 and 43.
 * Each test gets a fresh device and a connected applet whose property events land in a queue, so a
 * test can wait on events fired from the polling thread. invoke covers one-shot reads, writes and
 * the access check, startRead and startWrite cover polling, and the last test stops the device
 * first to see the failure results.
 */
package com.belsaria.applet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.beans.PropertyChangeEvent;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.belsaria.modbus.DeviceFixture;

import device.Device;

public class DeviceAppletTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Device device;
    private DeviceApplet applet;
    private final BlockingQueue<PropertyChangeEvent> events = new LinkedBlockingQueue<PropertyChangeEvent>();

    @Before
    public void connect() throws Exception {
        device = DeviceFixture.start(folder.getRoot(), "10=41\n11=42\n12=43\n", "");
        applet = new DeviceApplet();
        applet.setAddress(DeviceFixture.HOST);
        applet.connect();
        // The queue itself is the listener, so events fired on the timer thread reach the test
        // thread in order.
        applet.addPropertyChangeListener(events::add);
    }

    @After
    public void stop() throws Exception {
        // Polling stops before the device goes away; device is null when a test has already
        // stopped it.
        applet.stopRequest();
        if (device != null)
            DeviceFixture.stop(device);
    }

    private static Vector<Object> params(int start, int count, long[] buffer) {
        // Unit id 1, then start, count and buffer: the parameter layout the tests hand to invoke
        // and startRead.
        return new Vector<Object>(Arrays.asList(1, start, count, buffer));
    }

    private PropertyChangeEvent nextEvent() throws InterruptedException {
        // Waits up to 5 s, so a slow poll still passes but a missing event fails the test.
        PropertyChangeEvent event = events.poll(5, TimeUnit.SECONDS);
        if (event == null)
            fail("no event");
        return event;
    }

    @Test
    public void invokeSavesAndGetsTheConfiguration() {
        long[] buffer = new long[3];
        assertSame(buffer, applet.invoke("getConf", params(10, 3, buffer)));
        assertArrayEquals(new long[] {41, 42, 43}, buffer);
        // saveConf returns 0 and overwrites 11 and 12, so the next read gives 41, 7, 8.
        assertEquals(0, applet.invoke("saveConf", params(11, 2, new long[] {7, 8})));
        applet.invoke("getConf", params(10, 3, buffer));
        assertArrayEquals(new long[] {41, 7, 8}, buffer);
        assertEquals(0, applet.invoke(ModbusAppletBase.GETAUTH, new Vector<Object>()));
    }

    @Test
    public void startReadReportsTheRegisters() throws Exception {
        // The buffer slot is null here; the event's new value is expected to be the register array
        // itself, read every 50 ms.
        applet.startRead("READ_REGISTERS", params(10, 3, null), 50);
        PropertyChangeEvent event = nextEvent();
        assertEquals("VALUE", event.getPropertyName());
        assertArrayEquals(new long[] {41, 42, 43}, (long[]) event.getNewValue());
    }

    @Test
    public void writesRegistersOnceAndRawRequestsPolled() throws Exception {
        // Four bytes fill two registers, high byte first: 19 = 0x0102 and 20 = 0xABCD.
        assertEquals(0, applet.writeRegisters(19, new byte[] {0x01, 0x02, (byte) 0xAB, (byte) 0xCD}));
        // Function 16: one register at 21
        byte[] second = {0x10, 0, 21, 0, 1, 2, 0x03, 0x04};
        applet.startWrite("WRITE", 1, second, 50);
        PropertyChangeEvent event = nextEvent();
        assertEquals("VALUE", event.getPropertyName());
        // The reply to function 16 echoes the function, start address and quantity, five bytes in
        // all.
        assertArrayEquals(new byte[] {0x10, 0, 21, 0, 1}, (byte[]) event.getNewValue());
        applet.stopRequest();

        long[] buffer = new long[3];
        applet.invoke("getConf", params(19, 3, buffer));
        assertArrayEquals(new long[] {0x0102, 0xABCD, 0x0304}, buffer);
    }

    @Test
    public void reportsErrorsWhenNothingListens() throws Exception {
        DeviceFixture.stop(device);
        device = null;
        applet.startRead("READ_REGISTERS", params(10, 3, null), 50);
        PropertyChangeEvent event = nextEvent();
        // With no device to reach, a polled read reports ERROR with no value instead of VALUE.
        assertEquals("ERROR", event.getPropertyName());
        assertNull(event.getNewValue());
        applet.stopRequest();

        // One-shot calls fail differently: saveConf returns -1, while getConf throws.
        assertEquals(-1, applet.invoke("saveConf", params(11, 1, new long[1])));
        try {
            applet.invoke("getConf", params(10, 3, new long[3]));
            fail("getConf without a device returned");
        } catch (Exception expected) {
        }
    }
}
