package com.prinofen.webdiag.object;

public class MessagingConnection implements WebDiagData {

	private String address;
	private int remotePort;
	private int localPort;
	private long nbReceiveMessages;
	private long nbSendMessages;
	private long nbErrors;
	private String type;
	
	/**
	 * Ports and counters default to 0, and address and type to null.
	 */
	public MessagingConnection() {
		super();
	}

	/**
	 * nbReceive comes before nbSend here, the reverse of the getter order.
	 */
	public MessagingConnection(String ip, int remoteport,int localport,long nbReceive,long nbSend, long nbError,String type) {
		super();
		address = ip;	
		this.remotePort = remoteport;
		this.localPort = localport;
		nbReceiveMessages = nbReceive;
		nbSendMessages = nbSend;	
		this.nbErrors = nbError;
		this.type = type;
	}

	/**
	 * Method getAddress.
	 * @return String
	 */
	public String getAddress() {
		return address;
	}

	/**
	 * Method setAddress.
	 * @param address String
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	public int getRemotePort() {
		return remotePort;
	}
	public void setRemotePort(int port) {
		remotePort = port;
	}
	
	public int getLocalPort() {
		return localPort;
	}
	public void setLocalPort(int port) {
		localPort = port;
	}	
	/**
	 * @return Returns the nbReceiveMessages.
	 */
	public long getNbReceiveMessages() {
		return nbReceiveMessages;
	}

	/**
	 * @param nbReceiveMessages The nbReceiveMessages to set.
	 */
	public void setNbReceiveMessages(int nbReceiveMessages) {
		// The int argument is widened into the long field.
		this.nbReceiveMessages = nbReceiveMessages;
	}
	/**
	 * @return Returns the nbSendMessages.
	 */
	public long getNbSendMessages() {
		return nbSendMessages;
	}
	/**
	 * @param nbSendMessages The nbSendMessages to set.
	 */
	public void setNbSendMessages(int nbSendMessages) {
		// The int argument is widened into the long field.
		this.nbSendMessages = nbSendMessages;
	}
	/**
	 * @return Returns the nbErrors.
	 */
	public long getNbErrors() {
		return nbErrors;
	}
	/**
	 * @param nbErrors The nbErrors to set.
	 */
	public void setNbErrors(int nbErrors) {
		// The int argument is widened into the long field.
		this.nbErrors = nbErrors;
	}
	
	/**
	 * @return Returns the type.
	 */
	public String getType() {
		return type;
	}
	
	/**
	 * @param type type of Connection.
	 */
	public void settype(String type) {
		// The lowercase name "settype" is what callers must use.
		this.type = type;
	}
}
