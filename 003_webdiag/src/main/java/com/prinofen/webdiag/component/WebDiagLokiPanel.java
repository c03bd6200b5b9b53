/*
 * Base panel for diagnostic views. Subclasses build their components in the constructor and
 * register each updatable one in updatableCpt under an id string. updateData later walks an
 * ObjectIOMap and passes each ObjectIO, together with the component registered under its ID plus
 * the map's index, to ParserIOFactory.format for display. Helper methods create bordered labels
 * and read-only text fields with fixed sizes for those layouts.
 */
package com.prinofen.webdiag.component;

import com.prinofen.webdiag.commclient.ObjectIOMap;
import com.prinofen.webdiag.commclient.WebDiagMapHandlerInterface;
import com.prinofen.webdiag.object.ObjectIO;
import com.prinofen.webdiag.parser.ParserIOFactory;
import com.prinofen.webdiag.resources.WebDiagStrings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

public abstract class WebDiagLokiPanel extends JPanel {
	
	protected WebDiagMapHandlerInterface handler =null;
	
	/**
	 * Constructeur de WebDiagLokiPanel.
	 */
	public WebDiagLokiPanel(WebDiagStrings strings){
		// The one-argument form leaves handler null.
		this(strings,null);
	}

	/**
	 * Constructeur de WebDiagLokiPanel.
	 */
	public WebDiagLokiPanel(WebDiagStrings strings,WebDiagMapHandlerInterface fromWebDiagClient)
	{
		super();
		this.strings = strings;
		this.handler = fromWebDiagClient;
	}

	private static final long serialVersionUID = 1L;
	
	/** Liste et relation avec des composant graphique. */
	protected Map updatableCpt = new HashMap();
	/** Données lues et stockées. */
	protected ObjectIOMap data=null;
	
    protected WebDiagStrings strings = null;

    /**
     * Met a jour les composants avec les donnees.
     */
	public final void setData(ObjectIOMap data){
		// final, so outside callers always reach updateData, which subclasses may override.
		updateData(data);
	}
	
	/**
	 * Retourne les data.
	 */
	public ObjectIOMap getData() {
		return data;
	}
	
	/**
	 * Stocke les donnees et met a jour les composants associes.
	 */
	public void updateData(ObjectIOMap data){
		// The map is kept even when null, so getData returns whatever the last call passed.
		this.data = data;
    	if(data!=null) {
    		int localIndice = data.getIndice();
	     	for(Iterator it = data.iterator();it.hasNext();) {
	     		Object o = it.next();
	     		if(o instanceof ObjectIO) {
			    	String id = ((ObjectIO)o).getID();
			    	// Lookup example: ID "ALL_NTP_STATUS" in a map with index 0 finds the key
			    	// "ALL_NTP_STATUS0". IDs with no registered component are passed over.
			    	Object obj = updatableCpt.get( id+localIndice );
		    		if (obj instanceof javax.swing.JComponent) ParserIOFactory.format((ObjectIO)o,(JComponent)obj,strings);
		    		else if(obj!=null) ((JComponent)obj).setBackground(Color.orange);
	     		}
	     	}
    	}else 
    		System.err.println("**********DATA IS NULL***********");
	}
	/**
	 * Cree un label encadre sans taille fixe.
	 */
	protected JPanel getNewLabel(Font font,  String string, int alignement, Color fo,Color bo,Color bg,boolean lineBorderSet){
		// A null size leaves the label free to take whatever size the layout gives it.
		return getNewLabel(font, null, string, alignement, fo,bo,bg,lineBorderSet);
	}
	
	/**
	 * Cree un label dans un panneau.
	 */
	protected JPanel getNewLabel(Font font, Dimension max, String string, int alignement, Color fo,Color bo,Color bg,boolean lineBorderSet){
		// The label is wrapped in a BorderLayout panel, so the border and background belong to the
		// panel and the label fills it.
		JPanel ret=new JPanel();
		JLabel lb = new JLabel();
		if (lineBorderSet)  ret.setBorder(BorderFactory.createLineBorder(bo));
		if(max!=null) {
			lb.setMaximumSize(max);
			// The same size is set as minimum, maximum and preferred on both label and panel,
			// pinning them to it in layouts that respect these sizes.
			lb.setMinimumSize(max);
			lb.setPreferredSize(max);
			ret.setMaximumSize(max);
			ret.setMinimumSize(max);
			ret.setPreferredSize(max);
		}
		lb.setHorizontalAlignment(alignement);
		if(bg!=null) ret.setBackground(bg);
		lb.setForeground(fo);
		lb.setFont(font);
		// One space on each side keeps the text off the border.
		lb.setText(" "+string+" ");
		ret.setLayout(new BorderLayout());
		ret.add(lb,BorderLayout.CENTER);
		return ret;
	}
	
	/**
	 * Cree un champ texte non editable.
	 */
	protected JTextField getNewTextField(String name,Font f, Dimension max, Border b, Color fg, Color bg,int alignment){
		JTextField lb = new JTextField("");
		lb.setHorizontalAlignment(alignment);
		lb.setBorder(b);
		// Read-only, so the field only displays values; the name set below holds its lookup key.
		lb.setEditable(false);
		lb.setForeground(fg);
		lb.setBackground(bg);
		lb.setName(name);
		lb.setFont(f);
		if(max!=null) {
			lb.setMaximumSize(max);
			lb.setMinimumSize(max);
			lb.setPreferredSize(max);
		}
		return lb;
	}

	/**
	 * Cree un champ texte non editable.
	 */
	protected JTextField getSpecificField(String name,Font f, Dimension max, Border b, Color fg, Color bg,int alignment){
		// Builds a field the same way as getNewTextField.
		JTextField lb = new JTextField("");
		lb.setHorizontalAlignment(alignment);
		lb.setBorder(b);
		lb.setEditable(false);
		lb.setForeground(fg);
		lb.setBackground(bg);
		lb.setName(name);
		lb.setFont(f);
		if(max!=null) {
			lb.setMaximumSize(max);
			lb.setMinimumSize(max);
			lb.setPreferredSize(max);
		}
		return lb;
	}
}
