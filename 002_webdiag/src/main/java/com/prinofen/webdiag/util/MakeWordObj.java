package com.prinofen.webdiag.util;

/**
 * Signed 16-bit value built from a high and a low byte.
 */
public class MakeWordObj {

	private short value;

	public MakeWordObj(byte high, byte low) {
		setChangeValue(high, low);
	}

	public void setChangeValue(byte high, byte low) {
		value = (short) (((high & 0xFF) << 8) | (low & 0xFF));
	}

	public short getWordValue() {
		return value;
	}
}
