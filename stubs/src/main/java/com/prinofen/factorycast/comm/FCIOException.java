package com.prinofen.factorycast.comm;

import java.io.IOException;

/**
 * Stand-in for the comm bean library's protocol error: the module answered with a Modbus exception
 * or a reply that does not fit the request.
 */
public class FCIOException extends IOException {

    private static final long serialVersionUID = 1L;

    public FCIOException(String message) {
        super(message);
    }
}
