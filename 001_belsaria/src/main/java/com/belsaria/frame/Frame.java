package com.belsaria.frame;

public class Frame
{
	private byte[] data;
	private byte[] buffer;
	private int offset;

	public Frame()
	{

	}
	
	/**
	 * 
	 * @return Frame Payload
	 */
	public byte[] getPayload()
	{
		return null;
	}
	
	public void setOffset(int offset)
	{
		this.offset = offset;
	}
	
	public byte[] getData()
	{
		return this.data;
	}
	
	/**
	 * Copies all of data to the start of buffer, which is allocated when missing or too short.
	 */
	public void fillBuffer(byte[] data)
	{
		if (this.buffer == null || this.buffer.length < data.length)
			this.buffer = new byte[data.length];
		System.arraycopy(data, 0, this.buffer, 0, data.length);
	}
}
