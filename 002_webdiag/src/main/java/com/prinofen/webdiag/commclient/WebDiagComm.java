/*
 * Holds one CommBean connection to a device and sends diagnostic requests through its server. Most
 * requests are readModbus calls with fixed numbers and zero to three parameter bytes. connect must
 * run first: until then comm is null, and each read skips the request and returns null, or 0 for
 * the LED read. Most reads store the reply in the shared data field, check it with checkReponse or
 * checkRegisterReponse, and return it. They return null when there is no reply, the reply is
 * rejected or an exception occurs. Exceptions are printed, not thrown to callers.
 */
package com.prinofen.webdiag.commclient;

import com.prinofen.factorycast.CommBean;
import com.prinofen.factorycast.CommBeanSupport;
import com.prinofen.factorycast.comm.FCIOException;

import java.io.IOException;
import java.util.Locale;

public class WebDiagComm {

    /**
     * Null until connect runs, and every read tests it before sending. disconnect does not clear
     * it, so after disconnect the null guard still passes and reads go to the server again.
     */
    private CommBean comm = null;
    /**
     * Reply of the most recent read, shared by most reads; the services read uses a local variable
     * instead. Each read clears or replaces the reference. An array already returned to a caller
     * is therefore not altered by a later read.
     */
    private byte[] data = null;
    private byte[] SndData = null;

    public CommBean getCommBean() {
        return comm;
    }

    /**
     * Builds a new CommBean with the default locale on every call, replacing any earlier one, and
     * assigns it before connecting. A failed connect is only printed. comm is then still non-null,
     * so the reads go on to call its server.
     */
    public void connect(String host) {
        comm = new CommBean(Locale.getDefault());
        try {
            ((CommBeanSupport) comm).connect(host, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Leaves comm set. A later connect creates a fresh CommBean rather than reusing this one.
     */
    public void disconnect() {
        try {
            ((CommBeanSupport) comm).disconnect();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void resume() {
        try {
            ((CommBeanSupport) comm).resume();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void suspend() {
        try {
            ((CommBeanSupport) comm).suspend();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Accepts a register reply only when byte 1 is 0x03 and byte 2 equals expectedByteCount.
     * readRegisterInformation passes 0x42, which is twice the 0x21 it gives readRegister: bytes 1
     * and 2 of 0x03, 0x42 pass, while 0x03, 0x40 or 0x83, 0x42 fail. The array needs at least
     * three bytes. A shorter one throws an index exception, and the caller's generic catch turns
     * that into a null result.
     */
    protected boolean checkRegisterReponse(byte[] response, byte expectedByteCount) {
        boolean check = true;
        if (response[1] == 0x03) {
            if (response[2] != expectedByteCount) {
                check = false;
            }
        } else {
            check = false;
        }
        return check;
    }

    /**
     * Rejects a reply only when byte 1 has its high bit set: 0x88 gives false, 0x08 gives true,
     * and no other byte is examined. Arrays shorter than two bytes throw, and the calling read
     * treats that as a failed read and returns null.
     */
    protected boolean checkReponse(byte[] response) {
        boolean check = true;
        if ((response[1] & 0x80) != 0) {
            // response in error
            check = false;
        }
        return check;
    }


    /**
     * Sends 107 as the third number with firstVariable as the only parameter byte. The other reads
     * follow the same pattern with a different third number and parameter list.
     */
    public synchronized byte[] readGlobalStatusDeviceInformation(byte firstVariable) //Global Status Device Information Suite
    {
        byte[] params = null;

        try {
            if (comm != null) {
                // With the catch blocks below, this makes sure a call never hands back an earlier
                // read's reply when its own request fails.
                data = null;
                params = new byte[1];

                params[0] = firstVariable;

                data = ((CommBeanSupport) comm).getServer().readModbus(8, 21, 107, 255, params);

                // A null reply is returned as null without being checked.
                if (data != null) {
                    boolean check = checkReponse(data);

                    if (check == false) {
                        // bad response 
                        data = null;
                    }
                }

            }
        } catch (FCIOException ex) {
            data = null;
            ex.printStackTrace();
        } catch (IOException ioEx) {
            data = null;
            ioEx.printStackTrace();
        } catch (Exception ex) {
            data = null;
            ex.printStackTrace();
        }
        // Holds this call's accepted reply or null. Because the method is synchronized, no other
        // read on this instance can replace data before it returns.
        return data;
    }

    /**
     * Returns 0 when comm is null and -1 after any exception. A 0 result therefore does not prove
     * that a reading was taken. Synchronized like the other reads, since a failure clears data.
     */
    public synchronized short readGlobalStatusLedsInformation() {
        short value = 0;
        try {
            if (comm != null) {
                value = ((CommBeanSupport) comm).getServer().readStatusLedModule((short) 0, (short) 1);
            }
        } catch (Exception ex) {
            value = -1;
            data = null;
            ex.printStackTrace();
        }
        return value;
    }

    public synchronized byte[] readGlobalStatusServicesInformation() //Global Status Services Information Suite
    {
        // uses a local result, the shared data buffer is left untouched
        byte[] response = null;
        byte[] params = null;

        try {
            if (comm != null) {
                // Uses 118 as the third number with params left null, so no parameter bytes are
                // passed. The reply is checked like those of the reads that use data.
                response = ((CommBeanSupport) comm).getServer().readModbus(8, 21, 118, 255, params);

                if (response != null) {
                    boolean check = checkReponse(response);

                    if (check == false) {
                        // bad response 
                        response = null;
                    }
                }

            }
        } catch (FCIOException ex) {
            response = null;
            ex.printStackTrace();
        } catch (IOException ioEx) {
            response = null;
            ioEx.printStackTrace();
        } catch (Exception ex) {
            response = null;
            ex.printStackTrace();
        }
        return response;
    }

    //	Global Status Information Suite
    public synchronized byte[] readGlobalStatusInformation() {
        byte[] params = null;

        try {
            if (comm != null) {
                data = null;

                // Uses 106 as the third number with no parameter bytes.
                data = ((CommBeanSupport) comm).getServer().readModbus(8, 21, 106, 255, params);

                if (data != null) {
                    boolean check = checkReponse(data);

                    if (check == false) {
                        // bad response 
                        data = null;
                    }
                }

            }
        } catch (FCIOException ex) {
            data = null;
            ex.printStackTrace();
        } catch (IOException ioEx) {
            data = null;
            ioEx.printStackTrace();
        } catch (Exception ex) {
            data = null;
            ex.printStackTrace();
        }
        return data;
    }

    //	Read register Suite
    public synchronized byte[] readRegisterInformation() {
        try {
            if (comm != null) {
                data = null;
                // Unlike the other reads, this one calls readRegister with arguments 0 and 0x21.
                // Its reply is checked by checkRegisterReponse against byte count 0x42 rather than
                // by checkReponse.
                data = ((CommBeanSupport) comm).getServer().readRegister(0, 0x21);

                if (data != null) {
                    boolean check = checkRegisterReponse(data, (byte) 0x42);

                    // bad response 
                    if (check == false) {
                        data = null;
                    }
                }

            }
        } catch (FCIOException ex) {
            data = null;
            ex.printStackTrace();
        } catch (IOException ioEx) {
            data = null;
            ioEx.printStackTrace();
        } catch (Exception ex) {
            data = null;
            ex.printStackTrace();
        }

        return data;
    }

    //	Global Redundancy Information Suite
    public synchronized byte[] readRedundancyInformation(int port) {
        byte[] params = null;

        try {
            if (comm != null) {
                data = null;
                params = new byte[1];
                // Only the low 8 bits of port are sent: port 300 goes out as 44, and -1 as 0xFF.
                params[0] = (byte) port;

                data = ((CommBeanSupport) comm).getServer().readModbus(8, 21, 114, 255, params);

                if (data != null) {

                    boolean check = checkReponse(data);

                    // bad response 
                    if (check == false) {
                        // bad response 
                        data = null;
                    }
                }

            }
        } catch (FCIOException ex) {
            data = null;
            ex.printStackTrace();
        } catch (IOException ioEx) {
            data = null;
            ioEx.printStackTrace();
        } catch (Exception ex) {
            data = null;
            ex.printStackTrace();
        }

        return data;
    }

    //  Ethernet Port Statistics Information Suite
    public synchronized byte[] readportStatisticsInformation() {
        byte[] params = null;

        try {
            // Clears data before the comm test, unlike the other reads. With comm null the result
            // is null either way, since data only ever receives a reply while comm is non-null.
            data = null;
            if (comm != null) {
                data = ((CommBeanSupport) comm).getServer().readModbus(8, 21, 100, 255, params);

                if (data != null) {

                    boolean check = checkReponse(data);

                    // bad response 
                    if (check == false) {
                        // bad response 
                        data = null;
                    }
                }
            }
        } catch (FCIOException ex) {
            data = null;
            ex.printStackTrace();
        } catch (IOException ioEx) {
            data = null;
            ioEx.printStackTrace();
        } catch (Exception ex) {
            data = null;
            ex.printStackTrace();
        }

        return data;
    }

    //	 Ethernet Port Statistics Information Suite.
    public synchronized byte[] readportStatisticsInformationSuite() {
        byte[] params = null;

        try {
            if (comm != null) {
                data = null;
                // Written in hex: 0xff is the same 255 the other reads pass, and the third number
                // here is 3.
                data = ((CommBeanSupport) comm).getServer().readModbus(8, 21, 0x03, 0xff, params);

                if (data != null) {
                    boolean check = checkReponse(data);

                    // bad response 
                    if (check == false) {
                        // bad response 
                        data = null;
                    }
                }

            }
        } catch (FCIOException ex) {
            data = null;
            ex.printStackTrace();
        } catch (IOException ioEx) {
            data = null;
            ioEx.printStackTrace();
        } catch (Exception ex) {
            data = null;
            ex.printStackTrace();
        }

        return data;
    }

    // Ethernet Port Statistics Debug Suite
    public synchronized byte[] readportStatisticsDebugInformation(int port) {
        byte[] params = null;

        try {
            if (comm != null) {
                data = null;
                params = new byte[3];
                params[0] = 0x02;
                // The port is cut to its low 8 bits, as in readRedundancyInformation. It is
                // sent between the fixed bytes 0x02 and 0x00.
                params[1] = (byte) port;
                params[2] = 0x00;


                // Uses 22 as the second number where every other request here uses 21. The third
                // number 01 is a Java octal literal equal to 1.
                data = ((CommBeanSupport) comm).getServer().readModbus(8, 22, 01, 255, params);

                if (data != null) {
                    boolean check = checkReponse(data);

                    // bad response 
                    if (check == false) {
                        // bad response 
                        data = null;
                    }
                }

            }
        } catch (FCIOException ex) {
            data = null;
            ex.printStackTrace();
        } catch (IOException ioEx) {
            data = null;
            ioEx.printStackTrace();
        } catch (Exception ex) {
            data = null;
            ex.printStackTrace();
        }

        return data;
    }

    //	Processor Load Information Suite
    public synchronized byte[] readProcessorLoadInformation() {
        byte[] params = null;

        try {
            if (comm != null) {
                data = null;

                // Uses 117 as the third number with no parameter bytes.
                data = ((CommBeanSupport) comm).getServer().readModbus(8, 21, 117, 255, params);

                if (data != null) {
                    boolean check = checkReponse(data);

                    // bad response 
                    if (check == false) {
                        // bad response 
                        data = null;
                    }
                }

            }
        } catch (FCIOException ex) {
            data = null;
            ex.printStackTrace();
        } catch (IOException ioEx) {
            data = null;
            ioEx.printStackTrace();
        } catch (Exception ex) {
            data = null;
            ex.printStackTrace();
        }

        return data;
    }

    // Setup Port Mirroring Suite
    public synchronized byte[] readSetupPortMirroringInformation() {
        byte[] params = null;

        try {
            if (comm != null) {
                data = null;

                // Uses 115 as the third number. The write method below sends 116 with three
                // parameter bytes through the same readModbus call.
                data = ((CommBeanSupport) comm).getServer().readModbus(8, 21, 115, 255, params);

                if (data != null) {
                    boolean check = checkReponse(data);

                    // bad response 
                    if (check == false) {
                        // bad response 
                        data = null;
                    }
                }
            }
        } catch (FCIOException ex) {
            data = null;
            ex.printStackTrace();
        } catch (IOException ioEx) {
            data = null;
            ioEx.printStackTrace();
        } catch (Exception ex) {
            data = null;
            ex.printStackTrace();
        }

        return data;
    }

    //	Ethernet Messaging Connetions Information Suite
    public synchronized byte[] readMessagingConnectionInformation(byte firstConnection,
            byte count) {
        byte[] params = null;

        try {
            if (comm != null) {
                data = null;
                // Two parameter bytes in this order: firstConnection, then count. Both are passed
                // unchanged, so count is not checked against any limit here.
                params = new byte[2];
                params[0] = firstConnection;
                params[1] = count;

                data = ((CommBeanSupport) comm).getServer().readModbus(8, 21, 102, 255, params);

                if (data != null) {
                    boolean check = checkReponse(data);
                    // bad response 
                    if (check == false) {
                        // bad response 
                        data = null;
                    }
                }

            }
        } catch (FCIOException ex) {
            data = null;
            ex.printStackTrace();
        } catch (IOException ioEx) {
            data = null;
            ioEx.printStackTrace();
        } catch (Exception ex) {
            data = null;
            ex.printStackTrace();
        }

        return data;
    }

    //	Messaging Information Suite
    public synchronized byte[] readMessagingInformation() {
        byte[] params = null;

        try {
            if (comm != null) {
                data = null;

                // Uses 101 as the third number with no parameter bytes.
                data = ((CommBeanSupport) comm).getServer().readModbus(8, 21, 101, 255, params);

                if (data != null) {
                    boolean check = checkReponse(data);
                    // bad response 
                    if (check == false) {
                        // bad response 
                        data = null;
                    }
                }

            }
        } catch (FCIOException ex) {
            data = null;
            ex.printStackTrace();
        } catch (IOException ioEx) {
            data = null;
            ioEx.printStackTrace();
        } catch (Exception ex) {
            data = null;
            ex.printStackTrace();
        }

        return data;
    }

    //	IOScanning Variable Information Suite
    public synchronized byte[] readIoscanningVariableInformation(byte firstVariable) {
        byte[] params = null;

        try {
            if (comm != null) {
                data = null;
                params = new byte[1];
                params[0] = firstVariable;

                // Same pattern as readGlobalStatusDeviceInformation, but with 105 as the third
                // number.
                data = ((CommBeanSupport) comm).getServer().readModbus(8, 21, 105, 255, params);

                if (data != null) {
                    boolean check = checkReponse(data);

                    // bad response 
                    if (check == false) {
                        // bad response 
                        data = null;
                    }
                }

            }
        } catch (FCIOException ex) {
            data = null;
            ex.printStackTrace();
        } catch (IOException ioEx) {
            data = null;
            ioEx.printStackTrace();
        } catch (Exception ex) {
            data = null;
            ex.printStackTrace();
        }

        return data;
    }

    //	IOScanning Information Suite
    public synchronized byte[] readIoscanningInformation() {
        byte[] params = null;

        try {
            if (comm != null) {
                data = null;

                // Uses 104 as the third number with no parameter bytes.
                data = ((CommBeanSupport) comm).getServer().readModbus(8, 21, 104, 255, params);

                if (data != null) {
                    boolean check = checkReponse(data);
                    // bad response 
                    if (check == false) {
                        // bad response 
                        data = null;
                    }
                }
            }
        } catch (FCIOException ex) {
            data = null;
            ex.printStackTrace();
        } catch (IOException ioEx) {
            data = null;
            ioEx.printStackTrace();
        } catch (Exception ex) {
            data = null;
            ex.printStackTrace();
        }

        return data;
    }

    ///////////////////////////////////////////////////////////////////////////////
    ////////////////////////// In Write Mode ///////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////
    // Write PortMirroring Port Suite
    public synchronized boolean writeSetupPortMirroringInformation(long status,
            long sourcePort, long destinationPort) {
        byte[] params = null;
        // True only for a reply that checkReponse accepts; no connection, no reply, an
        // error-flagged reply or any exception gives false.
        boolean check = false;

        try {
            if (comm != null) {
                data = null;
                params = new byte[3];
                // Each long keeps only its low 8 bits: status 257 is sent as 1 and a port of 256
                // as 0, so values above 255 alias smaller ones.
                params[0] = (byte) status;
                params[1] = (byte) sourcePort;
                params[2] = (byte) destinationPort;


                // The write goes through readModbus like the reads, using 116 as the third number.
                // Its reply is validated the same way and, when accepted, stays in data.
                data = ((CommBeanSupport) comm).getServer().readModbus(8, 21, 116, 255, params);

                if (data != null) {
                    check = checkReponse(data);

                    if (check == false) {
                        // bad response 
                        data = null;
                    }
                }

            }
        } catch (FCIOException ex) {
            check = false;
            ex.printStackTrace();
        } catch (IOException ioEx) {
            check = false;
            ioEx.printStackTrace();
        } catch (Exception ex) {
            // Only this handler clears data. The two above leave it as reset before the request,
            // which is already null whenever readModbus itself threw.
            data = null;
            ex.printStackTrace();
        }
        // Reports only whether an accepted reply came back; the reply bytes themselves are not
        // returned.
        return check;
    }

    private byte[] getData() {
        return data;
    }
}
