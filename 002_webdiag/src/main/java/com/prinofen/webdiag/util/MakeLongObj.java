package com.prinofen.webdiag.util;

/**
 * Unsigned 32-bit value built from four bytes, the first one most significant.
 */
public class MakeLongObj {

	private long value;

	public MakeLongObj(byte b3, byte b2, byte b1, byte b0) {
		setChangeValue(b3, b2, b1, b0);
	}

	public void setChangeValue(byte b3, byte b2, byte b1, byte b0) {
		value = ((long) (b3 & 0xFF) << 24) | ((b2 & 0xFF) << 16) | ((b1 & 0xFF) << 8) | (b0 & 0xFF);
	}

	public long getLongValue() {
		return value;
	}
}
