/*
 * Checks that PortStatisticsDataInformation decodes two zero-filled module replies, one given
 * through setPortStatisticsDataInformation and one through setPortStatisticsDataInformationSuite.
 * It also checks that the map from getDataInformation, passed to
 * PortStatisticsConfiguration.setData, shows host name, mask, gateway, MAC and IP as text fields
 * found by component name.
 */
package com.prinofen.webdiag.commclient;

import static org.junit.Assert.assertEquals;

import com.prinofen.webdiag.component.PortStatisticsConfiguration;
import com.prinofen.webdiag.resources.WebDiagStrings;

import java.awt.Component;

import javax.swing.JTextField;

import org.junit.Test;

public class PortStatisticsDataInformationTest {

    /**
     * Looks only at the panel's direct children, not nested containers, and casts the match to
     * JTextField; an absent name fails the test instead of returning null.
     */
    static String field(PortStatisticsConfiguration panel, String name) {
        for (Component c : panel.getComponents()) {
            if (name.equals(c.getName())) return ((JTextField) c).getText();
        }
        throw new AssertionError("no field " + name);
    }

    @Test
    public void bothRepliesReachTheConfigurationFieldsAsAddresses() {
        byte[] reply100 = new byte[67];
        byte[] name = "NOC0401".getBytes();
        System.arraycopy(name, 0, reply100, 27, name.length);
        byte[] mask = {0, (byte) 255, (byte) 255, (byte) 255}; // 59..62, least significant first
        byte[] gateway = {(byte) 254, 1, (byte) 168, (byte) 192}; // 63..66
        System.arraycopy(mask, 0, reply100, 59, 4);
        System.arraycopy(gateway, 0, reply100, 63, 4);
        byte[] reply03 = new byte[83];
        // The MAC is reversed too: 03 02 01 F4 80 00 reads as 00:80:F4:01:02:03, while the IP
        // below is kept in byte order.
        byte[] mac = {3, 2, 1, (byte) 0xF4, (byte) 0x80, 0}; // 7..12, least significant first
        byte[] ip = {(byte) 192, (byte) 168, 1, 10}; // 79..82, in order
        System.arraycopy(mac, 0, reply03, 7, 6);
        System.arraycopy(ip, 0, reply03, 79, 4);

        PortStatisticsDataInformation psdi = new PortStatisticsDataInformation();
        psdi.setPortStatisticsDataInformation(reply100);
        psdi.setPortStatisticsDataInformationSuite(reply03);
        PortStatisticsConfiguration panel = new PortStatisticsConfiguration(
                new WebDiagStrings("com.prinofen.webdiag.resources.WebDiagStrBundle", "en_US"));
        panel.setData(psdi.getDataInformation());

        assertEquals("NOC0401", field(panel, "HOSTNAME0"));
        assertEquals("255.255.255.0", field(panel, "SUBNET_MASK0"));
        assertEquals("192.168.1.254", field(panel, "GATEWAY0"));
        assertEquals("00:80:F4:01:02:03", field(panel, "MAC_ADDRESS0"));
        assertEquals("192.168.1.10", field(panel, "IP_ADDRESS0"));
    }
}
