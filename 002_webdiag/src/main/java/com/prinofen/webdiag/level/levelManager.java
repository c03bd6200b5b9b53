package com.prinofen.webdiag.level;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Classe <code>levelManager</code>
 */

public class levelManager {

	//----------
	// Membres
	//----------
	private List lstlevelMin 	= new ArrayList();
	private List lstlevelMax 	= new ArrayList();
	String parametersEntry		= null;
	
	private String level[];
	private String infoLevel[];
	
	/**
	 * This array is static and shared by all instances. Every constructor rewrites it with the
	 * same three signs.
	 */
	private static String tabLevel[] = new String[3];
	
	/**
	 * Constructeur de levelManager
	 */
	public levelManager (String strEntree) {
		parametersEntry = strEntree;
		
		tabLevel[0] = "<";
		tabLevel[1] = "<>";
		tabLevel[2] = ">";
		
		// The entry string is parsed once here. Calling parseString again reparses
		// parametersEntry.
		parseString();
	}

	/**
	 * Permet d'analyser le String envoyé en début
	 * par le constructeur.
	 * Technique: séparé tout d'abord par block, ensuite parser each block
	 */
	public void parseString() {
		// Input has the form "type:bound:bg:fg" blocks separated by ";", for example
		// "<:10:Red:Black;>:90:Yellow:Blue".
		int indicc 				= 0;
		
		level lv							=	null;
		
		// Recuperat les différents levels avec chaque propriété en gros block
		level = parametersEntry.split(";");
		
		// - Clean les objects
		if(!lstlevelMin.isEmpty()) {
			// On vide tout
			lstlevelMin.clear();
		}
		// Both lists are emptied first, so reparsing replaces levels instead of appending them.
		if(!lstlevelMax.isEmpty()) {
			// On vide tout
			lstlevelMax.clear();
		}

		// - Splite by ":" and create object
		while(indicc < level.length) {
			// A non-numeric bound skips only that block. Other exceptions are not caught here.
			try {
				// On obtiens les sous infos
				infoLevel = level[indicc].split(":");
				
				// Creat le level
				String type = new String(infoLevel[0]);
				// Only exactly "<" goes to the min list and ">" to the max list. "<<", ">>" and
				// "<>" blocks are parsed but kept in neither.
				lv 					= new level (type);
				
				// Set la valeur de la borne
				lv.setBorne(Integer.parseInt(infoLevel[1]));
				
				// init les couleurs
				lv.setColor_bg(infoLevel[2]);
				lv.setColor_fg(infoLevel[3]);

				// choice de la liste
				if(type.compareTo(tabLevel[0]) == 0) {
					// ajouté à la liste Min ...
					lstlevelMin.add(lv);
				} else if(type.compareTo(tabLevel[2]) == 0) {
					// ajouté à la liste Max ...
					lstlevelMax.add(lv);
				}
				
			} catch (NumberFormatException nfe) {

			}
			
			
			// Incremente
			indicc++;
		}
	}

	/**
	 * Permet d'obtenir la couleur bg foor le level donné
	 * @param value Integer
	 * @param colorFg La couleur fg à donné
	 * @param colorBg La couleur bg à donné
	 */
	public boolean getColor_bg(int value, Color colorFg, Color colorBg) {
		// Only lstlevelMin is scanned. The result is true whenever that list is non-empty, and
		// false otherwise.
		level pv = null;
		int moyen = 0;
		String prev = null;
		int bornePrev = 0;
		boolean flag = false;

		// in the first Min
		
		// on cherche dans la liste lstMin
		if(!lstlevelMin.isEmpty()) {
			for(Iterator iter_min=lstlevelMin.iterator(); iter_min.hasNext(); ) {
				pv = (level)iter_min.next(); 
				if(pv != null) {
					// pour incrementer
					if(pv.getType().compareTo("<>") != 0) {
						moyen++;
					}
					// On compare la borne
					if(pv.compareBorne(value)) {
						// init les couleurs
						colorBg	= pv.getColor_bg();
						colorFg	= pv.getColor_fg();
						
						// The bound and type of the first matching level are remembered.
						if(!flag) {
							// on initialise novo
							bornePrev	= pv.getBorne();
							prev	= new String(pv.getType());
							flag = true;
						} else {
							if(pv.compareWithPrev(prev, bornePrev)) {
								
							}
						}
					}
				}
			}
			
			
			
			// A non-empty min list always ends with true, even when no level matched.
			if(!flag) {
				flag = true;
			}
		}
		
		
		
		return flag;
	}

}
