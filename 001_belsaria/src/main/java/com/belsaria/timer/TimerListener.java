package com.belsaria.timer;

import java.util.EventObject;

/**
 * Called on the LiteTimer thread; a thrown Exception is logged and the tick's statistics are
 * skipped.
 */
public interface TimerListener
{
	
	/**
	 * This method is invoked when a "timer tick" occurs.
	 * Do not block this method or call wait() on anything,
	 * since the timer thread will become unresponsive.
	 * @param event The timer event that is firing.
	 */
	public void onTimerEvent (EventObject event);
	
}
