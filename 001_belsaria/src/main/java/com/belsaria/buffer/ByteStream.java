package com.belsaria.buffer;

/**
 * Fixed-size buffer; callers keep pos and count within data.length themselves.
 */
public class ByteStream
{
	// Public State
	public byte[] data;
	public int pos;
	public int count;

	// Create a buffer of the given size
	public ByteStream(int size)
	{
		this.data = new byte[size];
		this.pos = 0;
		this.count = 0;
	}

}
