package device;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the Ethernet module that the applets diagnose: a Modbus TCP server and an HTTP
 * server on a loopback address, serving data from files a user can edit. The data folder holds
 * registers.properties (address=value: holding registers, read by functions 3 and 4, written by
 * 16), bits.properties (address=0|1: read by functions 1 and 2), device.properties (productName,
 * answered to function 43/14), suites/ (function 8 replies, one file of hex bytes per reply PDU,
 * named sub-function, data code and request bytes, e.g. 21-105-1e.hex, or 21-106.hex for any
 * request bytes), resets.properties (the module's reset commands, address=ranges, e.g.
 * 300=306-313,514-515: a function 16 write of one register at the address clears the registers in
 * the ranges and leaves the address as it was) and http/ (files served by path, the query
 * ignored). A write to suite 116 copies its request bytes into the 115 reply from byte 5 on. Settings (system properties of main):
 * device.dir (stubs/device), device.address (127.0.0.1), device.modbusPort (502),
 * device.httpPort (80).
 */
public class Device {

    private final File dir;
    private final Map registers;
    private final Map bits;
    private final Properties resets;
    private final Map writtenSuites = new HashMap();
    private final List clients = new ArrayList();
    private final Thread acceptor;
    private final ServerSocket modbus;
    private final HttpServer http;

    public static void main(String[] args) throws IOException {
        new Device(new File(System.getProperty("device.dir", "stubs/device")),
                System.getProperty("device.address", "127.0.0.1"),
                Integer.getInteger("device.modbusPort", 502).intValue(),
                Integer.getInteger("device.httpPort", 80).intValue());
    }

    public Device(File dir, String address, int modbusPort, int httpPort) throws IOException {
        this.dir = dir;
        registers = load("registers.properties");
        bits = load("bits.properties");
        resets = properties("resets.properties");
        InetAddress host = InetAddress.getByName(address);
        modbus = new ServerSocket(modbusPort, 50, host);
        http = HttpServer.create(new InetSocketAddress(host, httpPort), 0);
        http.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                serveFile(exchange);
            }
        });
        http.start();
        acceptor = new Thread("device-modbus") {
            public void run() {
                accept();
            }
        };
        acceptor.start();
        System.out.println("Device on " + address + ": Modbus port " + modbus.getLocalPort()
                + ", HTTP port " + http.getAddress().getPort() + ", data " + dir);
    }

    /**
     * Stops both servers and drops the connections they hold; once it returns, the ports are free.
     */
    public void close() throws IOException {
        http.stop(0);
        synchronized (clients) {
            modbus.close();
            for (Iterator it = clients.iterator(); it.hasNext();)
                ((Socket) it.next()).close();
        }
        try {
            acceptor.join(); // the listening socket is released when its accept() returns
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private Properties properties(String name) {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(new File(dir, name))) {
            p.load(in);
        } catch (IOException e) {
            // no such data: everything reads 0, no reset commands
        }
        return p;
    }

    private Map load(String name) {
        Map map = new HashMap();
        Properties p = properties(name);
        for (Iterator it = p.keySet().iterator(); it.hasNext();) {
            String key = (String) it.next();
            map.put(Integer.valueOf(key.trim()), Integer.decode(p.getProperty(key).trim()));
        }
        return map;
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        File file = new File(dir, "http" + exchange.getRequestURI().getPath());
        byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : "Not found".getBytes();
        exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void accept() {
        while (!modbus.isClosed()) {
            try {
                final Socket socket = modbus.accept();
                synchronized (clients) {
                    if (modbus.isClosed()) {
                        socket.close(); // came in while closing
                        return;
                    }
                    clients.add(socket);
                }
                Thread t = new Thread("device-client") {
                    public void run() {
                        serve(socket);
                    }
                };
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    /** One Modbus TCP connection: MBAP header (transaction, protocol, length, unit), then PDU. */
    private void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                int transaction = in.readUnsignedShort();
                in.readUnsignedShort();
                byte[] adu = new byte[in.readUnsignedShort()];
                in.readFully(adu);
                byte[] request = new byte[adu.length - 1];
                System.arraycopy(adu, 1, request, 0, request.length);
                byte[] reply = answer(request);
                byte[] frame = new byte[7 + reply.length];
                frame[0] = (byte) (transaction >> 8);
                frame[1] = (byte) transaction;
                frame[4] = (byte) ((reply.length + 1) >> 8);
                frame[5] = (byte) (reply.length + 1);
                frame[6] = adu[0];
                System.arraycopy(reply, 0, frame, 7, reply.length);
                out.write(frame);
                out.flush();
            }
        } catch (IOException e) {
            // client gone
        }
    }

    private synchronized byte[] answer(byte[] pdu) throws IOException {
        int fc = pdu[0] & 0xFF;
        int start = word(pdu, 1);
        int count = word(pdu, 3);
        if (fc >= 1 && fc <= 4 && start + count > 65536)
            return new byte[] { (byte) (fc | 0x80), 2 }; // illegal data address
        switch (fc) {
        case 1:
        case 2: {
            byte[] reply = new byte[2 + (count + 7) / 8];
            reply[0] = (byte) fc;
            reply[1] = (byte) (reply.length - 2);
            for (int i = 0; i < count; i++) {
                if (value(bits, start + i) != 0)
                    reply[2 + i / 8] |= 1 << (i % 8);
            }
            return reply;
        }
        case 3:
        case 4: {
            byte[] reply = new byte[2 + 2 * count];
            reply[0] = (byte) fc;
            reply[1] = (byte) (2 * count);
            for (int i = 0; i < count; i++) {
                int v = value(registers, start + i);
                reply[2 + 2 * i] = (byte) (v >> 8);
                reply[3 + 2 * i] = (byte) v;
            }
            return reply;
        }
        case 16: {
            String cleared = count == 1 ? resets.getProperty(String.valueOf(start)) : null;
            if (cleared != null) {
                for (String range : cleared.split(",")) {
                    String[] ends = range.split("-");
                    for (int a = Integer.parseInt(ends[0].trim()); a <= Integer.parseInt(ends[ends.length - 1].trim()); a++)
                        registers.put(Integer.valueOf(a), Integer.valueOf(0));
                }
            } else
                for (int i = 0; i < count; i++)
                    registers.put(Integer.valueOf(start + i), Integer.valueOf(word(pdu, 6 + 2 * i)));
            byte[] reply = new byte[5];
            System.arraycopy(pdu, 0, reply, 0, 5);
            return reply;
        }
        case 8:
            return suite(pdu);
        case 0x2B: {
            Properties p = new Properties();
            try (InputStream in = new FileInputStream(new File(dir, "device.properties"))) {
                p.load(in);
            }
            byte[] name = p.getProperty("productName", "").getBytes("ISO-8859-1");
            // MEI 14, read code echoed, conformity 1, no more, one object: 4 (product name)
            byte[] reply = new byte[9 + name.length];
            reply[0] = 0x2B;
            reply[1] = 0x0E;
            reply[2] = pdu[2];
            reply[3] = 0x01;
            reply[6] = 1;
            reply[7] = 0x04;
            reply[8] = (byte) name.length;
            System.arraycopy(name, 0, reply, 9, name.length);
            return reply;
        }
        default:
            return new byte[] { (byte) (fc | 0x80), 1 };
        }
    }

    /** Function 8: the reply stored for sub-function, data code and request bytes. */
    private byte[] suite(byte[] pdu) throws IOException {
        String key = word(pdu, 1) + "-" + word(pdu, 3);
        StringBuffer params = new StringBuffer();
        for (int i = 5; i < pdu.length; i++)
            params.append(String.format("%02x", pdu[i] & 0xFF));
        if (key.equals("21-116")) {
            byte[] mirroring = stored("21-115");
            if (mirroring == null)
                return new byte[] { (byte) 0x88, 2 };
            System.arraycopy(pdu, 5, mirroring, 5, pdu.length - 5);
            writtenSuites.put("21-115", mirroring);
            return pdu;
        }
        byte[] reply = params.length() > 0 ? stored(key + "-" + params) : null;
        if (reply == null)
            reply = stored(key);
        return reply != null ? reply : new byte[] { (byte) 0x88, 2 };
    }

    private byte[] stored(String key) throws IOException {
        if (writtenSuites.containsKey(key))
            return (byte[]) writtenSuites.get(key);
        File file = new File(dir, "suites/" + key + ".hex");
        if (!file.isFile())
            return null;
        String text = new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").replaceAll("#[^\n]*", " ").trim();
        if (text.length() == 0)
            return new byte[0];
        String[] hex = text.split("\\s+");
        byte[] bytes = new byte[hex.length];
        for (int i = 0; i < hex.length; i++)
            bytes[i] = (byte) Integer.parseInt(hex[i], 16);
        return bytes;
    }

    private static int word(byte[] b, int i) {
        return i + 1 < b.length ? (b[i] & 0xFF) << 8 | b[i + 1] & 0xFF : 0;
    }

    private static int value(Map map, int address) {
        Integer v = (Integer) map.get(Integer.valueOf(address));
        return v == null ? 0 : v.intValue();
    }
}
