package com.belsaria.modbus;

import com.belsaria.buffer.BufferOps;

/**
 * Abstract class to represent a Modbus connection. To implement a real
 * connection, these classes should be derived from this class and a Master
 * initialised to the desired transport. This class takes care of connect and
 * reconnect.
 *
 */
public abstract class Connection
{
    /** The singleton instance of the classes */
    protected static Connection instance = null;
        
    /** The Modbus master itself. */
    private ModbusMaster master;

    /** Depth of connects */
    private int connectCount = 0;
    
    /** The underlying transport. */
    private BufferOps transport = null;
    
    /** Hostname or IP address of remote computer. */
    protected String host;
 
    /** Port number to access. */
    protected int port;

    /**
     * Create a new connection.
     */
    protected Connection()
    {
        super();
     
        // The master starts with no transport, so requests need connect() first.
        master = new ModbusMaster();
    }
    
    /**
     * Connects to the TCP modbus server using the default port.
     * 
     * @param hostname The name of the host computer.
     */
    public synchronized void connect(String hostname)
    {
        connect(hostname, getDefaultPort());
    }

    /**
     * Connects to the TCP modbus server.
     * 
     * @param hostname The name of the host computer.
     * @param port The port number to connect to on that host.
     */
    public synchronized void connect(String hostname, int port)
    {
        // Only the first connect opens a transport and records host and port. Later calls, even
        // with a different host, just raise the count.
        if (connectCount++ == 0)
        {
            this.host =  hostname;
            this.port = port;
    
            // hostname must not be null. An empty name is printed as localhost.
            System.out.print("Performing connect on" + (host.length() == 0 ? "localhost" : host) + ":" + this.port + "..."); //$NON-NLS-1$
            openTransport();
            System.out.println("OK"); //$NON-NLS-1$
        }
    }
    
    /**
     * Performs a reconnect on the transport. This is useful when the transport
     * connection was lost, and you want to begin exchanging data again.
     */
    public synchronized void reconnect()
    {
        // A new transport is opened only after ModbusMaster.closeOnError has dropped the old one.
        // It reuses the host and port from the first connect, so connect must have run before.
        if (master.getTransport() == null)
        {
            System.out.print("Performing reconnect on " + (host.length() == 0 ? "localhost" : host) +  ":" + port + "..."); //$NON-NLS-1$
            openTransport();
            System.out.println("OK"); //$NON-NLS-1$
        }
    }
    
    /**
     * Returns the master, always valid even if no connection has yet been made.
     * 
     * @return The Modbus master.
     */
    public synchronized ModbusMaster getMaster()
    {
        return master;  
    }
            
    /**
     * Returns the port used when no port is given to connect.
     * 
     * @return Default port to use.
     */
    protected abstract int getDefaultPort();
 
    /**
     * Used to initialize the transport implementation in the subclass.
     */
    protected abstract BufferOps createTransport();
    
    /**
     * Initialise the logical connection and plug into the Master.
     */
    private final void openTransport()
    {
        // The subclass builds the transport from the host and port already stored.
        transport = createTransport();
        master.setTransport(transport);
    }
}
