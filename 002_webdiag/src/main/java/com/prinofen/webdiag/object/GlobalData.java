package com.prinofen.webdiag.object;

import com.prinofen.webdiag.util.FragEnumeration;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Object containing data from the GlobalData branch of DataDirectory
 * <br />
 */
public class GlobalData implements WebDiagData {

	private int status;
	private int nbSubscriptions;
	private int nbPublications;
	/**
	 * Insertion order is kept and duplicate IDs are allowed.
	 */
	private Vector variables = new Vector();

	/**
	 * Status is a plain int, and setStatus accepts values outside OK and NOK.
	 */
	public static final int OK = 1;
	public static final int NOK = 0;

	/**
	 * Constructor for GlobalData.
	 */
	public GlobalData() {
		super();
	}
	
	/**
	 * Constructor for GlobalData.
	 * 
	 * @param status NOK (0) or OK (1)
	 * @param subscribe Number of subscriptions
	 * @param publish Number of publications
	 */
	public GlobalData(int status, int subscribe, int publish) {
		super();
		this.status = status;
		this.nbSubscriptions = subscribe;
		this.nbPublications = publish;
	}	
	

	/**
	 * Method getStatus.
	 * 
	 * @return current status (NOK | OK)
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * Set status
	 * 
	 * @param newStatus NOK (0) or OK (1)
	 */
	public void setStatus(int newStatus) {
		status = newStatus;
	}

	/**
	 * Method getNbSubscriptions.
	 * 
	 * @return Number of subscriptions
	 */
	public int getNbSubscriptions() {
		return nbSubscriptions;
	}

	/**
	 * Set Number of subscriptions (read-only parameter)
	 * 
	 * @param newSubscriptions Integer
	 */
	public void setNbSubscriptions(int newSubscriptions) {
		nbSubscriptions = newSubscriptions;
	}

	/**
	 * Method getNbPublications.
	 * 
	 * @return Number of publications
	 */
	public int getNbPublications() {
		return nbPublications;
	}

	/**
	 * Set the number of publications (read-only parameter)
	 * 
	 * @param value Integer
	 */
	public void setNbPublications(int value) {
		nbPublications = value;
	}
	
	/**
	 * Method to add READ variable to list of new or updated variables
	 * 
	 * @param id ID of reading
	 * @param name name of the variable
	 */
	public void addVariable(int id, String name) {
		// Each call appends a new entry. Existing entries with the same id are not replaced.
		variables.addElement(new GlobalDataVariable(id,name));
	}
	
	public void addVariable(GlobalDataVariable param) {
		variables.addElement(param);
	}
	
	public void removeAllVariables() {
		// Empties the list so it can be refilled.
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
}
