/*
 * Builds a read-only panel with a single value, CIP_STS, shown as a right-anchored label and a
 * non-editable text field on one GridBagLayout row, followed by an empty filler panel. The
 * constructor passes the string resources to WebDiagLokiPanel and then calls init. init reads its
 * colours from ColorManager, builds the row and registers the field in the inherited updatableCpt
 * under the key "CIP_STS0".
 */
package com.prinofen.webdiag.component;

import com.prinofen.webdiag.resources.WebDiagStrings;
import com.prinofen.webdiag.util.ColorManager;
import com.prinofen.webdiag.util.FontManager;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.border.Border;

/**
 * Panel for connection properties.
 */
public class CIPPropertiesPanel extends WebDiagLokiPanel {
	
    private static final long serialVersionUID = 1L;

    /**
     * Constructor.
     */
    public CIPPropertiesPanel(WebDiagStrings p_res) {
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
        GridBagConstraints gdLabel = new GridBagConstraints();
        gdLabel.anchor = GridBagConstraints.EAST;
        gdLabel.insets = new Insets(5,5,5,5);
        GridBagConstraints gdField = new GridBagConstraints();
        gdField.anchor = GridBagConstraints.WEST;
        gdField.insets = new Insets(5,5,5,5);

        setBackground( bg);
        Border border = BorderFactory.createLineBorder( text_border);

        // Each entry yields one label/field row, and its label text is looked up as the entry
        // followed by ".label".
        String[] names = { "CIP_STS" }; //$NON-NLS-1$
        gdLabel.fill = GridBagConstraints.NONE;
        gdField.fill = GridBagConstraints.HORIZONTAL;
        gdLabel.gridx = 0;
        gdLabel.gridy = 0;
        gdField.gridx = 1;
        gdField.gridy = 0;
        // Only the field column takes extra width, so fields stretch horizontally while labels
        // keep their preferred size.
        gdField.weightx = 1.0d;
        for( int i=0; i<names.length; i++) {
            String name = names[i];
            // The key is the name plus the index 0, e.g. "CIP_STS0", the same name-plus-index form
            // that PortStatisticsDebugInformations uses for its port columns 0 to 4.
            String nameNumber = name + 0;
            JTextField cpt = new JTextField( "", 6); //$NON-NLS-1$
            cpt.setBorder( border);
            cpt.setEditable( false);
            cpt.setForeground( text_fg);
            cpt.setBackground( text_bg);
            // The field's component name and its updatableCpt key are the same string.
            cpt.setName(nameNumber);
            JLabel lblLabel = new JLabel();
            lblLabel.setForeground( label_fg);
            lblLabel.setFont( FontManager.getFontDefault());
            lblLabel.setText( strings.getString(names[i] + ".label") + ":"); //$NON-NLS-1$ //$NON-NLS-2$
            updatableCpt.put( nameNumber, cpt);
            add( lblLabel, gdLabel);
            add( cpt, gdField);
            gdLabel.gridy++;
            gdField.gridy++;
        }
        gdLabel.gridy++;
        gdLabel.weighty = 1.0d;
        gdLabel.gridy++;
        gdLabel.weighty = 1.0d;
        // With one name the loop leaves gdLabel.gridy at 1, and the two increments move it to 3;
        // with weighty 1 this empty filler takes the leftover height and keeps the rows at the
        // top.
        add( new Panel(), gdLabel);
    }

}
