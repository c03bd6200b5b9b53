package com.belsaria.comm.request;

/**
 * The outcome of one tick of a CommRequest, carried as the new value of its event.
 */
public class CommResponse
{
	// Private State
	private int unitId;
	private String command;
	private Object value;
	private long[] registerValues;
	
	public CommResponse (int unitId, String command, Object value, long[] registerValues)
	{
		this.unitId = unitId;
		this.command = command;
		this.value = value;
		this.registerValues = registerValues;
	}
	
	public int getUnitId ()
	{
		return this.unitId;
	}
	
	/**
	 * The command given to setReadRange or setWriteData.
	 */
	public String getCommand ()
	{
		return this.command;
	}
	
	/**
	 * The registers read, or the reply bytes of a write; null after an error.
	 */
	public Object getValue ()
	{
		return this.value;
	}
	
	/**
	 * The registers read; null after an error or for a write.
	 */
	public long[] getRegisterValues ()
	{
		return this.registerValues;
	}
}
