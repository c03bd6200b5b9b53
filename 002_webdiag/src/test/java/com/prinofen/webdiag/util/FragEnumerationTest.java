/*
 * Checks that Messaging.getConnections(begin, count) pages its connections: with twelve added, a
 * page from 0 holds ten, a page from 10 holds only the eleventh and twelfth, and a page from 20 is
 * empty.
 */
package com.prinofen.webdiag.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.prinofen.webdiag.object.Messaging;
import com.prinofen.webdiag.object.MessagingConnection;

import java.util.Enumeration;

import org.junit.Test;

public class FragEnumerationTest {

    /**
     * Counts by advancing to exhaustion, so the enumeration passed in is used up.
     */
    static int count(Enumeration e) {
        int n = 0;
        for (; e.hasMoreElements(); e.nextElement()) n++;
        return n;
    }

    @Test
    public void pagesHoldAtMostCountElementsFromBegin() {
        Messaging messaging = new Messaging();
        for (int i = 1; i <= 12; i++) messaging.addConnection("10.0.0." + i, 502, i, 0, 0, 0, "Modbus TCP");

        assertEquals(10, count(messaging.getConnections(0, 10)));
        Enumeration second = messaging.getConnections(10, 10);
        assertEquals("10.0.0.11", ((MessagingConnection) second.nextElement()).getAddress());
        assertEquals("10.0.0.12", ((MessagingConnection) second.nextElement()).getAddress());
        assertFalse(second.hasMoreElements());
        assertEquals(0, count(messaging.getConnections(20, 10)));
    }
}
