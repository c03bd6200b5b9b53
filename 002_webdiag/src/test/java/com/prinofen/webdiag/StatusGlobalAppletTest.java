/*
 * Checks that the global status page turns a device's 118 reply into LED values and service texts
 * for each platform, through the map handler and on the applet. Each test rewrites the reply file
 * and the product name with write, and the Device started in @Before serves them from the
 * temporary folder. assertMaps gets a handler from WebDiagMapFactory on each call and disconnects
 * it afterwards. The applet tests find fields by component name, the ID followed by 0, and read
 * LED colours by printing the component into an image.
 */
package com.prinofen.webdiag;

import static com.prinofen.webdiag.parser.ParserIOFactoryTest.named;
import static org.junit.Assert.assertEquals;

import browser.AppletRunner;
import com.prinofen.webdiag.commclient.ObjectIOMap;
import com.prinofen.webdiag.commclient.WebDiagMapFactory;
import com.prinofen.webdiag.commclient.WebDiagMapHandlerInterface;
import com.prinofen.webdiag.object.ObjectIO;
import com.prinofen.webdiag.resources.WebDiagStrings;

import device.Device;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StatusGlobalAppletTest {

    /**
     * Every handler and applet in this class connects to this host, where the Device listens on
     * port 502.
     */
    static final String HOST = "127.0.0.8";
    /**
     * English bundle, so the expected status texts are its English wording.
     */
    static final WebDiagStrings STRINGS = new WebDiagStrings("com.prinofen.webdiag.resources.WebDiagStrBundle", "en");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Device device;

    @Before
    public void start() throws Exception {
        // write stores replies under suites/, and Files.write needs that folder to exist.
        folder.newFolder("suites");
        device = new Device(folder.getRoot(), HOST, 502, 0);
    }

    @After
    public void stop() throws Exception {
        device.close();
    }

    /** The device becomes a module named productName whose 118 reply holds these words. */
    private void write(String productName, int... words) throws Exception {
        // Fixed 9-byte head: function 8, sub-function 21 (0x15), data code 118 (0x76), then four
        // zeros. Each word follows low byte first with a 00 high byte, so 2 becomes "02 00".
        StringBuilder hex = new StringBuilder("08 00 15 00 76 00 00 00 00");
        for (int w : words) hex.append(String.format(" %02x 00", w));
        // The file name pairs the sub-function and the data code, as the other suite files do.
        Files.write(new File(folder.getRoot(), "suites/21-118.hex").toPath(), hex.toString().getBytes());
        Files.write(new File(folder.getRoot(), "device.properties").toPath(), ("productName=" + productName).getBytes());
    }

    /** Services first, as a fresh handler reads them, then the LEDs; pairs of ID and value. */
    private static void assertMaps(String[] services, String[] leds) throws Exception {
        // A new handler for each check, disconnected at the end, so the three platforms in one
        // test don't share one.
        WebDiagMapHandlerInterface handler = WebDiagMapFactory.getHandler(HOST);
        assertValues(handler.getGlobalStatusServicesData(STRINGS), services);
        assertValues(handler.getGlobalStatusLedData(STRINGS), leds);
        handler.disconnect();
    }

    private static void assertValues(ObjectIOMap map, String[] pairs) {
        // pairs holds an ID, then its expected value; the ID is also the assertion message, so a
        // failure names the entry.
        for (int i = 0; i < pairs.length; i += 2)
            assertEquals(pairs[i], pairs[i + 1], ((ObjectIO) map.get(pairs[i])).getObjectValue());
    }

    @Test
    public void eachPlatformGetsItsLedsAndTheServicesFromThe118Reply() throws Exception {
        // With the eleventh word 1, the M340 run LED reads 1 and "Running"; the applet tests below
        // use 2 there to get "Fault detected".
        write("M340 module", 2, 1, 0, 1, 3, 5, 2, 2, 3, 1, 1, 0, 1, 1, 2);
        assertMaps(new String[] {"ALL_DHCP_SERVER", "Working properly", "M340_PORT_MIRRORING", "Enabled On",
                "ALL_EMAIL_STATUS", "Not Configured", "ALL_SCANNER_STATUS", "Working properly", "ALL_SCANNER_LED", "1"},
                new String[] {"M340_RUN", "1", "M340_RUN_STATUS", "Running", "M340_ERR_STATUS", "No Fault detected",
                "M340_NS", "2", "M340_NS_STATUS", "Connections error"});
        // Rewriting both files switches the product, and the handler obtained next reports Premium
        // LED IDs instead of M340 ones.
        write("Premium module", 0, 0, 0, 0, 0, 0, 0, 0, 0, 3, 2, 3, 0, 0, 3);
        assertMaps(new String[] {"ALL_DHCP_SERVER", "Disabled", "ALL_SCANNER_STATUS", "At least one connection is bad",
                "ALL_SCANNER_LED", "2"},
                new String[] {"PREMIUM_RUN", "2", "PREMIUM_RUN_STATUS", "Fault detected", "PREMIUM_NET", "3",
                "NET_STATUS", "Default IP Address in use"});
        // The Quantum reply carries 17 words, two more than the others, and its LEDs include the
        // full-duplex entry.
        write("Quantum module", 3, 0, 0, 0, 0, 0, 0, 0, 0, 2, 3, 1, 1, 0, 1, 1, 2);
        assertMaps(new String[] {"ALL_DHCP_SERVER", "Not Configured", "ALL_SCANNER_STATUS", "Not configured",
                "ALL_SCANNER_LED", "3"},
                new String[] {"QUANTUM_ACTIVE", "3", "QUANTUM_ACTIVE_STATUS", "Ready for Operation",
                "QUANTUM_READY_STATUS", "Not Ready for Operation", "QUANTUM_FDUPLEX", "2",
                "QUANTUM_FDUPLEX_STATUS", "Not Connected to Full duplex"});
    }

    /** The colour at the centre of the lamp. */
    static int lamp(Component led) {
        // A square of the smaller side keeps the sample point inside both dimensions; a 20×14
        // component gives a 14×14 image sampled at (7, 7).
        int size = Math.min(led.getWidth(), led.getHeight());
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        led.print(image.getGraphics());
        return image.getRGB(size / 2, size / 2);
    }

    @Test
    public void initBeforeTheAppletIsDisplayableBuildsThePage() throws Exception {
        write("M340 module", 2, 1, 0, 1, 3, 0, 2, 2, 3, 3, 2, 0, 1, 1, 1);
        // No applet stub is set, so getParameter is overridden: it answers only HOST and returns
        // null for every other name.
        StatusGlobalApplet applet = new StatusGlobalApplet() {
            public String getParameter(String name) {
                return "HOST".equals(name) ? HOST : null;
            }
        };
        // init and destroy run without any window, yet the page still holds the first read:
        // eleventh word 2, "Fault detected".
        applet.init();
        applet.destroy();
        assertEquals("Fault detected", ((JTextField) named(applet, "M340_RUN_STATUS0")).getText());
    }

    @Test
    public void m340AppletShowsTheLedsAndServicesAndRefreshesThem() throws Exception {
        write("M340 module", 2, 1, 0, 1, 3, 0, 2, 2, 3, 3, 2, 0, 1, 1, 1);
        // Unlike the test above, AppletRunner shows the applet in a window and lets its refresh
        // run.
        Applet applet = AppletRunner.start(new String[] {"com.prinofen.webdiag.StatusGlobalApplet", "HOST=" + HOST});
        try {
            JTextField run = (JTextField) named(applet, "M340_RUN_STATUS0");
            assertEquals("Fault detected", run.getText());
            // Eleventh word 2 shows "Fault detected" with a red lamp.
            assertEquals(Color.red.getRGB(), lamp(named(applet, "M340_RUN0")));
            assertEquals("At least one connection is bad", ((JTextField) named(applet, "ALL_SCANNER_STATUS0")).getText());
            assertEquals(Color.red.getRGB(), lamp(named(applet, "ALL_SCANNER_LED0")));

            // Only the eleventh word changes, from 2 to 1. The loop waits up to 3 s for the
            // refresh to show "Running" with a green lamp.
            write("M340 module", 2, 1, 0, 1, 3, 0, 2, 2, 3, 3, 1, 0, 1, 1, 1);
            for (int i = 0; i < 30 && !("Running".equals(run.getText())
                    && lamp(named(applet, "M340_RUN0")) == Color.green.getRGB()); i++)
                Thread.sleep(100);
            assertEquals("Running", run.getText());
            assertEquals(Color.green.getRGB(), lamp(named(applet, "M340_RUN0")));
        } finally {
            // Closes through a WINDOW_CLOSING event, as a user closing the window would; the
            // Device is closed in @After.
            Window frame = SwingUtilities.getWindowAncestor(applet);
            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
        }
    }
}
