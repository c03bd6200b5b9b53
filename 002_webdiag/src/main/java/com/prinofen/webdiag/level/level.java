package com.prinofen.webdiag.level;

import java.awt.Color;

/**
 * Classe <code>level</code>
 */

public class level {

	//----------
	// Membres
	//  
	// Type : type de level (>>, >, <>, <, <<)
	// borne : la borne
	// color_bg : La couleur de fond du level
	// color_fg : La couleur du caractère du level
	//----------
	private String typeLevel 	= null;
	/**
	 * The bound defaults to 0 until setBorne is called.
	 */
	private int borne				= 0;
	private Color color_bg 		= null;
	private Color color_fg		= null;

	/**
	 * Colour names are matched exactly and case-sensitively, so "red" does not match "Red".
	 */
	private String tabColor[] = new String[5];
	/**
	 * compareBorne tests indices 0 and 1 as lower bounds and 3 and 4 as upper bounds. Index 2,
	 * "<>", matches neither, so it never returns true.
	 */
	private String tabSigne[] = new String[5];

	/**
	 * Constructeur de Level
	 * @param type le type de level ">>", ">", "<>", "<", "<<"
	 */
	public level(String type) {
		// A null type throws here.
		typeLevel = new String(type);

		// Le Tableau des couleurs
		tabColor[0] = "Red";
		tabColor[1] = "Green";
		tabColor[2] = "Black";
		tabColor[3] = "Blue";
		tabColor[4] = "Yellow";
		
		// Le Tableau Des signes
		tabSigne[0] = "<<";
		tabSigne[1] = "<";
		tabSigne[2] = "<>";
		tabSigne[3] = ">";
		tabSigne[4] = ">>";
		
	}

	/**
	 * Méthode qui permet d'avoir le type courant du level
	 * @return String (">>", ">", "<>", "<", "<<")
	 */
	public String getType() {
		return typeLevel;
	}	
	
	/**
	 * Permet d'initialiser la borne
	 * @param b Integer
	 */
	public void setBorne(int b) {
		borne = b;
	}
	
	/**
	 * Permet d'avoir la borne
	 * @return Integer
	 */
	public int getBorne() {
		return borne;
	}

	/**
	 * Permet d'initialiser la Couleur du fond
	 * @param getBg String
	 */
	public void setColor_bg(String getBg) {
		// An unknown name keeps the previous background colour, or falls back to red if none was
		// set yet. A null name throws.
		if(getBg.compareTo(tabColor[0]) == 0) {
			color_bg = new Color(255,0,0);
		} else if(getBg.compareTo(tabColor[1]) == 0) {
			color_bg = new Color(0,255,0);

		} else if(getBg.compareTo(tabColor[2]) == 0) {
			color_bg = new Color(0,0,0);

		} else if(getBg.compareTo(tabColor[3]) == 0) {
			color_bg = new Color(0,0,255);

		} else if(getBg.compareTo(tabColor[4]) == 0) {
			color_bg = new Color(255,255,0);

		} else if(color_bg == null) {
			// Couleur par defaut 
			color_bg = new Color(255,0,0);	
		}
	}

	/**
	 * Permet d'initialiser la Couleur du caractère
	 * @param getFg String
	 */
	public void setColor_fg(String getFg) {
		// This follows the same rule as setColor_bg: an unknown name keeps the previous colour, or
		// red if none was set yet.
		if(getFg.compareTo(tabColor[0]) == 0) {
			color_fg = new Color(255,0,0);
		} else if(getFg.compareTo(tabColor[1]) == 0) {
			color_fg = new Color(0,255,0);

		} else if(getFg.compareTo(tabColor[2]) == 0) {
			color_fg = new Color(0,0,0);

		} else if(getFg.compareTo(tabColor[3]) == 0) {
			color_fg = new Color(0,0,255);

		} else if(getFg.compareTo(tabColor[4]) == 0) {
			color_fg = new Color(255,255,0);

		} else if(color_fg == null) {
			// Couleur par defaut 
			color_fg = new Color(255,0,0);	
		}
	}

	/**
	 * Permet d'avoir la couleur du fond du level
	 * @return Color
	 */	
	public Color getColor_bg() {
		return color_bg;
	}

	/**
	 * Permet d'avoir la couleur du caractère
	 * @return Color
	 */
	public Color getColor_fg() {
		return color_fg;
	}
	

	/**
	 * Permet de comparer des bornes entière <code>level</code>
	 * 
	 * @param value La valeur à comparer
	 * <code>level</code> type.
	 */
	public boolean compareBorne (int value) {
		// on renvoi true si on a depacé tout les limittes de ce gauche
		boolean flag = false;
		
		// The comparison is strict. For example, with borne 10, a value of 9 gives true and 10
		// gives false.
		if((typeLevel.compareTo(tabSigne[0]) == 0) || (typeLevel.compareTo(tabSigne[1]) == 0)) {
			if(value < borne) {
				flag = true;
			}
		} 
		
		// The comparison is strict. For example, with borne 90, a value of 91 gives true and 90
		// gives false.
		if((typeLevel.compareTo(tabSigne[3]) == 0) || (typeLevel.compareTo(tabSigne[4]) == 0)) {
			if(value > borne) {
				flag = true;
			}
		}
		
		return flag;
	}

	/**
	 * Permet de comparer la borne <code>level</code>
	 * Avec la borne de la borne précédante
	 * Plus precisement, elle compare le type le borne et celle du prec.
	 * 
	 * @param typePrec level.
	 * @param bornePrec 
	 * <code>level</code> type.
	 */
	public boolean compareWithPrev (String typePrec, int bornePrec) {
		boolean flag = false;
		
		if((typeLevel.indexOf(typePrec)) != -1) {
			
					
		}
		
		return flag;
	}
	
	
}
