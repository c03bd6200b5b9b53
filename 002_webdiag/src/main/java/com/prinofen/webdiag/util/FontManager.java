package com.prinofen.webdiag.util;

import java.awt.Font;

/**
 * Fonts shared by the panels: bold for titles and values, plain for group labels and units, and
 * the larger front view font whose size sets the LEDs (size - 4).
 */
public class FontManager {

	private static final Font FONT_DEFAULT = new Font("SansSerif", Font.BOLD, 11);
	private static final Font FONT_NORMAL = new Font("SansSerif", Font.PLAIN, 11);
	private static final Font FONT_FRONT_VIEW = new Font("SansSerif", Font.PLAIN, 14);

	public static Font getFontDefault() {
		return FONT_DEFAULT;
	}

	public static Font getFontNormal() {
		return FONT_NORMAL;
	}

	public static Font getFontFrontView() {
		return FONT_FRONT_VIEW;
	}
}
