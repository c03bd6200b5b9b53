package com.prinofen.webdiag.object;

/**
 * One global data variable: its status and the address of its station ("0.0.0.0" until set).
 */
public class GlobalDataVariable implements WebDiagData {

	private int status;
	private String address = "0.0.0.0";

	public GlobalDataVariable() {
		super();
	}

	/**
	 * The name is the address; the id is not kept.
	 */
	public GlobalDataVariable(int id, String name) {
		super();
		this.address = name;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
