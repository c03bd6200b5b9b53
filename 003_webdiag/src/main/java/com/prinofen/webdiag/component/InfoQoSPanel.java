/*
 * Builds a read-only panel of six quality-of-service values: the tag enable flag and five DSCP
 * priority settings. Each value is an AWT label in column 0 beside a non-editable text field in
 * column 1 of a GridBagLayout. The constructor hands the resources to WebDiagLokiPanel and then
 * runs init. init registers each field in updatableCpt under its name plus 0 and finishes with an
 * empty filler panel that absorbs spare height.
 */
package com.prinofen.webdiag.component;

import com.prinofen.webdiag.resources.WebDiagStrings;
import com.prinofen.webdiag.util.ColorManager;
import com.prinofen.webdiag.util.FontManager;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.border.Border;

/**
 * Panel for information.
 */
public class InfoQoSPanel extends WebDiagLokiPanel {
	
	private static final long serialVersionUID = 1L;

    /**
     * Constructor.
     */
    public InfoQoSPanel(WebDiagStrings p_res) {
        super(p_res);
        init();
    }

    /**
     * Initializes the screen.
     */
    public void init() {
        
        final Color label_fg = ColorManager.getColor( "color_label_fg"); //$NON-NLS-1$
        final Color text_fg = ColorManager.getColor( "color_text_fg"); //$NON-NLS-1$
        final Color text_bg = ColorManager.getColor( "color_text_bg"); //$NON-NLS-1$
        final Color text_border = ColorManager.getColor( "color_text_border"); //$NON-NLS-1$
        final Color bg = ColorManager.getColor( "color_bg"); //$NON-NLS-1$

        setLayout( new GridBagLayout());
        setBackground(bg);
        setForeground( Color.black);
        GridBagConstraints gdLabel = new GridBagConstraints();
        gdLabel.anchor = GridBagConstraints.EAST;
        GridBagConstraints gdField = new GridBagConstraints();
        gdField.anchor = GridBagConstraints.WEST;

        setBackground( bg);
        Border border = BorderFactory.createLineBorder( text_border);

        // Each entry is used exactly as written, spaces included, as the stem of both the
        // updatableCpt key and the resource key; "DSCPExplicit Messages" gives "DSCPExplicit
        // Messages0" and "DSCPExplicit Messages.label".
        String[] names = { "TAG_ENABLE", //$NON-NLS-1$
		        		   "DSCP Urgent Priority Messages",  //$NON-NLS-1$
		        		   "DSCP Schedule Priority Messages",  //$NON-NLS-1$
		        		   "DSCPHigh Priority Messages",  //$NON-NLS-1$
		        		   "DSCP Low Priority Messages",  //$NON-NLS-1$
		        		   "DSCPExplicit Messages" }; //$NON-NLS-1$
        gdLabel.fill = GridBagConstraints.NONE;
        gdField.fill = GridBagConstraints.HORIZONTAL;
        gdLabel.gridx = 0;
        gdLabel.gridy = 0;
        gdField.gridx = 1;
        gdField.gridy = 0;
        // Only the field column gets extra width, so fields stretch horizontally while labels keep
        // their natural size.
        gdField.weightx = 1.0d;
        for( int i=0; i<names.length; i++) {
            String name = names[i];
            // The key gets the suffix 0, e.g. "TAG_ENABLE0", which is also set as the field's
            // component name below.
            String nameNumber = name + 0;

            JTextField cpt = new JTextField( "", 6); //$NON-NLS-1$
            cpt.setBorder( border);
            cpt.setEditable( false);
            cpt.setForeground( text_fg);
            cpt.setBackground( text_bg);
            cpt.setName(nameNumber);
            Label lblLabel = new Label();
            lblLabel.setForeground( label_fg);
            lblLabel.setFont( FontManager.getFontDefault());
            // The label text is the resource string for the entry's ".label" key followed by a
            // colon.
            lblLabel.setText( strings.getString(names[i] + ".label") + ":"); //$NON-NLS-1$ //$NON-NLS-2$
            updatableCpt.put( nameNumber, cpt);
            
            // Neither constraint sets insets in this panel, so rows sit flush against each other;
            // the six names fill rows 0 to 5.
            add( lblLabel, gdLabel);
            add( cpt, gdField);
            gdLabel.gridy++;
            gdField.gridy++;
        }
        
        
        gdLabel.gridy++;
        gdLabel.weighty = 1.0d;
        // After six rows and one extra step, gdLabel.gridy is 7 here; weighty 1 lets this filler
        // take the remaining height so that the rows stay at the top.
        add( new Panel(), gdLabel);
    }
}
