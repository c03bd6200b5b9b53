/*
 * Checks that initColorFromParam sets each colour only from its own parameter: the applet gives
 * 0.0.255 for COLOR_FG alone, which becomes blue, while the yellow background, given no parameter,
 * stays yellow.
 */
package com.prinofen.webdiag.util;

import static org.junit.Assert.assertEquals;

import java.applet.Applet;
import java.awt.Color;

import org.junit.Test;

public class ColorManagerTest {

    @Test
    public void eachColourTakesItsOwnParameter() {
        ColorManager.initColorFromParam(new Applet() {
            public String getParameter(String name) {
                return ColorManager.COLOR_FG.equals(name) ? "0.0.255" : null;
            }
        });
        assertEquals(Color.blue, ColorManager.getColor(ColorManager.COLOR_FG));
        assertEquals(Color.yellow, ColorManager.getColor(ColorManager.COLOR_BG_YELLOW));
    }
}
