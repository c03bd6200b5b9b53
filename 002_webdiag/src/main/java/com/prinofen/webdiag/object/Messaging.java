package com.prinofen.webdiag.object;

import com.prinofen.webdiag.util.FragEnumeration;

import java.util.Enumeration;
import java.util.Vector;

public class Messaging implements WebDiagData {

	private int status;
	/**
	 * Counters are long, but the constructor and setData take int. Values beyond the int range
	 * come in only through the long setters.
	 */
	private long nbSendMessages;
	private long nbReceiveMessages;
	/**
	 * nbConnections is a reported count, kept apart from connections.size(), which
	 * getNbConnectionsObjet returns.
	 */
	private int nbConnections;
	private Vector connections = new Vector();
	private int nbLocalConnect;
	private int nbRemoteConnect;
	private long nbError;
	
	/**
	 * Constructor for Messaging.
	 */
	public Messaging() {
		super();
	}
	
	/**
	 * nbLocalConnect, nbRemoteConnect and nbError stay 0 with this constructor.
	 */
	public Messaging(int status, int nbSend, int nbReceive, int nbConnections) {
		super();
		this.status = status;
		this.nbSendMessages = nbSend;
		this.nbReceiveMessages = nbReceive;
		this.nbConnections = nbConnections;
	}

	/**
	 * @param status The status to set.
	 */
	public void setStatus(int status) {
		this.status = status;
	}
	
	/**
	 * @return Returns the status.
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * @param nbSendMessages The nbSendMessages to set.
	 */
	public void setNbSendMessages(long nbSendMessages) {
		this.nbSendMessages = nbSendMessages;
	}
	
	/**
	 * @return Returns the nbSendMessages.
	 */
	public long getNbSendMessages() {
		return nbSendMessages;
	}

	/**
	 * @param nbReceiveMessages The nbReceiveMessages to set.
	 */
	public void setNbReceiveMessages(long nbReceiveMessages) {
		this.nbReceiveMessages = nbReceiveMessages;
	}
	
	/**
	 * @return Returns the nbReceiveMessages.
	 */
	public long getNbReceiveMessages() {
		return nbReceiveMessages;
	}	
	
	/**
	 * @param nbConnections The nbConnections to set.
	 */
	public void setNbConnections(int nbConnections) {
		this.nbConnections = nbConnections;
	}
	
	/**
	 * @return Returns the nbConnections.
	 */
	public int getNbConnections() {
		return nbConnections;
	}	
	
	
	/**
	 * Leaves the connection list and the local, remote and error counters unchanged.
	 */
	public void setData(int status, int nbSend, int nbReceive, int nbConnections) {
		setStatus(status);
		setNbSendMessages(nbSend);
		setNbReceiveMessages(nbReceive);
		setNbConnections(nbConnections);
	}
	
	/**
	 * Argument order is receive count, then send count, then error count.
	 */
	public void addConnection(String ip,int remoteport,int localport, long nbReceive, long nbSend, long nbError, String type) {
		connections.addElement(new MessagingConnection(ip,remoteport,localport,nbReceive,nbSend, nbError,type));
	}
	
	public void addConnection(MessagingConnection data) {
		connections.addElement(data);
	}
	
	/** 
	 * Return iteration on all elements
	 */
	public Enumeration getConnections() {
		return connections.elements();
	}

	/** 
	 * Return iteration on a part of the elements
	 * @param begin Begin of the part
	 * @param count Number of elements in the part
	 */
	public Enumeration getConnections(int begin,int count) {
		return new FragEnumeration(connections,begin,count);
	}
	
	public void removeAllConnections() {
		// Empties the list before a refill; the nbConnections counter is not changed.
		connections.removeAllElements();
	}
	
	public int getNbConnectionsObjet() {
		return connections.size();
	}	
	
	public void setNbLocalConnect(int nb) {
		this.nbLocalConnect = nb;
	}
	
	public int getNbLocalConnect() {
		return nbLocalConnect;
	}
	
	public void setNbRemoteConnect(int nb) {
		this.nbRemoteConnect = nb;
	}
	
	public int getNbRemoteConnect() {
		return nbRemoteConnect;
	}
	
	public void setNbError(long nb) {
		this.nbError = nb;
	}
	
	public long getNbError() {
		return nbError;
	}
}
