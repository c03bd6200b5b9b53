package com.prinofen.webdiag;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import browser.AppletRunner;
import device.Device;

public class BandwidthAppletTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Device device;
    private WebDiagApplet applet;

    @After
    public void stop() throws Exception {
        // The applet is null when the test failed before AppletRunner returned, so only the Device
        // is closed then.
        if (applet != null) {
            applet.stop();
            applet.destroy();
            ((Window) applet.getParent()).dispose();
        }
        device.close();
    }

    @Test
    public void drawsTheSplitOfThePolledDocument() throws Exception {
        Files.write(new File(folder.newFolder("http"), "bandwidth.xml").toPath(),
                "<BANDWIDTH><GLDT>25</GLDT><IOSC>40</IOSC><MESS>15</MESS></BANDWIDTH>".getBytes("UTF-8"));
        device = new Device(folder.getRoot(), "127.0.0.9", 0, 80);
        applet = (WebDiagApplet) AppletRunner.start(new String[] {"com.prinofen.webdiag.BandwidthApplet",
                "host=127.0.0.9", "Service=/bandwidth.xml", "Refresh=100"});

        // The bar is 758 pixels from x = 2: global data to 191, I/O scanning to 493, messaging to
        // 606, other to 757.
        BufferedImage image = new BufferedImage(760, 160, BufferedImage.TYPE_INT_RGB);
        // The first read arrives asynchronously, so this tries up to 50 times, 100 ms apart; x =
        // 100 lies in the global data segment, 2 to 191.
        for (int i = 0; i < 50 && image.getRGB(100, 80) != Color.blue.getRGB(); i++) {
            Thread.sleep(100);
            applet.paint(image.getGraphics());
        }
        assertEquals(Color.blue.getRGB(), image.getRGB(100, 80));
        // x = 300 falls in I/O scanning (192 to 493), 550 in messaging (494 to 606), and 700 in
        // the rest, 100 − 25 − 40 − 15 = 20 %.
        assertEquals(Color.yellow.getRGB(), image.getRGB(300, 80));
        assertEquals(Color.green.getRGB(), image.getRGB(550, 80));
        assertEquals(Color.gray.getRGB(), image.getRGB(700, 80));
    }
}
