package com.prinofen.factorycast;

import com.prinofen.factorycast.comm.Server;

import java.io.IOException;
import java.util.Locale;

/**
 * Stand-in for the comm bean library's bean: it forwards to one Server, which talks Modbus TCP to
 * the module.
 */
public class CommBean implements CommBeanSupport {

    private final Server server = new Server();

    public CommBean(Locale locale) {
    }

    public void connect(String host, boolean flag) throws IOException {
        server.open(host);
    }

    public void disconnect() throws IOException {
        server.open(null);
    }

    public void suspend() throws IOException {
        server.close(true);
    }

    public void resume() throws IOException {
        server.open(server.getHost());
    }

    public Server getServer() {
        return server;
    }
}
