package com.belsaria.modbus;

import com.belsaria.buffer.BufferOps;

/**
 * Class to represent a Modbus TCP/IP 502 connection (private constructor).
 *
 */
public class TcpConnection extends Connection
{
    /**
     * Constructor is private, so use getInstance() to get the singleton.
     */
    private TcpConnection()
    {
        super();
    }

    /**
     * Gets the singleton instance of this class.
     * @return The singleton instance of this class.
     */
    public synchronized static Connection getInstance()
    {
        // instance is the static field shared with all Connection subclasses, so this returns
        // whichever subclass created it first.
        if (instance == null)
        {
            instance = new TcpConnection();
        }

        return instance;
    }

    /**
     * Default port is 502.
     * @return The default port.
     */
    protected final int getDefaultPort()
    {
        // 502 is the registered Modbus TCP port.
        return 502; // Default port
    }

    /**
     * Creates the TCP transport for the current host and port.
     * @return the TCP transport.
     */
    protected final BufferOps createTransport()
    {
        // Called only from openTransport, after connect has set host and port.
        return new TcpTransport(host, port);
    }
}
