package com.belsaria.modbus;

import com.belsaria.buffer.BufferOps;
import com.belsaria.buffer.ByteStream;

/**
 * A class to implement Modbus Master functions.
 * <p>
 * The
 * <code>BufferOps</code> transport should be passed to the constructor of
 * this class or set with <code>setTransport</code>.
 */
public class ModbusMaster
{
    /** The underlying transport e.g. serial link, TCP sockets. This is required. */
    private BufferOps transport;
    
    /** Request and response buffers */
    public ByteStream request;
    /**
     * Both 256-byte buffers are reused by every request, which is why the public request methods
     * synchronise on this object.
     */
    public ByteStream response;

    /** Header of the next request; the TCP transport sends its transaction id. */
    public final MbapHeader header = new MbapHeader();
    
    /**
     * Creates new ModbusMaster, with no underlying transport.
     */
    public ModbusMaster()
    {
        this(null);
    }

    /**
     * Creates new ModbusMaster, with a given underlying transport e.g. serial
     * link, TCP sockets.
     * 
     * @param transport the transport
     */
    public ModbusMaster(BufferOps transport)
    {
        super();
       
        this.transport = transport;
        request = new ByteStream(256);
        response = new ByteStream(256);
    }

    /**
     * Returns the current transport. Synchronises on this object.
     * 
     * @return the transport
     */
    public synchronized BufferOps getTransport()
    {
        return transport;
    }

    /**
     * Sets the transport. Synchronises on this object.
     * 
     * @param transport the new transport
     */
    public synchronized void setTransport(BufferOps transport)
    {
        this.transport = transport;
        if (transport instanceof TcpTransport)
            ((TcpTransport) transport).setHeader(header);
    }
    
    // Helpers
    private void checkUnitId(int unitId)
    {
        // A unit ID has to fit in the single byte written at request.data[0].
        if (unitId <= 255 && unitId >= 0)
            return;
        throw new IllegalArgumentException("Unit ID out of range");
    }
    private void checkReferenceAndLength(int ref, int length)
    {
        if (ref > 65535)
            throw new IllegalArgumentException("Reference number is out of range of 16 bit UINT");
        if (ref < 0)
            throw new IllegalArgumentException("Reference number is out of range of 16 bit UINT");
        // 125 registers need a response of 3 + 250 = 253 bytes, which fits the 256-byte buffer.
        if (length > 125)
            throw new IllegalArgumentException("Length > maximum"); // 256 max frame !!!
        if (length < 1)
            throw new IllegalArgumentException("Length < 1");
    }
    
    /**
     * Reads holding registers. Reads from a device specified by the unitId, and
     * a set of consecutive 16 bit words, each of which is addressed by the
     * reference in the PLC memory. The length parameter gives the number of
     * such words to be read. The values are read into the
     * <code>values</code> array, and <code>length</code> words are returned.
     * @param unitId The UNIT ID
     * @param ref The reference number
     * @param length The number of words to read
     * @param values The array to read the values as an array of long.
     * @return The number of words read (always the same as
     *         <code>length</code>) or -1 for an error.
     */
    public synchronized int readHoldingRegisters(int unitId, int ref, int length, long[] values)
    {
        return readRegisters((byte)0x03, unitId, ref, length, values);
    }
    
    /**
     * Reads holding registers pairs. 
     * @param unitId The UNIT ID
     * @param ref The reference number
     * @param length The number of pairs to read
     * @param values The array to put the incoming registers in
     * @param reverse Whether the word order of each pair is swapped
     * @return Number of pairs read, or -1 for an error
     */
    public synchronized int readRegisterPairs(int unitId, int ref, int length, long[] values, boolean reverse)
    {
    	int retVal;
    	// This reads 2*length words into values, so values needs room for 2*length entries. The
    	// register limit caps length at 62.
    	if ((retVal = this.readRegisters((byte)0x03, unitId, ref, length*2, values)) >= 0) {
        
    		// Pairs are packed in place into values[0..length-1]. This works because dst never
    		// passes src. Entries from length up to 2*length-1 keep the raw words.
    		int dst = 0;
        
    		// combine each pair of 16 bit words into one 32 bit value
    		for (int src = 0; src < 2*length; src+=2) {
    			int hi, lo;

    			// Without reverse, the first word of each pair becomes the upper half, e.g. 0x0001
    			// then 0x0002 gives 0x00010002. With reverse the same pair gives 0x00020001.
    			if (reverse) {
    				lo = src;
    				hi = src + 1;
    			} else {
    				lo = src + 1;
    				hi = src;
    			}
              
				values[dst] = (values[hi] & 0xFFFFL) << 16 | (values[lo] & 0XFFFFL);
            
				dst ++;
			}
    		return length;
    	} else {
    		// readRegisters returns only length or -1, so this is -1.
    		return retVal; // presumably -1 here
    	}
    }
    
    /**
     * Reads input registers. Reads from a device specified by the unitId, and a
     * set of consecutive 16 bit words, each of which is addressed by the
     * reference in the PLC memory. The length parameter gives the number of
     * such words to be read. The values are read into the
     * <code>values</code> array, and <code>length</code> words are returned.
     * @param unitId The UNIT ID
     * @param ref The reference number
     * @param length The number of words to read
     * @param values The array of long values to read into
     * @return The number of words read (always the same as
     *         <code>length</code>) or -1 for an error.
     */
    public synchronized int readInputRegisters(int unitId, int ref, int length, long[] values)
    {
        return readRegisters((byte)0x04, unitId, ref, length, values);
    }
    
    /**
     * Sends a raw PDU to the given unit and copies the PDU of the answer.
     * @param unitId The UNIT ID
     * @param length The number of request bytes
     * @param data The request bytes
     * @param reply The array receiving the answer bytes
     * @return The number of answer bytes, or -1 for an error
     */
    public synchronized int transactRaw(int unitId, int length, byte[] data, byte[] reply)
    {
        if (unitId > 255)
            throw new IllegalArgumentException("Unit ID is out of range of 8 bit UINT");
        if (unitId < 0)
            throw new IllegalArgumentException("Unit ID is out of range of 8 bit UINT");

        if (length > 65535)
            throw new IllegalArgumentException("Length is out of range of 16 bit UINT");
        if (length < 1)
            throw new IllegalArgumentException("Length is out of range of 16 bit UINT or is zero");
                
        int result;
        
        // The request is the unit ID byte followed by length bytes of data.
        request.pos = 0;
        // Set up the ADU
        request.data[0] =  (byte) ((unitId >> 0) & 0xFF); // Unit ID
        request.pos += 1;

        // Set up the PDU
        for (int i = 0; i < length; i++)
        {
            request.data[i + request.pos] = data[i];
        }
        request.pos += length;
        
        result = transport.send(request);
        if (result != 0)
        {
            return closeOnError(result);
        }
        
        result = transport.receive(response);
        if (result != 0)
        {
            return closeOnError(result);
        }
        
        if (response.pos < 1)
            return -1;
        // The first response byte must echo the unit ID. It is stripped before the answer is
        // copied.
        if (response.data[0] != (byte) ((unitId >> 0) & 0xFF))
            return -1;
        
        // response.pos now counts only the bytes after the unit ID, and those are copied from
        // data[1] onward.
        response.pos -= 1;
        
        if (reply == null || response.pos > reply.length)
            return -1; // answer does not fit into the reply array
        
        for (int i = 0; i < response.pos; i++)
        {
            reply[i] = response.data[i + 1];
        }

        return response.pos;
    }
    
    /**
     * Generic read.
     */
    private int readRegisters(byte functionCode, int unitId, int ref, int length, long[] values)
    {
        checkUnitId(unitId);
        checkReferenceAndLength(ref, length);
        request.data[0] =  (byte) (unitId >> 0 & 0xFF); // Unit ID
        request.data[1] =  functionCode; // Function code
        request.data[2] =  (byte) (ref >> 8 & 0xFF);
        request.data[3] =  (byte) (ref >> 0 & 0xFF);
        request.data[4] =  (byte) (length >> 8 & 0xFF);
        request.data[5] =  (byte) (length >> 0 &0xFF);
        request.pos = 6;
        
        int result = transport.send(request);
        if (result != 0)
        {
            return closeOnError(result);
        }

        result = transport.receive(response);
        if (result != 0)
        {
            return closeOnError(result);
        }
                
        // Check the response
        if (response.pos < 3)
            return -1;
        if (response.data[0] != (byte) (unitId >> 0 & 0xFF))
            return -1; // Not address of requester??
        // An exception reply sets the top bit of the function code, e.g. 0x03 comes back as 0x83.
        // The mask is sign-extended so that it equals that byte read as a signed value.
        if (response.data[1] == (0xFFFFFF80 | functionCode))
            return -1; // Modbus Exception Code
        if (response.data[1] != functionCode)
            return -1; // Function codes wrong
        // pos must equal 3 plus the byte count field, e.g. 10 registers give count 20 and pos 23.
        if (response.pos != ((3 + response.data[2]) & 0xFF))
            return -1; // count field and size of ADU
        if (response.pos != (3 + 2 * length))
            return -1; // Number of registers returned incorrect
        
        // Convert the values into the array
        for (int i = 0, j = 3; i < length; i++, j+= 2)
        {
            // Shifts bind tighter than & and |, so each pair of bytes becomes an unsigned 16-bit
            // word, high byte first. For example, 0x12 0x34 gives 4660, and 0xFF 0xFF gives 65535,
            // not -1.
            values[i] =  response.data[j] << 8 & 0xFF << 8 | response.data[j+1] & 0xFF ;
        }
        
        return length; // Return length words
    }

    /**
     * Generic bit read for coils (0x01) and discrete inputs (0x02). length must be 1..1968.
     */
    private int readBits(int functionCode, int unitId, int ref, int length, long[] values)
    {
        checkUnitId(unitId);

        if (length > 1968)
            throw new IllegalArgumentException("Invalid length: > max coils"); // 256 max frame !!!
        if (length < 1)
            throw new IllegalArgumentException("Invalid length: <= 0");

        request.data[0] =  (byte) (unitId >> 0 & 0xFF); // Unit ID
        request.data[1] =  (byte) functionCode; // Function code
        request.data[2] =  (byte) (ref >> 8 & 0xFF);
        request.data[3] =  (byte) (ref >> 0 & 0xFF);
        request.data[4] =  (byte) (length >> 8 & 0xFF);
        request.data[5] =  (byte) (length >> 0 & 0xFF);
        request.pos = 6;
        
        int result;
        result = transport.send(request);
        if (result != 0)
        {
            return closeOnError(result);
        }
        result = transport.receive(response);
        if (result != 0)
        {
            return closeOnError(result);
        }
                
        // Check the response
        if (response.pos < 3)
            return -1;
        if (response.data[0] != (byte) (unitId >> 0 & 0xFF))
            return -1; // Not address of requester??
        if (response.data[1] == (functionCode & 0xFFFFFF80))
            return -1; // Modbus Exception Code
        if (response.data[1] != functionCode)
            return -1; // Function codes wrong
        if (response.pos != (3 + (response.data[2] & 0xFF)))
            return -1; // count field and size of ADU
        
        // Convert the coils into the array
        int byteCount = response.pos - 3;
        // Bits are packed least-significant first, e.g. for 10 coils the bytes 0x05 0x02 set coils
        // 0, 2 and 9. Padding bits beyond length are ignored.
        for (int byteNo = 0; byteNo < byteCount; byteNo++)
        {
            for (int bitNo = 0; bitNo < 8 && (byteNo * 8 + bitNo) < length; bitNo++)
            {
            	values[byteNo * 8 + bitNo] = ((response.data[byteNo + 3]  & (1 << bitNo)) == 0) ? 0 : 1;
            }
        }        
        return length; // Return length words
    }

    /**
     * Reads coils. Reads from a device specified by the unitId, and a set of
     * bits, each of which is addressed by the reference in the PLC memory. The
     * length parameter gives the number of such bits to be read. The values are
     * read into the
     * <code>values</code> array, and <code>length</code> bits are returned.
     * @param unitId The UNIT ID
     * @param ref The reference number (first coil)
     * @param length The number of coils to read
     * @param values The array of long values to read into
     * @return The number of coils read (always the same as
     *         <code>length</code>) or -1 for an error.
     */
    public synchronized int readCoils(int unitId, int ref, int length, long[] values)
    {
        return readBits(0x01, unitId, ref, length, values);
    }
    
    /**
     * Reads discrete inputs. Reads from a device specified by the unitId, and a
     * set of bits, each of which is addressed by the reference in the PLC
     * memory. The length parameter gives the number of such bits to be read.
     * The values are read into the
     * <code>values</code> array, and <code>length</code> bits are returned.
     * @param unitId The UNIT ID
     * @param ref The reference number (first input) of the bits to read
     * @param length The number of coils to read (must be >= 1)
     * @param values The array of long values to read into
     * @return The number of inputs read (always the same as
     *         <code>length</code>) or -1 for an error.
     */
    public synchronized int readDiscreteInputs(int unitId, int ref, int length, long[] values)
    {
        return readBits(0x02, unitId, ref, length, values);
    }   
    
    /**
     * Writes registers to a device specified by the unitId, at a number of
     * consecutive 16 bit words, each of which is addressed by the reference in
     * the PLC memory. The length parameter gives the number of such words to be
     * written. The values are taken from the
     * <code>data</code> array, starting from the first entry.
     * @param unitId The UNIT ID
     * @param ref The reference number
     * @param length The number of words to write
     * @param values The list of values to write
     * @return 0 for success, -1 for an error.
     */
    public synchronized int writeRegisters(int unitId, int ref, int length, long[] values)
    {
        return sendWriteRegisters(unitId, ref, length, values, false, false);
    }

    /**
     * Real implementation of write registers command.
     */
    private int sendWriteRegisters(int unitId, int ref, int length, long[] values, boolean doublePrecision, boolean swapWords)
    {
        // With doublePrecision, each value takes two registers. At most 123 registers are allowed,
        // giving a request of 7 + 246 = 253 bytes.
        int registersToSend = (doublePrecision ? 2 * length : length);
        checkUnitId(unitId);
        if (ref > 65535)
            throw new IllegalArgumentException("Reference number is out of range of 16 bit UINT");
        if (ref < 0)
            throw new IllegalArgumentException("Reference number is out of range of 16 bit UINT");

        if (registersToSend > 123)
            throw new IllegalArgumentException("Length is out of range of 16 bit UINT");
        if (registersToSend < 1)
            throw new IllegalArgumentException("Length is out of range of 16 bit UINT or is zero");
        
        int result;

        // Set up the PDU
        request.data[0] =  (byte) (unitId >> 0 & 0xFF); // Unit ID
        request.data[1] =  (byte) 0x10; // Function code
        request.data[2] =  (byte) (ref >> 8 & 0xFF);
        request.data[3] =  (byte) (ref >> 0 & 0xFF);
        request.data[4] =  (byte) (registersToSend >> 8 & 0xFF);
        request.data[5] =  (byte) (registersToSend >> 0 & 0xFF);
        request.data[6] =  (byte) (2 * registersToSend >> 0 & 0xFF); // End of PDU
        
        // Convert the values into the array
        if (doublePrecision)
        {
            for (int src = 0, dst = 7; src < length; dst += 4, src++)
            {
                final int hi, mhi, mlo, lo;
                
                // Without swapWords, 0x12345678 goes out as 12 34 56 78. With swapWords it goes
                // out as 56 78 12 34.
                if (swapWords)
                {
                    hi  = dst + 2;
                    mhi  = dst + 3;
                    mlo = dst;
                    lo = dst + 1;
                }
                else 
                {
                    hi  = dst;
                    mhi  = dst + 1;
                    mlo = dst + 2;
                    lo = dst + 3;
                }
                    
                request.data[hi]  = (byte) ((values[src] >> 24) & 0xFF);
                request.data[mhi] = (byte) ((values[src] >> 16) & 0XFF);
                request.data[mlo] = (byte) ((values[src] >> 8) & 0xFF);
                request.data[lo] = (byte) ((values[src]) & 0xFF);
            }
        }
        else
        {
            // Only the low 16 bits of each value are sent, high byte first.
            for (int i = 0, j = 7; i < length; i++, j+=2)
            {
                request.data[j] = (byte) ((values[i] >> 8) & 0xFF);
                request.data[j+1] = (byte) ((values[i]) & 0xFF);
            }
        }
        request.pos = 7 + 2 * registersToSend;
        
        result = transport.send(request);
        if (result != 0)
        {
            return closeOnError(result);
        }
        result = transport.receive(response);
        if (result != 0)
        {
            return closeOnError(result);
        }
        
        // Check the response
        if (response.pos < 3)
            return -1;
        if (response.data[0] != (byte) (unitId >> 0 & 0xFF))
            return -1; // Not address of requester??
        if (response.data[1] == 0)
            return -1; // Modbus Exception Code
        if (response.data[1] != 0x10)
            return -1; // Function codes wrong
        // A valid reply is exactly unit ID, function code, start reference and register count.
        if (response.pos != 6)
            return -1; // count field and size of ADU
        if (registersToSend != (((response.data[4] << 8) + (response.data[5] << 0)) & 
                                                                            0xFF)) // Registers returned incorrect
            return -1; 
        
        return 0; // Return no words
    }
    
    /**
     * Only a transport result of -1 drops the transport. Other non-zero codes keep it. After a
     * drop, getTransport() returns null until Connection.reconnect installs a new one, so a
     * reconnect must come before the next request.
     */
    private int closeOnError(int result)
    {
        if (result == -1)
        {   /* Un-recoverable error, close socket */
            transport.close();
            transport = null;
        }
        return -1;
    }
}
