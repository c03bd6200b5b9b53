package com.belsaria.timer;

import java.util.Enumeration;
import java.util.EventObject;
import java.util.Vector;

public class LiteTimer implements Runnable
{
	
	// Static Methods
	private static int diffMillis (long end, long start)
	{
		// Wrap the difference into the int range.
		long diff = end - start;
		
		diff = diff > 0x80000000L ? diff - 0x100000000L :
			diff < -0x80000000L ? diff + 0x100000000L : diff;
			
		return (int) diff;
	}
	
	// Private State
	private boolean immediate;
	private long period;
	private Thread thread;
	private Vector listeners;
	private EventObject event;
	
	// Elapsed time
	private int elapsed;
	private int maxElapsed;
	private int minElapsed;
	
	// Constructors
	public LiteTimer ()
	{
		this.event = new EventObject(this);
		this.listeners = new Vector();
		this.setPeriod(1000);
	}	
	
	public LiteTimer (long period)
	{
		this.event = new EventObject(this);
		this.listeners = new Vector();
		this.setPeriod(period);
		this.start();
	}

	// Public Methods
	public void addListener (TimerListener listener)
	{
		this.listeners.addElement(listener);
	}
	
	public void removeListener (TimerListener listener)
	{
		this.listeners.removeElement(listener);
	}
	
	/**
	 * Clamps to 10..600000 ms, so 5 becomes 10; the running loop uses the new value at its next
	 * wait.
	 */
	public void setPeriod (long period)
	{
		period = Math.min(period, 600000);
		period = Math.max(period, 10);
		this.period = period;
	}
	
	public synchronized void reset ()
	{
		this.elapsed = 0;
		this.maxElapsed = 0;
		this.minElapsed = Integer.MAX_VALUE;
	}
	
	private synchronized void updateStats (long startTime)
	{
		long endTime = System.currentTimeMillis();
		this.elapsed = diffMillis(endTime, startTime);
		// reset() leaves the maximum at 0 and the minimum at Integer.MAX_VALUE, so the first
		// measurement seeds both bounds.
		this.maxElapsed = this.maxElapsed == 0 ?
			this.elapsed : Math.max(this.maxElapsed, this.elapsed);
		this.minElapsed = Math.min(this.minElapsed, this.elapsed);
	}
	
	// Thread Methods
	public synchronized void start ()
	{
		this.startThread(true);
	}
	
	public synchronized void startThread (boolean immediate)
	{
		// Does nothing while a thread exists; immediate false delays the first dispatch by one
		// period.
		if (this.thread == null)
		{
			this.immediate = immediate;
			this.thread = new Thread(this);
			this.thread.setName("Thread-LiteTimer");
			this.thread.start();
		}
	}
	
	public void stop ()
	{
		this.stopThread(false);
	}
	
	public void stopThread (boolean block)
	{
		Thread stopped = null;
		
		synchronized (this)
		{
			stopped = this.thread;
			this.thread = null;
			this.notify();
		}
		
		// No join from the timer thread itself, so a listener can stop the timer without
		// deadlocking.
		if (block && stopped != null && stopped != Thread.currentThread())
		{
			try
			{
				stopped.join();
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
			}
		}
	}
	
	public void run ()
	{
		boolean initial = true;
		this.reset();
		
		// A stop() followed by start() installs a new thread, so this one ends.
		while (this.thread == Thread.currentThread())
		{
			if (this.immediate || !initial)
			{
				long startTime = System.currentTimeMillis();
				// Stats update only if some listener ran and none threw; later listeners still run
				// after one throws. A copy is walked, so a listener may remove itself.
				boolean skipStats = this.listeners.isEmpty();
				
				for (Enumeration e = ((Vector) this.listeners.clone()).elements(); e.hasMoreElements();)
				{
					TimerListener listener = (TimerListener) e.nextElement();
					
					try
					{
						listener.onTimerEvent(this.event);
					}
					catch (Exception e1)
					{
						skipStats = true;
						System.err.println("Exception while dispatching timer event: " + e1);
					}
				}
				
				if (!skipStats)
				{
					this.updateStats(startTime);
				}
			}
			
			initial = false;
			
			synchronized (this)
			{
				// Rechecked under the lock stop uses, so a stop here skips the wait.
				if (this.thread == Thread.currentThread())
				{
					try
					{
						this.wait(this.period);
					}
					catch (InterruptedException e)
					{
					}
				}
			}
		}		
	}
	
}
