/*
 * Lays out a two-column grid of read-only text fields, one per device property id, each with a
 * label from the string resources on its left. Each field is named and registered in the inherited
 * updatableCpt map under its id with 0 appended. An empty weighted panel below the rows takes the
 * spare height so the rows stay at the top.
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
 * just display the GUI
 */
public class PropertiesPanel extends WebDiagLokiPanel {
    private static final long serialVersionUID = 1L;
    

    public PropertiesPanel(WebDiagStrings stringInterface){
        super(stringInterface);
        this.init();        
    }
    
    public void init(){
        Color color_label_fg = ColorManager.getColor("color_label_fg");
        Color color_text_fg = ColorManager.getColor("color_text_fg");
        Color color_text_bg = ColorManager.getColor("color_text_bg");
        Color color_text_border = ColorManager.getColor("color_text_border");
        Color color_bg = ColorManager.getColor("color_bg");
        this.setLayout(new GridBagLayout());     
        GridBagConstraints gbcLabel = new GridBagConstraints();
        gbcLabel.anchor = GridBagConstraints.EAST;
        gbcLabel.insets = new Insets(5, 5, 5, 5);
        GridBagConstraints gbcField = new GridBagConstraints();
        gbcField.anchor = GridBagConstraints.WEST;
        gbcField.insets = new Insets(5, 5, 5, 5);

        this.setBackground(color_bg);
        Border border = BorderFactory.createLineBorder(color_text_border);
        
        // Add text field
        String[] ids = new String[]{
        "EXEC_VER",
	    "KERNEL_VER",
	    "WEBSERVER_VER",
	    "WEBSITE_VER",
	    "DEVICE_TYPE",
		"PRODUCT_CODE",
		"PRODUCT_NAME",
		"REVISION",
		"SERIAL_NUMBER",
		"STATUS",
		"VENDOR_ID"
        };
        
        gbcLabel.fill = GridBagConstraints.NONE;
        gbcField.fill = GridBagConstraints.HORIZONTAL;
        int x = 0;
        gbcLabel.gridx = x;
        gbcLabel.gridy = 0;
        gbcField.gridx = 1;
        gbcField.gridy = 0;
        // Only the field column has horizontal weight, so extra width widens the text fields while
        // labels keep their preferred size.
        gbcField.weightx = 1.0;        
        for (int i = 0; i < ids.length; i++) { 
            // Appending the int 0 gives keys such as EXEC_VER0, used both as the field's name and
            // as its map key.
            String stringID = ids[i] + 0;
            JTextField text = new JTextField("",6);
            text.setBorder(border);
            text.setEditable(false);
            text.setForeground(color_text_fg);
            text.setBackground(color_text_bg);
            text.setName(stringID);
                        
            JLabel aLabel = new JLabel();
            aLabel.setForeground(color_label_fg);
            aLabel.setFont(FontManager.getFontDefault());
            // The label text is the resource for the bare id plus .label, e.g. EXEC_VER.label,
            // followed by a colon.
            aLabel.setText(this.strings.getString(ids[i] + ".label") + ":");
            this.updatableCpt.put(stringID, text);
            this.add(aLabel, gbcLabel);
            this.add(text,gbcField);
            // Both constraint objects are reused for every row; GridBagLayout keeps its own copy
            // at each add, so advancing gridy only affects later rows.
            gbcLabel.gridy++;
            gbcField.gridy++;
        }
        
        // Add panel to fill the GUI with
        gbcLabel.gridy++;
        gbcLabel.weighty = 1.0;            
        // With eleven ids the loop leaves gridy at 11, and the two increments place the filler at
        // row 13; its weighty of 1.0 gives it the leftover height.
        gbcLabel.gridy++;
        gbcLabel.weighty = 1.0;            
        this.add(new Panel(),gbcLabel);
    }
}
