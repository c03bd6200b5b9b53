package com.prinofen.webdiag.parser;

import com.prinofen.webdiag.component.LedLoki;
import com.prinofen.webdiag.object.ObjectIO;
import com.prinofen.webdiag.resources.WebDiagStrings;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Writes the value of an ObjectIO into the component a panel registered for it, at once (the
 * caller reads the components right after).
 */
public class ParserIOFactory {

	/**
	 * LED: the value is its state (OFF when not numeric). Check box: checked when the value is 1.
	 * Combo box: selects "Internal port " for 0 and "port n" for n. Text field and label: the
	 * text of getText.
	 */
	public static void format(ObjectIO io, JComponent comp, WebDiagStrings strings) {
		if (comp instanceof LedLoki) {
			int state = LedLoki.OFF;
			try {
				state = (int) io.getLongValue();
			} catch (NumberFormatException e) {
				// not a state: the lamp stays off
			}
			((LedLoki) comp).setState(state);
		} else if (comp instanceof JCheckBox) {
			((JCheckBox) comp).setSelected("1".equals(io.getObjectValue()));
		} else if (comp instanceof JComboBox) {
			String value = io.getObjectValue();
			((JComboBox) comp).setSelectedItem("0".equals(value) ? "Internal port " : "port " + value);
		} else if (comp instanceof JTextField) {
			((JTextField) comp).setText(getText(io, strings));
		} else if (comp instanceof JLabel) {
			((JLabel) comp).setText(getText(io, strings));
		}
	}

	/**
	 * IP_ADDRESS, SUBNET_MASK and GATEWAY as dotted quads and MAC_ADDRESS as six hex bytes, from
	 * the numeric value, most significant byte first; any other value through the bundle, so a
	 * bundle key shows its text and anything else shows as it is.
	 */
	private static String getText(ObjectIO io, WebDiagStrings strings) {
		String id = io.getID();
		try {
			if ("IP_ADDRESS".equals(id) || "SUBNET_MASK".equals(id) || "GATEWAY".equals(id)) {
				return bytes(io.getLongValue(), 4, "%d", ".");
			}
			if ("MAC_ADDRESS".equals(id)) {
				return bytes(io.getLongValue(), 6, "%02X", ":");
			}
		} catch (NumberFormatException e) {
			// not numeric yet: shown as any other value
		}
		return strings.getString(io.getObjectValue());
	}

	private static String bytes(long value, int count, String format, String separator) {
		StringBuffer text = new StringBuffer();
		for (int i = count - 1; i >= 0; i--) {
			text.append(String.format(format, Long.valueOf((value >> (8 * i)) & 0xFF)));
			if (i > 0) {
				text.append(separator);
			}
		}
		return text.toString();
	}
}
