package com.belsaria.comm.request;

import com.belsaria.modbus.ModbusMaster;
import com.belsaria.timer.LiteTimer;
import com.belsaria.timer.TimerListener;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Arrays;
import java.util.EventObject;

/**
 * A request repeated on each tick of a LiteTimer. A read (type 0) reads holding registers, a write
 * (type 1) sends its bytes as a raw PDU. Each tick fires one event, "VALUE", "COM_ERROR" or
 * "NO_CONNECTION" (the master has no transport), whose new value is a CommResponse.
 */
public class CommRequest implements TimerListener
{
	// Private State
	private int type;
	private int unitId;
	private String command;
	private int start;
	private int count;
	private byte[] data;
	private int length;
	private ModbusMaster master;
	private LiteTimer timer;
	private Object source;
	private PropertyChangeSupport changeSupport;
	
	public CommRequest (int type, int unitId)
	{
		this.type = type;
		this.unitId = unitId;
		this.changeSupport = new PropertyChangeSupport(this);
	}
	
	public void setReadRange (String command, int start, int count)
	{
		this.command = command;
		this.start = start;
		this.count = count;
	}
	
	public void setWriteData (String command, byte[] data, int length)
	{
		this.command = command;
		this.data = data;
		this.length = length;
	}
	
	public void setMaster (ModbusMaster master)
	{
		this.master = master;
	}
	
	public void setTimer (LiteTimer timer)
	{
		this.timer = timer;
	}
	
	public void addListener (PropertyChangeListener listener)
	{
		this.changeSupport.addPropertyChangeListener(listener);
	}
	
	public void removeListener (PropertyChangeListener listener)
	{
		this.changeSupport.removePropertyChangeListener(listener);
	}
	
	/**
	 * Starts listening to the timer; the events fired have the source of the given event.
	 */
	public void start (EventObject event)
	{
		this.source = event.getSource();
		this.timer.addListener(this);
	}
	
	/**
	 * Stops the timer without waiting for it, so it may be called on the timer thread.
	 */
	public void stop ()
	{
		this.timer.removeListener(this);
		this.timer.stop();
	}
	
	public void onTimerEvent (EventObject event)
	{
		String name = "COM_ERROR";
		Object value = null;
		long[] registers = null;
		try
		{
			synchronized (this.master)
			{
				if (this.master.getTransport() == null)
				{
					name = "NO_CONNECTION";
				}
				else if (this.type == 0)
				{
					long[] values = new long[this.count];
					if (this.master.readHoldingRegisters(this.unitId, this.start, this.count, values) >= 0)
					{
						name = "VALUE";
						value = registers = values;
					}
				}
				else
				{
					byte[] reply = new byte[256];
					int rc = this.master.transactRaw(this.unitId, this.length, this.data, reply);
					if (rc >= 0)
					{
						name = "VALUE";
						value = Arrays.copyOf(reply, rc);
					}
				}
			}
		}
		catch (RuntimeException e)
		{
			// Arguments the master refuses fail the tick like a failed exchange.
		}
		// Fired outside the master's lock: a listener may reconnect or stop the request.
		this.changeSupport.firePropertyChange(new PropertyChangeEvent(this.source, name, null,
			new CommResponse(this.unitId, this.command, value, registers)));
	}
}
