package com.prinofen.webdiag.object;

import com.prinofen.webdiag.util.FragEnumeration;

import java.util.Enumeration;
import java.util.Vector;

public class IOScanning implements WebDiagData {

	private int status;
	private int nbTransactions;
	private int nbMaxConnections;
	private int nbConnections;
	private Vector variables = new Vector();

	/**
	 * OK, NOK, IDLE, OPERATIONAL and STOPPED (0 to 4) share the single status field. No setter
	 * checks the range.
	 */
	public static final int OK = 1;
	public static final int NOK = 0;

	public static final int IDLE = 2;
	public static final int OPERATIONAL = 3;
	public static final int STOPPED = 4; 

	/**
	 * Constructor for IOScanning.
	 */
	public IOScanning() {
		super();
	}
	
	/**
	 * nbMaxConnections is not set here and stays 0 until setMaxConnections is called.
	 */
	public IOScanning(int status, int transactions, int connections) {
		super();
		this.status = status;
		this.nbTransactions = transactions;
		this.nbConnections = connections;
	}
	
	/**
	 * @return Returns the status.
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * @param status The status to set.
	 */
	public void setStatus(int status) {
		this.status = status;
	}
	
	/**
	 * @return Returns the nbTransactions.
	 */
	public int getNbTransactions() {
		return nbTransactions;
	}

	/**
	 * @param nbTransactions The nbTransactions to set.
	 */
	public void setNbTransactions(int nbTransactions) {
		this.nbTransactions = nbTransactions;
	}
	

	/**
	 * @return Returns the nbConnections.
	 */
	public int getNbConnections() {
		return nbConnections;
	}

	/**
	 * @param nbConnections The nbConnections to set.
	 */
	public void setNbConnections(int nbConnections) {
		this.nbConnections = nbConnections;
	}
	
	/**
	 * @return Returns the nbMaxConnections.
	 */
	public int getMaxConnections() {
		return nbMaxConnections;
	}

	/**
	 * @param nbMaxConnections The nbMaxConnections to set.
	 */
	public void setMaxConnections(int nbMaxConnections) {
		this.nbMaxConnections = nbMaxConnections;
	}	
	
	/**
	 * Method to add READ variable to list of new or updated variables
	 * 
	 * @param id ID of reading
	 * @param name name of the variable
	 * @param value last value read
	 */
	public void addVariable(int id, String name, String value) {
		// Appends a new entry. Duplicate ids are kept.
		variables.addElement(new IOScanningVariable(id,name, value));
	}
	
	public void addVariable(IOScanningVariable param) {
		variables.addElement(param);
	}
	
	public void removeAllVariables() {
		variables.removeAllElements();
	}
	
	/** 
	 * Return iteration on all elements
	 */
	public Enumeration getVariables() {
		// Vector.elements enumerates the live list, not a copy.
		return variables.elements();
	}
	
	/** 
	 * Return iteration on a part of the elements
	 * @param begin Begin of the part
	 * @param count Number of elements in the part
	 */
	public Enumeration getVariables(int begin,int count) {
		return new FragEnumeration(variables,begin,count);
	}
	
	public int getNbVariables() {
		return variables.size();
	}
	
	/**
	 * This is the same as getNbVariables() > 0.
	 */
	public boolean isVariables() {
		boolean flag = false;
		if( variables.size() > 0) {
			flag = true;
		}
		return flag;
	}
	
}
