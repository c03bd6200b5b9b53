/*
 * Runs the master of the shared TcpConnection against the device fixture, with holding registers
 * 100 to 102 and bits 5, 7 and 12 set. It checks reads and writes of registers and bits, and how
 * the master handles a lost socket, a refused connection and an exception reply.
 */
package com.belsaria.modbus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import device.Device;

public class TcpConnectionTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Device device;
    private Connection connection;
    private ModbusMaster master;

    @Before
    public void startDevice() throws Exception {
        device = DeviceFixture.start(folder.getRoot(), "100=1234\n101=65535\n102=7\n", "5=1\n7=1\n12=1\n");
        connection = TcpConnection.getInstance();
        master = connection.getMaster();
    }

    @After
    public void stopDevice() throws Exception {
        if (device != null)
            DeviceFixture.stop(device);
    }

    @Test
    public void readsTheDataFileAndReadsBackAWrite() {
        long[] values = new long[4];
        master.header.transactionId = 0x1FFFF; // only the low 16 bits go out
        // Returns the count read; values[3] lies past that count and stays 0.
        assertEquals(3, master.readHoldingRegisters(1, 100, 3, values));
        assertArrayEquals(new long[] {1234, 65535, 7, 0}, values);
        // Input registers and unit id 2 see the same table here.
        assertEquals(3, master.readInputRegisters(2, 100, 3, values));
        assertArrayEquals(new long[] {1234, 65535, 7, 0}, values);
        assertEquals(1, master.readRegisterPairs(1, 100, 1, values, false));
        // With false, register 100 is the high half, so one pair from two registers is 1234 << 16
        // | 65535.
        assertEquals(1234L << 16 | 65535, values[0]);

        // writeRegisters returns 0 on success rather than a count.
        assertEquals(0, master.writeRegisters(1, 200, 2, new long[] {5, 0x1234}));
        assertEquals(2, master.readHoldingRegisters(1, 199, 2, values));
        // Register 199 was never written and reads 0.
        assertEquals(0, values[0]);
        assertEquals(5, values[1]);
        assertEquals(2, master.readHoldingRegisters(1, 201, 2, values));
        assertEquals(0x1234, values[0]);
    }

    @Test
    public void readsCoilsAndDiscreteInputsAcrossBytes() {
        long[] bits = new long[10];
        assertEquals(10, master.readCoils(1, 4, 10, bits));
        // Reading from 4, bits 5, 7 and 12 land at indexes 1, 3 and 8.
        assertArrayEquals(new long[] {0, 1, 0, 1, 0, 0, 0, 0, 1, 0}, bits);
        bits = new long[10];
        assertEquals(10, master.readDiscreteInputs(1, 4, 10, bits));
        assertArrayEquals(new long[] {0, 1, 0, 1, 0, 0, 0, 0, 1, 0}, bits);
        bits = new long[1968]; // a byte count of 246, past a signed byte
        // 1968 / 8 = 246 reply bytes.
        assertEquals(1968, master.readCoils(1, 0, 1968, bits));
        assertEquals(1, bits[12]);
    }

    @Test
    public void lostConnectionFailsUntilReconnect() throws Exception {
        long[] values = new long[1];
        master.getTransport().close(); // the connection is lost
        // The send on the closed socket fails, and the master drops the transport.
        assertEquals(-1, master.readHoldingRegisters(1, 100, 1, values));
        assertNull(master.getTransport());
        connection.reconnect();
        assertEquals(1, master.readHoldingRegisters(1, 100, 1, values));
        assertEquals(1234, values[0]);

        DeviceFixture.stop(device);
        device = null;
        connection.reconnect(); // refused: the transport has no socket
        // The transport that failed to connect is dropped as well, so reads keep returning -1
        // without a device.
        assertEquals(-1, master.readHoldingRegisters(1, 100, 1, values));
        assertNull(master.getTransport());
    }

    @Test
    public void exceptionReplyGivesMinusOneAndKeepsTheTransport() {
        long[] values = new long[2];
        // Two registers from 65535 run past the last address, so the device answers with an
        // exception; the transport stays usable.
        assertEquals(-1, master.readHoldingRegisters(1, 65535, 2, values)); // past the last address
        assertNotNull(master.getTransport());
        assertEquals(1, master.readHoldingRegisters(1, 100, 1, values));
    }
}
