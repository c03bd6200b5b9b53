/*
 * Checks that DataManager polls an XML document over HTTP, parses it with BandwidthHandler and
 * passes each result to its listeners, and that failures reach the error listeners as message
 * keys. Both kinds of listener feed one queue: data events go in as they are, and error events as
 * their source. The test therefore reads results and error keys in arrival order. await drops
 * repeated reads until the one expected shows up.
 */
package com.prinofen.webdiag.commclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.prinofen.webdiag.object.Bandwidth;
import com.prinofen.webdiag.xml.BandwidthHandler;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import device.Device;

public class DataManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Device device;
    private DataManager manager;
    /**
     * poll with a timeout blocks the test thread until the manager delivers the next event.
     */
    private final BlockingQueue<Object> events = new LinkedBlockingQueue<Object>();

    @Before
    public void startDevice() throws Exception {
        folder.newFolder("http");
        device = new Device(folder.getRoot(), "127.0.0.9", 0, 80);
    }

    @After
    public void stop() throws Exception {
        // setRunning(false) ends the polling. The null checks cover a test that failed before
        // creating either, and reportsTheKeyOfEachError, which closes and clears the device
        // itself.
        if (manager != null)
            manager.setRunning(false);
        if (device != null)
            device.close();
    }

    private void serve(String document) throws Exception {
        Files.write(new File(folder.getRoot(), "http/bandwidth.xml").toPath(), document.getBytes("UTF-8"));
    }

    private void startManager() {
        // Listeners are registered before start, so the first event reaches the queue.
        manager = new DataManager(50, new ConnectionData("http://127.0.0.9/bandwidth.xml", false), new BandwidthHandler());
        manager.addListener(events::add);
        manager.addErrorListener(evt -> events.add(evt.getSource()));
        manager.start();
    }

    /** Skips events for up to 5 s until one equal to expected, or a Bandwidth whose global data share is it. */
    private Object await(Object expected) throws InterruptedException {
        // Each poll waits only for the time left in the 5 s window; a null on timeout fails with
        // "no" and the expected value.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            Object event = events.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
            assertNotNull("no " + expected, event);
            // An error key matches directly and a Bandwidth matches by its global data share.
            // Reads of the old document may still be queued, so they are skipped.
            if (event.equals(expected)
                    || event instanceof Bandwidth && expected.equals(((Bandwidth) event).getGlobalDataBandwidth()))
                return event;
        }
    }

    @Test
    public void deliversThePercentagesOfEachRead() throws Exception {
        // The lower-case <mess> still yields 15, so tag names match regardless of case; other is
        // 100 − 25 − 40 − 15 = 20.
        serve("<?xml version=\"1.0\"?>\n<BANDWIDTH>\n<GLDT>25</GLDT>\n<IOSC>40</IOSC>\n<mess>15</mess>\n</BANDWIDTH>\n");
        startManager();
        Bandwidth bandwidth = (Bandwidth) events.poll(5, TimeUnit.SECONDS);
        assertEquals(25, bandwidth.getGlobalDataBandwidth());
        assertEquals(40, bandwidth.getIoScanningBandwidth());
        assertEquals(15, bandwidth.getMessagingBandwidth());
        assertEquals(20, bandwidth.getOther());

        serve("<BANDWIDTH><GLDT>5</GLDT><IOSC>6</IOSC><MESS>7</MESS></BANDWIDTH>");
        // await(5) skips the 25 % reads still queued until one has a global data share of 5.
        bandwidth = (Bandwidth) await(5);
        assertEquals(6, bandwidth.getIoScanningBandwidth());
        assertEquals(7, bandwidth.getMessagingBandwidth());
    }

    @Test
    public void reportsTheKeyOfEachError() throws Exception {
        // The document is never closed, so parsing fails and the error listener receives
        // "error.xmlFormatException".
        serve("<BANDWIDTH><GLDT>25</GLDT>");
        startManager();
        assertEquals("error.xmlFormatException", events.poll(5, TimeUnit.SECONDS));

        // With the Device closed, later polls fail to connect. device is cleared so @After doesn't
        // close it twice, and await skips any format errors still queued.
        device.close();
        device = null;
        await("error.serverNotRespond");
    }
}
