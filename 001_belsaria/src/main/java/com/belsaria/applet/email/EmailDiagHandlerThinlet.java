/*
 * Shows email-service diagnostics read from the device. After the base class loads the UI
 * description, the constructor sizes two register buffers and schedules PollTask every three
 * seconds, which calls readData. readData reads the main block into status, link, server address
 * and counter fields, then, unless the service is disabled, reads the excess block into time,
 * link-down count and three text fields and shows them; a disabled service clears the display and
 * cancels polling. m_fieldValues is indexed in step with m_fieldDefs, whose second column is
 * handed to the base display routines.
 */
package com.belsaria.applet.email;

import com.belsaria.applet.ModbusAppletBase;

import java.applet.Applet;
import java.beans.PropertyChangeEvent;
import java.util.Timer;
import java.util.Vector;

public class EmailDiagHandlerThinlet extends ModbusAppletBase {

	// Private State
	private String[][] m_fieldDefs = { 
		{ "email_status", "tf" }, 
		{ "link_status", "ch" },
		{ "server_addr", "tf" }, 
		{ "num_sent", "tf" }, 
		{ "num_resp", "tf" }, 
	 	{ "num_errors", "tf" }, 
		{ "last_errors", "tf" },
		{ "num_seconds", "tf" }, 
		{ "num_link_down", "tf" },
		{ "send_addr", "tf"}, 
		{ "recv_addr", "tf"},
	 	{ "mail_subject", "tf" } 
	};

    /**
     * One display string per row of m_fieldDefs at the same index, all null until the first read.
     */
    private String[] m_fieldValues = new String[m_fieldDefs.length];
    private Vector m_requestArgs = new Vector ();
    private long[] m_registers;
    private long[] m_excessRegisters;
    private Timer pollTimer;

	//Constructor
	public EmailDiagHandlerThinlet(Applet applet){
		// Polling starts only if initialisation succeeds; otherwise pollTimer and both buffers
		// stay null.
		if (InitLidoEmailApplet(applet, "/emaildiag.xml")){			
			m_registers = new long[registerCount];
			m_excessRegisters = new long[excessCount];
			this.pollTimer = new Timer();
			// The first poll runs at once, then every 3000 ms on the Timer's own thread.
			this.pollTimer.schedule(new PollTask(this), 0 , 3 * 1000);
		}   
	}
	
	private void clearDisplay()
	{
    	// Starts at 1 so index 0 keeps the disabled status text; every other field is emptied and
    	// its widget disabled, then the link checkbox is set to false.
    	for (int i = 1; i < m_fieldValues.length; i++)
    	{ 
    	    m_fieldValues[i] = "";
            Object fieldRef = find(m_fieldDefs[i][0]);
            setBoolean (fieldRef, "enabled", false);	    	    
    	}
    	m_fieldValues[1] = "false";
		displayResult();
		Object resetbtn = find("resetbtn");
		setBoolean (resetbtn, "visible", false);
	}
	
	public boolean destroy()
	{
		// The null check covers both a failed initialisation and a timer already cancelled by
		// readData.
		if (this.pollTimer != null)
		{
			this.pollTimer.cancel();
			this.pollTimer = null;
		}
		return super.destroy();
	}
		
	private String serviceStatusText( int status)
	{
	    String t;
        // Codes 1, 2 and 3 map to the localized disabled, operational and stopped texts; any other
        // code shows ???.
        switch( status )
        {
        case 1:// serviceStatus_serviceDisabled
            t = BUNDLE.getString("$SERVICE_DISABLED$");
            break;
        case 2:// serviceStatus_operational
        	t = BUNDLE.getString("$OPERATIONAL$");
            break;
        case 3:
        	t = BUNDLE.getString("$STOPPED$");
            break;
        default:
            t = "???";
            break;
        }
        return (t);
	}
	
	private String linkStatusText( int status)
	{
	    String t;
        // Only status 2 gives true for the link checkbox; 1 and any unknown code give false.
        switch( status )
        {
        case 1:// linkStatusDown
            t = "false";
            break;
        case 2:// linkStatusUp
            t = "true";
            break;
        default:
            t = "false";
            break;
        }
        return (t);
	}
	
	public synchronized void readData()
	{
		readRegisters();
		// Compared with the same localized text serviceStatusText returns; once disabled, the
		// excess block is not read and polling ends.
		if (!m_fieldValues[0].equalsIgnoreCase(BUNDLE.getString("$SERVICE_DISABLED$"))){
			readExcessRegisters();
			displayResult();
		}else{
			this.pollTimer.cancel();
			this.pollTimer = null;
		}
	}

	public void propertyChange( PropertyChangeEvent event)
	{
		basePropertyChange(event, m_fieldValues);
	}	

	public void convertResult()
	{
		baseConvertResult(m_fieldDefs, m_fieldValues);
	}	
	
	public void displayResult()
	{ 
		baseDisplayResult( m_fieldDefs, m_fieldValues);
	}
	
	public void longArrayToStrings( long[] array)
	{
	}
	
	 private synchronized void readRegisters ()
	 { 
	    // The shared vector is rebuilt for each call as unit, start, count and the array to fill,
	    // the positions DeviceApplet.invoke reads.
	    this.m_requestArgs.clear();
	    this.m_requestArgs.add (0, new Integer (unitId));
	    this.m_requestArgs.add (1, new Integer (registerStart));
	    this.m_requestArgs.add (2, new Integer (registerCount));
	    this.m_requestArgs.add (3, this.m_registers);
	    try
	    {
            this.m_registers = (long[]) m_commClient.invoke (com.belsaria.applet.DeviceApplet.getConfCommand, m_requestArgs);
            // The byte cast keeps the low 8 bits of the sum, which are those of register 3, so
            // registers 0 and 2 give status 2.
            m_fieldValues[0] =  serviceStatusText((byte)((m_registers[2]<<8) + m_registers[3])&0xFF);
            if (!m_fieldValues[0].equalsIgnoreCase(BUNDLE.getString("$SERVICE_DISABLED$")))
            {
            	m_fieldValues[1] =  linkStatusText((byte)((m_registers[4]<<8) + m_registers[5])&0xFF);
            	// Registers 0 and 1 each hold two octets, high byte first: 0xC0A8 and 0x0001 give
            	// 192.168.0.1.
            	m_fieldValues[2] = String.valueOf(m_registers[0]>>8&0xFF) + "." +
            	String.valueOf(m_registers[0]&0xFF) + "." +
				String.valueOf(m_registers[1]>>8&0xFF) + "." +
            	String.valueOf(m_registers[1]&0xFF);
	        	// Counters span two registers, high word first: values 1 and 5 give 65541.
	        	m_fieldValues[3] = String.valueOf((m_registers[6]<<16) | m_registers[7]);
	        	m_fieldValues[4] = String.valueOf((m_registers[8]<<16) | m_registers[9]);
	        	m_fieldValues[5] = String.valueOf((m_registers[10]<<16) | m_registers[11]);
				// Registers 0x0001 and 0x00FF give 16#100FF.
				m_fieldValues[6] = "16#" + Integer.toHexString(((int)m_registers[12]<<16) | (int)m_registers[13]).toUpperCase();
            }else{
              	clearDisplay();
            }
	    }
	    catch( Exception e )
	    {
	     	// Failures are printed, not rethrown, so the next poll still runs.
	     	e.printStackTrace();
        }			

	 }

	private synchronized void readExcessRegisters()
	{
		int i = 0;
		this.m_requestArgs.clear();
		this.m_requestArgs.add (0, new Integer (unitId));
		this.m_requestArgs.add (1, new Integer (excessStart));
		this.m_requestArgs.add (2, new Integer (excessCount));
		this.m_requestArgs.add (3, this.m_excessRegisters);
	    try
	    {
            m_excessRegisters = (long[]) m_commClient.invoke(com.belsaria.applet.DeviceApplet.getConfCommand, m_requestArgs);
		    // Combined as a 32-bit int, so 0xFFFF and 0xFFFF give -1, which is shown as the
		    // no-email-sent text.
		    m_fieldValues[7] = String.valueOf(((int)m_excessRegisters[112])<<16 | (int)m_excessRegisters[113]);
		    if (m_fieldValues[7] != null && m_fieldValues[7].equalsIgnoreCase("-1"))
		    	m_fieldValues[7] = BUNDLE.getString("$NOEMAILSENT$");
		    
		    // Combined as a long, so a high word of 0x8000 with low word 0 gives 2147483648, not a
		    // negative number.
		    m_fieldValues[8] = String.valueOf((m_excessRegisters[114]<<16) | m_excessRegisters[115]);
		    m_fieldValues[9] = "";
			// i carries on through all three loops: registers 0-31 give the sender (64 chars),
			// 32-95 the recipient (128), 96-111 the subject (32), each register as high byte then
			// low byte; trim drops leading and trailing spaces and control characters such as zero
			// padding.
			while (i < 32)
			{
				m_fieldValues[9] = m_fieldValues[9] +
				String.valueOf( (char) ((m_excessRegisters[i]>>8) & 0xFF)) + String.valueOf( (char) ((m_excessRegisters[i]) & 0xFF));
				i++;
			}
			m_fieldValues[9] = m_fieldValues[9].trim();
		    m_fieldValues[10] = "";
			while (i < 96)
			{
				m_fieldValues[10] = m_fieldValues[10] +
				String.valueOf( (char) ((m_excessRegisters[i]>>8) & 0xFF)) + String.valueOf( (char) ((m_excessRegisters[i]) & 0xFF));
				i++;
			}
			m_fieldValues[10] = m_fieldValues[10].trim();
		    m_fieldValues[11] = "";
			while (i < 112)
			{
				m_fieldValues[11] = m_fieldValues[11] +
				String.valueOf( (char) ((m_excessRegisters[i]>>8) & 0xFF)) + String.valueOf( (char) ((m_excessRegisters[i]) & 0xFF));
				i++;
			}
			m_fieldValues[11] = m_fieldValues[11].trim();
		 }
		 catch( Exception e )
		 {
	     	e.printStackTrace();
         }
	}
	
	public boolean isValidConfiguration()
	{
		return (true);
	}
	
	public Vector getParams()
	{
	    // Adds the twelve fields in m_fieldDefs order through the base helpers, then returns
	    // paramsSend.
	    addParamTextField ("email_status");
	    addParamCheckBox ("link_status");
	    addParamTextField ("server_addr");
	    addParamTextField ("num_sent");
	    addParamTextField ("num_resp");
	    addParamTextField ("num_errors");
	    addParamTextField ("last_errors");
	    addParamTextField ("num_seconds");
	    addParamTextField ("num_link_down");
	    addParamTextField ("send_addr");
	    addParamTextField ("recv_addr");
	    addParamTextField ("mail_subject");
	    return (this.paramsSend);
	}
	
	public synchronized void resetCounters()
	{
	 	// Writes one register of value 0 at registerStart on the same unit; the return code is
	 	// ignored and only exceptions are printed.
	 	Vector vector = new Vector ();
		vector.add (0, new Integer (unitId));
		vector.add (1, new Integer (registerStart));
		vector.add (2, new Integer (1));
		vector.add (3, new long[] {0});
		try
	    {
			m_commClient.invoke(com.belsaria.applet.DeviceApplet.saveConfCommand, vector);	
	    }
	    catch( Exception e )
	    {
	     	e.printStackTrace();
		}			

	}


}
