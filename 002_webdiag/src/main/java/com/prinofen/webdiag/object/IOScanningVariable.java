package com.prinofen.webdiag.object;

/**
 * One scanned device: its status, type ("" until set) and address ("0.0.0.0" until set).
 */
public class IOScanningVariable implements WebDiagData {

	private int status;
	private String type = "";
	private String address = "0.0.0.0";

	public IOScanningVariable() {
		super();
	}

	/**
	 * The name is the address; the id and the last value read are not kept.
	 */
	public IOScanningVariable(int id, String name, String value) {
		super();
		this.address = name;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
