package com.belsaria.modbus;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import com.belsaria.buffer.BufferOps;
import com.belsaria.buffer.ByteStream;

/**
 * Modbus TCP transport: each request goes out behind an MBAP header, and one reply is read back.
 * send and receive return 0, or -1 when the socket can no longer be used (refused or lost
 * connection, time-out, bad header, transaction id mismatch). close() closes the socket; it is
 * what ModbusMaster calls before it drops the transport.
 */
public class TcpTransport implements BufferOps
{
    /** Connect and read time-out in milliseconds. */
    private static final int TIMEOUT = 1000;

    /** The socket, or null when it failed to open or was closed. */
    private Socket socket;
    private DataInputStream in;
    private DataOutputStream out;

    /** Header whose transaction id goes out with each request. */
    private MbapHeader header = new MbapHeader();

    /** Transaction id sent with the last request. */
    private int sentId;

    /**
     * Opens the connection. On failure no socket is kept, and send returns -1.
     * @param host The name or address of the device
     * @param port The port number
     */
    public TcpTransport(String host, int port)
    {
        try
        {
            socket = new Socket();
            socket.connect(new InetSocketAddress(host, port), TIMEOUT);
            socket.setSoTimeout(TIMEOUT);
            in = new DataInputStream(socket.getInputStream());
            out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        }
        catch (IOException e)
        {
            close();
        }
    }

    /**
     * Sets the header whose transaction id is sent.
     * @param header the master's header
     */
    public void setHeader(MbapHeader header)
    {
        this.header = header;
    }

    /**
     * Closes the socket; ModbusMaster calls this before dropping the transport.
     * @return 0
     */
    public int close()
    {
        if (socket != null)
        {
            try
            {
                socket.close();
            }
            catch (IOException e)
            {
            }
            socket = null;
        }
        return 0;
    }

    /**
     * Sends the header and stream.data[0..pos-1]: the unit id, then the PDU.
     */
    public int send(ByteStream stream)
    {
        if (socket == null)
            return -1;
        sentId = header.transactionId & 0xFFFF;
        try
        {
            out.writeShort(sentId);
            out.writeShort(0); // Protocol id
            out.writeShort(stream.pos);
            out.write(stream.data, 0, stream.pos);
            out.flush();
            return 0;
        }
        catch (IOException e)
        {
            return -1;
        }
    }

    /**
     * Reads one reply into stream.data from the unit id on; stream.pos is its length.
     */
    public int receive(ByteStream stream)
    {
        if (socket == null)
            return -1;
        try
        {
            int transactionId = in.readUnsignedShort();
            int protocolId = in.readUnsignedShort();
            int length = in.readUnsignedShort();
            if (transactionId != sentId || protocolId != 0 || length < 1 || length > stream.data.length)
                return -1;
            in.readFully(stream.data, 0, length);
            stream.pos = length;
            return 0;
        }
        catch (IOException e)
        {
            return -1;
        }
    }
}
