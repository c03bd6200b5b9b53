/*
 * Checks MessagingDataInformation with no device: the test builds a 37-byte counters reply and a
 * records reply by hand with little-endian helpers. The counters reply goes to the constructor.
 * addConnections then adds the decoded records to the Messaging object that getMessaging already
 * returned, and the test reads them back through getConnections.
 */
package com.prinofen.webdiag.commclient;

import static org.junit.Assert.assertEquals;

import com.prinofen.webdiag.object.Messaging;
import com.prinofen.webdiag.object.MessagingConnection;

import java.util.Enumeration;

import org.junit.Test;

public class MessagingDataInformationTest {

    /**
     * Least significant byte first; only the low 32 bits of v are written.
     */
    static void putLE32(byte[] b, int at, long v) {
        for (int i = 0; i < 4; i++) b[at + i] = (byte) (v >> (8 * i));
    }

    static void putLE16(byte[] b, int at, int v) {
        b[at] = (byte) v;
        b[at + 1] = (byte) (v >> 8);
    }

    @Test
    public void decodesTheCountersReplyAndTheConnectionRecords() {
        // Seven 32-bit counters from offset 9: 9 + 7 × 4 = 37 bytes.
        byte[] counters = new byte[37];
        // 0xFFFFFFFF checks that the receive counter is read unsigned, as 4294967295 and not −1.
        long[] values = {1, 3, 2, 2, 0xFFFFFFFFL, 500, 7}; // status, connections, local, remote, rx, tx, errors
        for (int i = 0; i < values.length; i++) putLE32(counters, 9 + 4 * i, values[i]);
        MessagingDataInformation mdi = new MessagingDataInformation(counters);
        Messaging mess = mdi.getMessaging();
        assertEquals(1, mess.getStatus());
        assertEquals(3, mess.getNbConnections());
        // mdi sums the local and remote fields, 2 + 2 = 4, apart from the connections field, 3.
        assertEquals(4, mdi.getNbConnections()); // local + remote
        assertEquals(4294967295L, mess.getNbReceiveMessages());
        assertEquals(500, mess.getNbSendMessages());
        assertEquals(7, mess.getNbError());

        // Byte 8 holds the record count, 2. The 24-byte records from offset 9 hold local port,
        // remote port and address, then type, received, sent and errors as 32-bit words.
        byte[] records = new byte[9 + 2 * 24];
        records[8] = 2;
        int at = 9;
        // 0xFFFF must come back as local port 65535, so ports are read unsigned.
        putLE16(records, at, 0xFFFF);
        putLE16(records, at + 2, 502);
        records[at + 4] = (byte) 192; records[at + 5] = (byte) 168; records[at + 6] = 1; records[at + 7] = 20;
        putLE32(records, at + 8, 3);
        putLE32(records, at + 12, 10);
        putLE32(records, at + 16, 20);
        putLE32(records, at + 20, 1);
        at += 24;
        // Unwritten fields stay 0, so the address reads 10.0.0.0. Type 0 reads "Modbus TCP" where
        // type 3 gave "EtherNet/IP".
        putLE16(records, at, 1025);
        records[at + 4] = 10;
        putLE32(records, at + 8, 0);
        putLE32(records, at + 20, 9);
        mdi.addConnections(records, 2);

        Enumeration e = mess.getConnections();
        MessagingConnection first = (MessagingConnection) e.nextElement();
        assertEquals("192.168.1.20", first.getAddress());
        assertEquals(65535, first.getLocalPort());
        assertEquals(502, first.getRemotePort());
        assertEquals("EtherNet/IP", first.getType());
        assertEquals(10, first.getNbReceiveMessages());
        assertEquals(20, first.getNbSendMessages());
        assertEquals(1, first.getNbErrors());
        MessagingConnection second = (MessagingConnection) e.nextElement();
        assertEquals("10.0.0.0", second.getAddress());
        assertEquals(1025, second.getLocalPort());
        assertEquals("Modbus TCP", second.getType());
        assertEquals(9, second.getNbErrors());
    }
}
