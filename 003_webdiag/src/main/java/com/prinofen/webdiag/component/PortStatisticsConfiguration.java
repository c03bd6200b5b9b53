/*
 * Lays out five network settings (host name, MAC, IP, subnet mask, gateway) as label/field pairs
 * in two column groups of a GridBagLayout. The first three sit in columns 0 and 1, the last two in
 * columns 2 and 3. Each field comes from the inherited getNewTextField with a fixed 105x18 size
 * and is registered in updatableCpt under its id plus 0. The constructor calls init once, after
 * the superclass has received the resources.
 */
package com.prinofen.webdiag.component;

import com.prinofen.webdiag.resources.WebDiagStrings;
import com.prinofen.webdiag.util.ColorManager;
import com.prinofen.webdiag.util.FontManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.border.Border;

public class PortStatisticsConfiguration extends WebDiagLokiPanel {


	private static final long serialVersionUID = 1L;

	/**
	 * Constructor.
	 * 
	 * @param p_res
	 */
	public PortStatisticsConfiguration(WebDiagStrings p_res) {
		super( p_res);
		init();
	}

	/**
	 * Order matters: indexes 0 to 2 fill the left group and 3 to 4 the right one, and each id is
	 * also the stem of the resource key id + ".label".
	 */
	String[] ids = new String[] { "HOSTNAME", "MAC_ADDRESS", "IP_ADDRESS", "SUBNET_MASK", "GATEWAY" };

	public void init() {
		int column = 0;
		final Color text_fg = ColorManager.getColor( "color_text_fg"); //$NON-NLS-1$
		final Color text_bg = ColorManager.getColor( "color_text_bg"); //$NON-NLS-1$
		final Color text_border = ColorManager.getColor( "color_text_border"); //$NON-NLS-1$
		final Color bg = ColorManager.getColor( "color_bg"); //$NON-NLS-1$
		setLayout( new BorderLayout());
		setLayout( new GridBagLayout());
		setBackground(bg);
		GridBagConstraints gdLabel = new GridBagConstraints();
		gdLabel.anchor = GridBagConstraints.EAST;
		GridBagConstraints gdField = new GridBagConstraints();
		gdField.anchor = GridBagConstraints.WEST;

		gdLabel.fill = GridBagConstraints.NONE;
		gdField.fill = GridBagConstraints.NONE;
		gdLabel.gridx = column;
		gdLabel.gridy = 0;
		gdField.gridx = column+1;
		gdField.gridy = 0;gdField.weightx = 0.0d;
		// The 30-pixel right inset keeps the left field group apart from the right label column,
		// while weightx 0 and fill NONE keep every field at its given size.
		gdField.insets = new Insets(0,5,5,30);

		Border border = BorderFactory.createLineBorder( text_border);
		column = 2;
		Dimension size = new Dimension(105,18);
		for( int i=0; i<ids.length; i++) {
            String name = ids[i];
            String nameNumber = name + 0;
            
            JTextField cpt = getNewTextField(nameNumber, FontManager.getFontNormal(), size, border, text_fg, text_bg, JTextField.LEFT);
            JLabel lblLabel = new JLabel();
			lblLabel.setFont( FontManager.getFontDefault());
			lblLabel.setForeground( text_fg);
			lblLabel.setBackground( bg);
			lblLabel.setText( strings.getString(ids[i] + ".label") + ":"); //$NON-NLS-1$ //$NON-NLS-2$
			updatableCpt.put( nameNumber, cpt);
			add( lblLabel, gdLabel);
			add( cpt, gdField);
			gdLabel.gridy++;
			gdField.gridy++;
			// after the third entry, continue in a second pair of columns
			if ( i==2) {
				// With column at 2, labels move to column 2 and fields to column 3, and column
				// ends at 5. Rows restart at 0, so SUBNET_MASK sits beside HOSTNAME and GATEWAY
				// beside MAC_ADDRESS.
				gdLabel.gridx = column++;
				gdField.gridx = column++;
				gdLabel.gridy = 0;
				gdField.gridy = 0;
				column++;
			}
		}
	}
}
