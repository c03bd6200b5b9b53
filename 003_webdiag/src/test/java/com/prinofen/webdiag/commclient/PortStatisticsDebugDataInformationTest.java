/*
 * Checks that PortStatisticsDebugDataInformation turns a 217-byte reply into exactly fifteen named
 * ObjectIO entries, each holding its decoded value as text, and that noneForallValues fills the
 * same fifteen entries with -1.
 */
package com.prinofen.webdiag.commclient;

import static org.junit.Assert.assertEquals;

import com.prinofen.webdiag.object.ObjectIO;

import java.util.Iterator;

import org.junit.Test;

public class PortStatisticsDebugDataInformationTest {

    /**
     * Writes the low size bytes of v little-endian from at, e.g. 100 in two bytes as 0x64 0x00.
     */
    static void putLE(byte[] b, int at, long v, int size) {
        for (int i = 0; i < size; i++) b[at + i] = (byte) (v >> (8 * i));
    }

    static String value(ObjectIOMap map, String id) {
        return ((ObjectIO) map.get(id)).getObjectValue();
    }

    @Test
    public void decodesEachCounterIntoItsEntry() {
        byte[] reply = new byte[217];
        putLE(reply, 23, 2, 2);
        putLE(reply, 25, 100, 2);
        // Offsets pair in order with the 32-bit counters listed in expected, from Frames Transmit
        // OK at 37 to Number Outbound Packets Error at 213.
        int[] at32 = {37, 41, 45, 53, 57, 73, 173, 185, 189, 197, 209, 213};
        // 0xFFFFFFF0 must read as 4294967280, so the counter is decoded unsigned rather than as
        // the int -16.
        long[] v32 = {1000, 2000, 3, 4, 5, 6, 0xFFFFFFF0L, 7, 8, 9000, 10, 11};
        for (int i = 0; i < at32.length; i++) putLE(reply, at32[i], v32[i], 4);
        // Label length 5 at 105 and its bytes from 107 give Interface Label port1.
        putLE(reply, 105, 5, 2);
        System.arraycopy("port1".getBytes(), 0, reply, 107, 5);

        PortStatisticsDebugDataInformation psddi = new PortStatisticsDebugDataInformation();
        psddi.setPortStatisticsDebugDataInformation(reply, 1);
        ObjectIOMap map = psddi.getDataInformation();
        String[][] expected = {{"Interface Label", "port1"}, {"Link speed operational", "100"},
                {"Ethernet control operationnal", "2"}, {"Frames Transmit OK", "1000"},
                {"Frames Received OK", "2000"}, {"Collisions", "3"}, {"Excessive collisions", "4"},
                {"CRC errors", "5"}, {"Late collision", "6"}, {"Number Bytes Received", "4294967280"},
                {"Number Inbound Packets Discard", "7"}, {"Number Inbound Packets Error", "8"},
                {"Number Bytes Sent", "9000"}, {"Number Outbound Packets Discard", "10"},
                {"Number Outbound Packets Error", "11"}};
        assertEquals(expected.length, map.size());
        for (String[] e : expected) assertEquals(e[0], e[1], value(map, e[0]));
    }

    @Test
    public void aPortThatCannotBeReadGetsMinusOneEverywhere() {
        PortStatisticsDebugDataInformation psddi = new PortStatisticsDebugDataInformation();
        psddi.noneForallValues();
        ObjectIOMap map = psddi.getDataInformation();
        assertEquals(15, map.size());
        for (Iterator it = map.iterator(); it.hasNext();) assertEquals("-1", ((ObjectIO) it.next()).getObjectValue());
    }
}
