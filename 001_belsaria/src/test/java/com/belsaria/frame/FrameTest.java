/*
 * Two fills of different lengths on one Frame must not throw.
 */
package com.belsaria.frame;

import org.junit.Test;

public class FrameTest {

    @Test
    public void fillBufferTakesDataOfAnyLength() {
        Frame frame = new Frame();
        frame.fillBuffer(new byte[] { 1, 2 });
        frame.fillBuffer(new byte[] { 1, 2, 3, 4 });
    }
}
