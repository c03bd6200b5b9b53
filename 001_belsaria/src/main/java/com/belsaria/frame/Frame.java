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
	 * Copies all of data to the start of buffer, so buffer must be at least data.length long.
	 */
	public void fillBuffer(byte[] data)
	{
		System.arraycopy(data, 0, this.buffer, 0, data.length);
	}
}
