package com.belsaria.buffer;

/**
 * A transport: implementations send and receive a ByteStream and return an int result.
 */
public interface BufferOps {
	public int close();

	public int send(ByteStream stream);

	public int receive(ByteStream stream);
}
