package com.belsaria.modbus;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import device.Device;

/**
 * Starts the device stand-in at 127.0.0.3:502 on the given data, with the reset commands of
 * stubs/device, and gives the shared TcpConnection
 * a fresh transport to it. Device.close keeps serving the connections already open, so stop also
 * drops ours.
 */
public class DeviceFixture {

    public static final String HOST = "127.0.0.3";

    public static Device start(File dir, String registers, String bits) throws IOException {
        Files.write(new File(dir, "registers.properties").toPath(), registers.getBytes("ISO-8859-1"));
        Files.write(new File(dir, "bits.properties").toPath(), bits.getBytes("ISO-8859-1"));
        Files.copy(new File("stubs/device/resets.properties").toPath(), new File(dir, "resets.properties").toPath());
        Device device = new Device(dir, HOST, 502, 0);
        Connection connection = TcpConnection.getInstance();
        connection.connect(HOST);
        dropTransport();
        connection.reconnect();
        return device;
    }

    public static void stop(Device device) throws IOException {
        device.close();
        dropTransport();
    }

    private static void dropTransport() {
        ModbusMaster master = TcpConnection.getInstance().getMaster();
        if (master.getTransport() != null) {
            master.getTransport().close();
            master.setTransport(null);
        }
    }
}
