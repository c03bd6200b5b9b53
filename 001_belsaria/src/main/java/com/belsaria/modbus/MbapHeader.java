package com.belsaria.modbus;

/**
 * The MBAP header fields that a caller sets on the master. The TCP transport sends the low 16 bits
 * of the transaction id with the next request and checks the reply against them.
 */
public class MbapHeader
{
    /** Transaction id of the next request. */
    public int transactionId;
}
