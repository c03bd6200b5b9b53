package com.prinofen.webdiag.commclient;

/**
 * Where the data manager reads its XML document: the service URL, and whether the HTTP connection
 * is kept alive between reads.
 */
public class ConnectionData {

	private String service;
	private boolean keepAlive;

	public ConnectionData(String service, boolean keepAlive) {
		this.service = service;
		this.keepAlive = keepAlive;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public boolean isKeepAlive() {
		return keepAlive;
	}

	public void setKeepAlive(boolean keepAlive) {
		this.keepAlive = keepAlive;
	}
}
