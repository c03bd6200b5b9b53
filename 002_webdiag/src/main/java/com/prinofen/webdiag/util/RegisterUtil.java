package com.prinofen.webdiag.util;

import java.io.IOException;

public class RegisterUtil {

    /**
     * teste que le bit number est a 1 dans registers. Le premier bit est compté
     * comme zero
     * 
     * @param number
     *            the specified bit is tested
     * @param registers
     *            the array of 16bit words
     * @return true if the specified bit is 1 else false
     */
    public static boolean isBitSet(int number, long[] registers) throws IOException {
        boolean value = false;
        // calculate the register number
        int word_number = number/16;
        // Each element holds 16 bits, with bit 0 as the lowest bit of element 0. Bit 17 is in word
        // 1 (17/16) at position 1 (17%16), so the mask is 0x2. A bit past the last word throws
        // IOException.
        if ( word_number >= registers.length ) {
            throw new IOException("isBitSet() : bit position "+number+" is out of range > "+(registers.length*16));
        }
        long mask = (1 << (number%16));
        if ( (registers[word_number] & mask) != 0) value = true;
        return value;
    }


    /**
     * teste que le bit number est a 1 dans registers. Le premier bit est compté
     * comme zero
     * 
     * @param number
     *            the specified bit is tested
     * @param registers
     *            the array of 8bit values
     * @return true if the specified bit is 1 else false
     */
    public static boolean isBitSet(int number, short[] registers) throws IOException {
        boolean value = false;
        // calculate the register number
        int word_number = number/8;
        // Each element holds 8 bits here. Bit 10 is in element 1 with mask 1 << 2 = 0x4, and only
        // the low 8 bits of an element are ever tested.
        if ( word_number >= registers.length ) {
            throw new IOException("isBitSet() : bit position "+number+" is out of range > "+(registers.length*8));
        }
        int mask = (1 << (number%8));
        if ( (registers[word_number] & mask) != 0) value = true;
        return value;
    }

}
