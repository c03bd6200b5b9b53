/*
 * Resolves applet parameters into AWT colors held in one static map shared by every caller, keyed
 * by lowercase name. initColorFromParam fills the map: each fixed key gets a parameter value or
 * its own default, then optional paired name and value lists add or replace entries. Each value
 * passes through parseColorHTML, which tries dotted decimal, then hex, then parseColorByName.
 * getColor reads the map afterwards and returns black for any key that was never stored, so it
 * should be called after initColorFromParam.
 */
package com.prinofen.webdiag.util;

import java.applet.Applet;
import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

public class ColorManager {
    private static Color thinlet_color_gray = new Color(151, 163, 175);
    private static Color thinlet_border_color_gray = new Color(144, 144, 144);

    private static Color module_absent_color = Color.lightGray;

    private static Color register_virtual_color = Color.yellow;

    /**
     * Written only through setColorRGB and read by getColor; keys are always lowercased on both
     * sides, so lookups ignore case.
     */
    private static Map colors = new HashMap();

    /**
     * Comma-separated list of extra keys, paired by index with the list named by
     * PARAM_COLOR_VALUES.
     */
    public final static String PARAM_COLOR_NAMES = "colorNames";

    public final static String PARAM_COLOR_VALUES = "colorValues";
    
    public final static String COLOR_BG = "color_bg";

    public final static String COLOR_FG = "color_fg";

    public final static String COLOR_BORDER = "color_border";

    public final static String COLOR_LABEL_BG = "color_label_bg";

    public final static String COLOR_LABEL_FG = "color_label_fg";

    public final static String COLOR_BG_YELLOW = "color_bg_yellow";

    public final static String COLOR_TEXT_BG = "color_text_bg";

    public final static String COLOR_TEXT_FG = "color_text_fg";

    public final static String COLOR_TEXT_BORDER = "color_text_border";

    public final static String COLOR_TEXT_EDIT_BG = "color_text_edit_bg";

    public final static String COLOR_TEXT_EDIT_FG = "color_text_edit_fg";

    public final static String COLOR_TEXT_EDIT_BORDER = "color_text_edit_border";

    public final static String COLOR_TABLE_HEADER_BG = "color_table_header_bg";

    public final static String COLOR_TABLE_HEADER_FG = "color_table_header_fg";

    public final static String COLOR_TABLE_HEADER_BORDER = "color_table_header_border";

    public final static String COLOR_TABLE_CELL_BG = "color_table_cell_bg";

    public final static String COLOR_TABLE_CELL_FG = "color_table_cell_fg";

    public final static String COLOR_TABLE_CELL_BORDER = "color_table_cell_border";

    public final static String COLOR_BG_VIRTUAL_MODULE = "color_bg_virtual_module";

    public final static String COLOR_BG_REFLEX_CONTROLED = "color_bg_reflex_controlled";

    /**
     * Matches the whole string as three dot-separated decimals, each 0 to 255, such as
     * "230.230.230".
     */
    private static final String COLOR_REGEX = "(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){2}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)";
    /**
     * A '#' followed by exactly six characters; parseColorHTML reads them as three two-digit
     * base-16 channels.
     */
    private static final String COLORHEXA_REGEX = "#([a-f]|[A-Z]|[0-9]){6}";
    
    public static void initColorFromParam(Applet applet) {
        // With a null applet nothing is stored, so every later getColor call returns black.
        if (applet != null) {
            setColorRGB(COLOR_BG, applet.getParameter(COLOR_BG), Color.white);
            setColorRGB(COLOR_FG, applet.getParameter(COLOR_FG), Color.black);
            setColorRGB(COLOR_BORDER, applet.getParameter(COLOR_BORDER), thinlet_color_gray);
            
            setColorRGB(COLOR_BG_YELLOW, applet.getParameter(COLOR_BG_YELLOW), Color.yellow);
            
            // Label panel
            setColorRGB(COLOR_LABEL_BG, applet.getParameter(COLOR_LABEL_BG), Color.white);
            setColorRGB(COLOR_LABEL_FG, applet.getParameter(COLOR_LABEL_FG), Color.black);

            // Text
            setColorRGB(COLOR_TEXT_BG, applet.getParameter(COLOR_TEXT_BG), new Color(230, 230, 230));
            setColorRGB(COLOR_TEXT_FG, applet.getParameter(COLOR_TEXT_FG), Color.black);
            setColorRGB(COLOR_TEXT_BORDER, applet.getParameter(COLOR_TEXT_BORDER), thinlet_border_color_gray);

            // TextEdit
            setColorRGB(COLOR_TEXT_EDIT_BG, applet.getParameter(COLOR_TEXT_EDIT_BG), Color.white);
            setColorRGB(COLOR_TEXT_EDIT_FG, applet.getParameter(COLOR_TEXT_EDIT_FG), Color.black);
            setColorRGB(COLOR_TEXT_EDIT_BORDER, applet.getParameter(COLOR_TEXT_EDIT_BORDER),
                    thinlet_border_color_gray);

            // Table
            setColorRGB(COLOR_TABLE_HEADER_BG, applet.getParameter(COLOR_TABLE_HEADER_BG), thinlet_color_gray);
            setColorRGB(COLOR_TABLE_HEADER_FG, applet.getParameter(COLOR_TABLE_HEADER_FG), Color.black);
            setColorRGB(COLOR_TABLE_HEADER_BORDER, applet.getParameter(COLOR_TABLE_HEADER_BORDER),
                    thinlet_border_color_gray);

            setColorRGB(COLOR_TABLE_CELL_BG, applet.getParameter(COLOR_TABLE_CELL_BG), Color.white);
            setColorRGB(COLOR_TABLE_CELL_FG, applet.getParameter(COLOR_TABLE_CELL_FG), Color.black);
            setColorRGB(COLOR_TABLE_CELL_BORDER, applet.getParameter(COLOR_TABLE_CELL_BORDER),
                    thinlet_border_color_gray);

            // Reflex
            setColorRGB(COLOR_BG_VIRTUAL_MODULE, applet.getParameter(COLOR_BG_VIRTUAL_MODULE), module_absent_color);

            setColorRGB(COLOR_BG_REFLEX_CONTROLED, applet.getParameter(COLOR_BG_REFLEX_CONTROLED), register_virtual_color);

            // Misc
            String colorNames = applet.getParameter(PARAM_COLOR_NAMES);
            String colorValues = applet.getParameter(PARAM_COLOR_VALUES);
            
            // The fixed keys above are already stored when either list is absent, so returning
            // here only skips the extra entries.
            if ((colorNames == null) || (colorValues == null)) {
                return;
            }

            // Entries are not trimmed, so "a, b" stores the key " b" with a leading space.
            String[] colorNameTab = colorNames.split(",");
            String[] colorValueTab = colorValues.split(",");

            // Unpaired trailing entries in the longer list are ignored; for three names and two
            // values only the first two names get a color.
            int len = Math.min(colorNameTab.length, colorValueTab.length);
            for (int i = 0; i < len; i++) {
                // Runs after the fixed keys, so a listed name equal to one of them replaces its
                // value; an unparseable value falls back to black.
                setColorRGB(colorNameTab[i], colorValueTab[i], Color.black);
            }
        }
    }

    /**
     * Key must be non-null, since it is lowercased before lookup.
     */
    public static Color getColor(String key) {
        Object o = colors.get(key.toLowerCase());
        Color c;
        if (o != null) {
            c = (Color)o;
        } else {
            c = Color.black;
        }
        return c;
    }

    /**
     * Always stores an entry for the key: the parsed color, or def when the parameter is null or
     * parsing throws.
     */
    private static void setColorRGB(String key, String paramString, Color def) {
        Color c = def;
        try {
            if (paramString != null) {
                c = parseColorHTML(paramString, def);
            }         
        } catch (Exception e) {
            e.printStackTrace();
            c = def;
            System.err.println("2Error when loading color  " + paramString);
        }
        // A second call for the same key replaces the earlier color.
        colors.put(key.toLowerCase(), c);
    }

    /**
     * Expects a non-null string; setColorRGB checks this before calling.
     */
    public static Color parseColorHTML(String paramString, Color def) {
        if (paramString.matches(COLOR_REGEX)) {
            int[] rgb = new int[3];
            // The regex guarantees exactly three parts, so the three-slot array is filled
            // completely.
            String[] rgbValue = paramString.split("\\.");
            for (int i=0; i < rgbValue.length; i++) {
                rgb[i] = Integer.parseInt(rgbValue[i]);
            }
            return new Color(rgb[0], rgb[1], rgb[2]);
        } else if (paramString.matches(COLORHEXA_REGEX)) {
            // Drops the leading '#'; for "#ff8000" the pairs "ff", "80" and "00" become 255, 128
            // and 0.
            String newParamString = paramString.substring(1);
            int[] rgb = new int[3];
            for (int i=0; i < 3   ; i++) {
                rgb[i] = Integer.parseInt(newParamString.substring(i*2, i*2+2),16);
            }
            return new Color(rgb[0], rgb[1], rgb[2]);
        } else {
            // Neither numeric form matched, so the string is tried as a color name with the same
            // default.
            return parseColorByName(paramString, def);
        }
    }
    
    
    /**
     * Compares case-insensitively against thirteen AWT constant names, so "LIGHTGRAY" gives
     * Color.lightGray.
     */
    public static Color parseColorByName(String paramString, Color def) {
        Color c = null;
        if ("white".equalsIgnoreCase(paramString)) {
            c = Color.white;
        } else if ("black".equalsIgnoreCase(paramString)) {
            c = Color.black;
        } else if ("red".equalsIgnoreCase(paramString)) {
            c = Color.red;
        } else if ("yellow".equalsIgnoreCase(paramString)) {
            c = Color.yellow;
        } else if ("blue".equalsIgnoreCase(paramString)) {
            c = Color.blue;
        } else if ("gray".equalsIgnoreCase(paramString)) {
            c = Color.gray;
        } else if ("lightGray".equalsIgnoreCase(paramString)) {
            c = Color.lightGray;
        } else if ("darkGray".equalsIgnoreCase(paramString)) {
            c = Color.darkGray;
        } else if ("cyan".equalsIgnoreCase(paramString)) {
            c = Color.cyan;
        } else if ("green".equalsIgnoreCase(paramString)) {
            c = Color.green;
        } else if ("magenta".equalsIgnoreCase(paramString)) {
            c = Color.magenta;
        } else if ("orange".equalsIgnoreCase(paramString)) {
            c = Color.orange;
        } else if ("pink".equalsIgnoreCase(paramString)) {
            c = Color.pink;
        } else {
            // Any other string, including an empty one, yields the caller's default rather than
            // null.
            c = def;
        }
        return c;
    }
}
