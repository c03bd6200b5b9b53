package com.prinofen.webdiag.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * Enumerates at most count elements of a Vector from index begin, one page of a list. A begin
 * past the end gives nothing.
 */
public class FragEnumeration implements Enumeration {

	private Vector vector;
	private int index;
	private int end;

	public FragEnumeration(Vector vector, int begin, int count) {
		this.vector = vector;
		this.index = begin;
		this.end = begin + count;
	}

	public boolean hasMoreElements() {
		return index < end && index < vector.size();
	}

	public Object nextElement() {
		if (!hasMoreElements()) {
			throw new NoSuchElementException();
		}
		return vector.elementAt(index++);
	}
}
