/*
 * Checks LiteTimer dispatch: the period floor, a throwing listener not stopping later ones, stop
 * ending ticks, and stop then start leaving one thread.
 */
package com.belsaria.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class LiteTimerTest {

    @Test
    public void dispatchesEachClampedPeriodPastAFailingListenerUntilStopped() throws Exception {
        LiteTimer timer = new LiteTimer();
        AtomicInteger ticks = new AtomicInteger();
        timer.addListener(e -> { throw new IllegalStateException("failing listener"); });
        timer.addListener(e -> ticks.incrementAndGet());
        timer.setPeriod(1); // clamped to 10 ms
        timer.start();
        Thread.sleep(300);
        timer.stop();
        Thread.sleep(50);
        int seen = ticks.get();
        // 300 ms at 10 ms is 30 ticks plus the one at start, so 31 at most.
        assertTrue("ticks in 300 ms: " + seen, seen >= 5 && seen <= 31);
        // Any tick still running has ended after 50 ms, so no more may follow.
        Thread.sleep(200);
        assertEquals(seen, ticks.get());
    }

    @Test
    public void stopThenStartLeavesOneThreadDispatching() throws Exception {
        LiteTimer timer = new LiteTimer();
        AtomicInteger ticks = new AtomicInteger();
        timer.addListener(e -> ticks.incrementAndGet());
        timer.setPeriod(60000);
        timer.start(); // dispatches at once, then waits a period
        Thread.sleep(200);
        synchronized (timer) { // the waiting thread wakes only after both calls
            timer.stop();
            timer.start();
        }
        Thread.sleep(300);
        timer.stopThread(true);
        // One tick from each start; the 60 s period allows no other.
        assertEquals(2, ticks.get());
    }
}
