package com.prinofen.factorycast.comm;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Stand-in for the comm bean library's server object: Modbus TCP requests to the module on port
 * 502 (setting: system property factorycast.port). Replies are returned as PDUs from the function
 * code on, as the webdiag default frames show them; a Modbus exception reply throws FCIOException.
 * A link dropped by an error is opened again by the next request, unless it is suspended.
 */
public class Server {

    private static final int TIMEOUT = 3000;

    private String host;
    private boolean suspended;
    private Socket socket;
    private int transaction;

    public synchronized String getHost() {
        return host;
    }

    /** Opens the link to host (none when host is null), closing the one before. */
    public synchronized void open(String host) throws IOException {
        close(false);
        this.host = host;
        if (host != null) {
            socket = new Socket();
            socket.connect(new InetSocketAddress(host, Integer.getInteger("factorycast.port", 502).intValue()), TIMEOUT);
            socket.setSoTimeout(TIMEOUT);
        }
    }

    public synchronized void close(boolean suspend) throws IOException {
        suspended = suspend;
        if (socket != null)
            socket.close();
        socket = null;
    }

    /** Function fc (8: diagnostics) with sub-function, data code and request bytes (may be null). */
    public synchronized byte[] readModbus(int fc, int subFn, int dataCode, int unit, byte[] params) throws IOException {
        int n = params == null ? 0 : params.length;
        byte[] pdu = new byte[5 + n];
        pdu[0] = (byte) fc;
        pdu[1] = (byte) (subFn >> 8);
        pdu[2] = (byte) subFn;
        pdu[3] = (byte) (dataCode >> 8);
        pdu[4] = (byte) dataCode;
        if (n > 0)
            System.arraycopy(params, 0, pdu, 5, n);
        return transact(unit, pdu);
    }

    /** Function 3: [unit][0x03][byte count][registers, high byte first]. */
    public synchronized byte[] readRegister(int start, int count) throws IOException {
        byte[] reply = transact(255, new byte[] { 3, (byte) (start >> 8), (byte) start, (byte) (count >> 8), (byte) count });
        byte[] adu = new byte[reply.length + 1];
        adu[0] = (byte) 255;
        System.arraycopy(reply, 0, adu, 1, reply.length);
        return adu;
    }

    /** The first of count holding registers from start. */
    public synchronized short readStatusLedModule(short start, short count) throws IOException {
        byte[] reply = readRegister(start, count);
        return (short) ((reply[3] & 0xFF) << 8 | reply[4] & 0xFF);
    }

    /** Platform from the product name (device identification): 0 M340, 1 Premium, 2 Quantum. */
    public synchronized int getPlateform() {
        try {
            byte[] reply = transact(255, new byte[] { 0x2B, 0x0E, 4, 4 });
            String name = new String(reply, 9, reply[8] & 0xFF, "ISO-8859-1");
            if (name.indexOf("Premium") >= 0)
                return 1;
            if (name.indexOf("Quantum") >= 0)
                return 2;
        } catch (Exception e) {
            // unknown: M340
        }
        return 0;
    }

    private byte[] transact(int unit, byte[] pdu) throws IOException {
        if (socket == null && !suspended && host != null)
            open(host);
        if (socket == null)
            throw new IOException("Not connected");
        int id = ++transaction & 0xFFFF;
        byte[] frame = new byte[7 + pdu.length];
        frame[0] = (byte) (id >> 8);
        frame[1] = (byte) id;
        frame[4] = (byte) ((pdu.length + 1) >> 8);
        frame[5] = (byte) (pdu.length + 1);
        frame[6] = (byte) unit;
        System.arraycopy(pdu, 0, frame, 7, pdu.length);
        try {
            OutputStream out = socket.getOutputStream();
            out.write(frame);
            out.flush();
            DataInputStream in = new DataInputStream(socket.getInputStream());
            int replyId = in.readUnsignedShort();
            in.readUnsignedShort();
            byte[] reply = new byte[in.readUnsignedShort() - 1];
            in.readUnsignedByte();
            in.readFully(reply);
            if (replyId != id)
                throw new IOException("Transaction " + replyId + " answers " + id);
            if ((reply[0] & 0x80) != 0)
                throw new FCIOException("Modbus exception " + (reply.length > 1 ? reply[1] : 0) + " to function " + pdu[0]);
            return reply;
        } catch (FCIOException e) {
            throw e;
        } catch (IOException e) {
            close(false);
            throw e;
        }
    }
}
