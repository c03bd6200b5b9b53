package com.prinofen.factorycast;

import com.prinofen.factorycast.comm.Server;

import java.io.IOException;

/**
 * Stand-in for the comm bean library's bean interface (the library itself cannot be had): the link
 * to one module, through which the webdiag applets read it over Modbus TCP.
 */
public interface CommBeanSupport {

    /** Opens the link to host; the flag is not used by this stand-in. */
    public void connect(String host, boolean flag) throws IOException;

    public void disconnect() throws IOException;

    /** Closes the link until resume(). */
    public void suspend() throws IOException;

    public void resume() throws IOException;

    /** Never null, even before connect. */
    public Server getServer();
}
