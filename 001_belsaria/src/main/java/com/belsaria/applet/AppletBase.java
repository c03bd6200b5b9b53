/*
 * Abstract base for device front ends: it keeps a target address, one EventObject whose source is
 * the instance, and a PropertyChangeSupport through which subclasses fire results to listeners
 * added here. Subclasses supply connecting, one-off invocations, register writes, and starting or
 * stopping periodic read and write requests.
 */
package com.belsaria.applet;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.EventObject;
import java.util.Vector;

public abstract class AppletBase implements PropertyChangeListener
{
	protected PropertyChangeSupport changeSupport;
    private String	address;
	protected EventObject event;
		
	public AppletBase()
	{
		super();
		// The event is built once and passed to every request a subclass starts.
		this.event = new EventObject(this);	
		this.changeSupport = new PropertyChangeSupport(this);
	}

	public String getAddress()
	{
		return address;
	}
	
	public void setAddress( String address)
	{
		this.address = address;
	}
    
    public abstract void connect();
    
    public abstract int writeRegisters(int register, byte[] values);

	public abstract Object invoke( String cmd, Vector params);
	
	public synchronized void addPropertyChangeListener(PropertyChangeListener pcl) {
		changeSupport.addPropertyChangeListener(pcl);
	}
	
	public abstract void startRead( String cmd, Vector params, long period);

	public abstract void startWrite( String cmd, int unitId, byte[] values, long period);
	
	public abstract void stopRequest();

}
