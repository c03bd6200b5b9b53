/*
 * Talks to a device through a shared TCP connection and exchanges holding registers with it,
 * either in one synchronous call or through a CommRequest driven by a LiteTimer. connect() must
 * run first, since every other method reaches the device through the client it sets. Polled
 * results come back to propertyChange, which re-fires them to this applet's own listeners as a
 * VALUE or ERROR change and reconnects after an error. invoke chooses its operation by substring
 * match on the command name and reads unit, start, count and register array from positions 0 to 3
 * of params.
 */
package com.belsaria.applet;

import com.belsaria.timer.LiteTimer;
import com.belsaria.modbus.Connection;
import com.belsaria.modbus.TcpConnection;
import com.belsaria.comm.request.CommRequest;
import com.belsaria.comm.request.CommResponse;

import java.beans.PropertyChangeEvent;
import java.util.Vector;

public class DeviceApplet extends AppletBase
{
	
	// Private State
	private int sequence = 0;
	private Connection client;
	private CommRequest request;
	private int requestType;
	private long timeout;
	
	public static String getConfCommand = "getConf";		
	public static String saveConfCommand = "saveConf";
	
	public DeviceApplet() {
        super();
		this.requestType = 1;
		this.timeout = 1000;
	}
	
	public void connect()
	{
		this.client = TcpConnection.getInstance();	    	    
	    this.client.connect(this.getAddress());        
	}
	
	public void propertyChange( PropertyChangeEvent event)
	{
		String evtName = event.getPropertyName();
	    // Every event's new value is cast to CommResponse, error events included, before the name
	    // is checked.
	    CommResponse response = (CommResponse) event.getNewValue();
		int unitId = response.getUnitId();
		// A VALUE event forwards the register values for a READ_REGISTERS command and the single
		// value for any other command or for none.
		if (evtName=="VALUE")
		{
			if(response.getCommand()==null)
			{
				changeSupport.firePropertyChange("VALUE", null, response.getValue());
			}
			else if (response.getCommand().equalsIgnoreCase("READ_REGISTERS"))
			{
			    changeSupport.firePropertyChange("VALUE", null, response.getRegisterValues());
			}
			else
			{
			    changeSupport.firePropertyChange("VALUE", null, response.getValue());
			}
		}
		else
		{
		    // Every non-VALUE event reports ERROR, not only the two logged below, and then
		    // reconnects.
		    changeSupport.firePropertyChange("ERROR", null, null);				
			if (evtName=="COM_ERROR") {			
				System.out.println("Com Error on userId :" + unitId);
			}
			if (evtName=="NO_CONNECTION") {
				System.out.println("No TCP connexion");
			}
			this.client.reconnect();				
		}
	}

	
	public synchronized Object invoke( String cmd, Vector params)
	{
		int rtVal = 0;
		long[] registers = null;
		// Reconnects before each call, so a dropped link is re-established before the frame is
		// built.
		this.client.reconnect();
		// Each call takes the next sequence number as its transaction id, so successive frames
		// carry 0, 1, 2 and so on.
		this.client.getMaster().header.transactionId = this.sequence++;
		if (cmd.indexOf(this.getConfCommand) != -1)
		{ 
			registers = (long[])params.get(3);
			rtVal = this.client.getMaster().readHoldingRegisters((Integer) params.get(0),(Integer) params.get(1),
			(Integer) params.get(2),registers);
			
		}
		else if (cmd.indexOf(ModbusAppletBase.GETAUTH) != -1)
		{ 
			rtVal = 0;
		}
		else if (cmd.indexOf(this.saveConfCommand) != -1)
		{			
			registers = (long[])params.get(3);
			rtVal = this.client.getMaster().writeRegisters((Integer) params.get(0),(Integer) params.get(1),
			(Integer) params.get(2), registers);
		}
		// A non-negative result returns the filled array for getConf and the code as an Integer
		// otherwise; a negative one throws for getConf and returns -1 otherwise.
		if( 	rtVal >= 0 )
		{
			if (cmd.indexOf(this.getConfCommand) != -1)
			{
				 return(registers);
		    }
		    else{
		    	return (new Integer( rtVal ));
		    }
		}
		else
		{
			if (cmd.indexOf(this.getConfCommand) != -1){
				// The checked Exception escapes without invoke declaring it, so callers catch
				// Exception to see it.
				throw sneakyThrow(new Exception());
			}
			else{
				return (new Integer( -1 ));
			}
		}
	}
	
	public synchronized void startRead( String cmd, Vector params, long period)
	{
		
		// Build and start a polling request.
	    this.request = new CommRequest (0, ((Integer) params.elementAt(0)).intValue());
	    this.request.setReadRange (cmd, ((Integer) params.elementAt(1)).intValue(), ((Integer) params.elementAt(2)).intValue());
	    this.request.setMaster (this.client.getMaster());
	    this.request.addListener (this);
		this.request.setTimer (new LiteTimer(period));
	    this.request.start (this.event);
	}

	public synchronized void startWrite( String cmd, int unitId, byte[] values, long period)
	{
		// Build and start a polling request.
	    this.request = new CommRequest (this.requestType, unitId);
	    this.request.setWriteData (cmd, values, values.length);
	    this.request.setMaster (this.client.getMaster());
	    this.request.addListener (this);
		this.request.setTimer (new LiteTimer(period));
	    this.request.start (this.event);
	}
	
	/**
	 * Writes value, two bytes a register, high byte first, to the holding registers from startw
	 * on, at unit 255.
	 */
	public int writeRegisters(int startw, byte[] value)
	{
		// An odd trailing byte is dropped: five bytes give two registers, and bytes 0x12, 0x34
		// give register 0x1234.
		long[] registers = new long[value.length / 2];
		for (int i = 0; i < registers.length; i++)
			registers[i] = (value[2 * i] & 0xFF) << 8 | value[2 * i + 1] & 0xFF;
		return (this.client.getMaster().writeRegisters(255, startw, registers.length, registers));
	}

	
	public synchronized void stopRequest ()
	{
		// Does nothing when no request is running; otherwise the old request is stopped and this
		// applet detached from it before the reference is dropped.
		if (this.request != null)
		{
			this.request.stop();
			this.request.removeListener (this);
			this.request = null;
		}
	}

	// Throws a checked exception from a method that does not declare it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}

}
