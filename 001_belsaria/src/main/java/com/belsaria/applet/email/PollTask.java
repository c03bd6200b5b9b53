/*
 * Timer task calling its owner's readData each tick, printing exceptions so the Timer thread
 * survives.
 */
package com.belsaria.applet.email;

import java.util.TimerTask;

class PollTask extends TimerTask {
	
    final EmailDiagHandlerThinlet owner;

    PollTask(EmailDiagHandlerThinlet owner) {
        this.owner = owner;
    }

	public void run()	
	{		
		try
		{
			this.owner.readData();
		}					
		catch( Exception e )
		{
	     e.printStackTrace();
        }			
	}
}
