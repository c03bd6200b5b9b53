/*
 * Exercises ParserIOFactory.format against a text field and an LED, ObjectIO.getRawData on hex and
 * binary values, and SetupPortMirroringPanel.setData with a map-handler proxy. The helpers build
 * ObjectIO values, render them through format with the French bundle, and find components by name
 * anywhere in a container tree.
 */
package com.prinofen.webdiag.parser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prinofen.webdiag.commclient.ObjectIOMap;
import com.prinofen.webdiag.commclient.WebDiagMapHandlerInterface;
import com.prinofen.webdiag.component.LedM340;
import com.prinofen.webdiag.component.SetupPortMirroringPanel;
import com.prinofen.webdiag.object.ObjectIO;
import com.prinofen.webdiag.resources.WebDiagStrings;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.image.BufferedImage;
import java.lang.reflect.Proxy;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Test;

public class ParserIOFactoryTest {

    static final WebDiagStrings STRINGS =
            new WebDiagStrings("com.prinofen.webdiag.resources.WebDiagStrBundle", "fr");

    /**
     * A null value leaves the ObjectIO unset, which the text test expects to render as
     * Un-Initialized.
     */
    static ObjectIO io(String id, String value) {
        ObjectIO io = new ObjectIO(id);
        if (value != null) io.setObjectValue(value);
        return io;
    }

    static String text(ObjectIO io) {
        JTextField field = new JTextField();
        ParserIOFactory.format(io, field, STRINGS);
        return field.getText();
    }

    /**
     * Depth-first: returns the first component with the name, searching each child's subtree
     * before the next sibling, and null when none matches.
     */
    public static Component named(Container parent, String name) {
        for (Component c : parent.getComponents()) {
            if (name.equals(c.getName())) return c;
            Component inner = (c instanceof Container) ? named((Container) c, name) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    @Test
    public void textFieldShowsBundleTextOrTheValueItself() {
        assertEquals("forwarding", text(io("RSTP_STATUS_PORT_3", "RSTP_STS_FORWARDING")));
        assertEquals("NOC0401", text(io("HOSTNAME", "NOC0401")));
        assertEquals("Un-Initialized", text(io("IP_ADDRESS", null)));
    }

    @Test
    public void rawDataKeepsEveryDigitOfOddHexAndPartialBinaryValues() {
        // Bytes come low first and the spare digit is kept: 0x123 gives 0x23 then 0x01, and the
        // ten bits 1010101010 (0x2AA) give 0xAA then 0x02.
        assertArrayEquals(new short[] {0x23, 0x01}, io("V", "0x123").getRawData());
        assertArrayEquals(new short[] {0xAA, 0x02}, io("V", "0b1010101010").getRawData());
    }

    @Test
    public void ledPaintsTheStateColourAndBackgroundWhenNotAState() {
        LedM340 led = new LedM340();
        led.setSize(10, 10);
        led.setBackground(Color.black);
        BufferedImage image = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
        // The pixel is set white first so the print must overwrite it: value 2 is expected to
        // paint red, and a value that is not a state leaves the background colour, black.
        image.setRGB(5, 5, Color.white.getRGB());

        ParserIOFactory.format(io("M340_RUN", "2"), led, STRINGS);
        led.print(image.getGraphics());
        assertEquals(Color.red.getRGB(), image.getRGB(5, 5));

        ParserIOFactory.format(io("M340_RUN", "none"), led, STRINGS);
        led.print(image.getGraphics());
        assertEquals(Color.black.getRGB(), image.getRGB(5, 5));
    }

    @Test
    public void mirroringPanelShowsStatusAndPorts() {
        final ObjectIOMap setup = new ObjectIOMap();
        String[][] values = {{"PORT_MIRRORING_STATUS", "0"}, {"PORT_ENABLE", "1"}, {"PORT_FIRST_SRC", "0"},
                {"PORT_NB_SRC", "3"}, {"PORT_FIRST_DEST", "1"}, {"PORT_NB_DEST", "3"}};
        for (String[] v : values) setup.put(v[0], io(v[0], v[1]));
        // Only getSetupPortMirroringData is answered, with the setup map; every other handler
        // method returns null, so the test relies on the panel building from this map alone.
        WebDiagMapHandlerInterface handler = (WebDiagMapHandlerInterface) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[] {WebDiagMapHandlerInterface.class},
                (proxy, method, args) -> method.getName().equals("getSetupPortMirroringData") ? setup : null);
        SetupPortMirroringPanel panel = new SetupPortMirroringPanel(STRINGS, handler);
        JComboBox source = (JComboBox) named(panel, "PORT_SRC0");
        // Picking an item before setData means the selection checked afterwards is the one setData
        // makes.
        source.setSelectedItem("port 3");

        ObjectIOMap read = new ObjectIOMap();
        read.put("PORT_MIRRORING_STATUS", io("PORT_MIRRORING_STATUS", "1"));
        read.put("PORT_SRC", io("PORT_SRC", "0"));
        read.put("PORT_DEST", io("PORT_DEST", "0x02"));
        panel.setData(read);

        assertTrue(((JCheckBox) named(panel, "PORT_MIRRORING_STATUS0")).isSelected());
        // PORT_SRC 0 is expected to select the internal port entry, whose text ends in a space
        // that must match exactly, and PORT_DEST 0x02 to select port 2.
        assertEquals("Internal port ", source.getSelectedItem());
        assertEquals("port 2", ((JComboBox) named(panel, "PORT_DEST0")).getSelectedItem());
    }
}
