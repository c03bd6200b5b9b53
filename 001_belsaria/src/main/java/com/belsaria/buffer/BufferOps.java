package com.belsaria.buffer;

/**
 * Implementations convert to and from a ByteStream and return an int result.
 */
public interface BufferOps {
	public int capacity();

	public int encode(ByteStream stream);

	public int decode(ByteStream stream);
}
