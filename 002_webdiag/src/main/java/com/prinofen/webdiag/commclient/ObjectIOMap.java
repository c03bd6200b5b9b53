/*
 * Wraps a HashMap and forwards every Map operation to it unchanged. It adds an integer indice that
 * the map operations neither read nor change, plus an iterator over the stored values.
 */
package com.prinofen.webdiag.commclient;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ObjectIOMap implements Map {
	public static final int DEFAUT_INDICE = 0;
	
	private Map datas = new HashMap();
	private int indice = DEFAUT_INDICE;
	
	
	public int getIndice() {
		return indice;
	}
	public void setIndice(int indice) {
		this.indice = indice;
	}
	
	public void clear() {
		datas.clear();
	}
	public boolean containsKey(Object key) {
		return datas.containsKey(key);
	}
	public boolean containsValue(Object value) {
		return datas.containsValue(value);
	}
	public Set entrySet() {
		return datas.entrySet();
	}
	public Object get(Object key) {
		return datas.get(key);
	}
	public boolean isEmpty() {
		return datas.isEmpty();
	}
	public Set keySet() {
		return datas.keySet();
	}
	public Object put(Object key, Object value) {
		return datas.put(key, value);
	}
	public void putAll(Map map) {
		datas.putAll(map);
	}
	public Object remove(Object key) {
		return datas.remove(key);
	}
	public int size() {
		return datas.size();
	}
	public Collection values() {
		return datas.values();
	}
	/**
	 * Iterates values, not entries or keys, so callers receive the stored objects directly. It is
	 * a live HashMap view, so put or remove on the map during iteration makes the iterator fail.
	 */
	public Iterator iterator(){
		return datas.values().iterator();
	}
	
}
