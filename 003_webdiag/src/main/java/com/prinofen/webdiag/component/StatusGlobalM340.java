/*
 * Builds an M340 status table: a header row, then one row per LED with its name, a small LedM340
 * indicator and a centered read-only text field for the matching status value. Each indicator and
 * text field is named and registered in the inherited updatableCpt map under its id with 0
 * appended. A weighted empty panel after the last row takes the spare height.
 */
package com.prinofen.webdiag.component;

import com.prinofen.webdiag.resources.WebDiagStrings;
import com.prinofen.webdiag.util.ColorManager;
import com.prinofen.webdiag.util.FontManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

/**
 * just display the GUI
 */
public class StatusGlobalM340  extends WebDiagLokiPanel {
    private static final long serialVersionUID = 1L;

    public StatusGlobalM340(WebDiagStrings stringInterface){
        super(stringInterface);
        this.init();        
    }
    
    public void init(){
        // Ids come in pairs, an LED followed by its status; the loop consumes two per pass, so the
        // array length must stay even.
        String[] ledIds = new String[]{
            "M340_RUN",
            "M340_RUN_STATUS",
            "M340_ERR",
            "M340_ERR_STATUS",
            "M340_ETH_STS",
            "M340_ETH_STS_STATUS",
            "M340_MS",
            "M340_MS_STATUS",
            "M340_NS",
            "M340_NS_STATUS"
        };
        
        String[] tagIds = new String[]{
                "COL_TITLE_LABEL",
                "COL_TITLE_STATE",
                "COL_TITLE_STATUS"
        };
            
        Color color_label_fg = ColorManager.getColor("color_label_fg");
        Color color_text_fg = ColorManager.getColor("color_text_fg");
        Color color_text_bg = ColorManager.getColor("color_text_bg");
        Color color_text_border = ColorManager.getColor("color_text_border");
        Color color_bg = ColorManager.getColor("color_bg");
        Color color_border = ColorManager.getColor("color_border");

        this.setLayout(new GridBagLayout());     
        this.setBackground(color_bg);
        this.setForeground(Color.black);
        Font font = FontManager.getFontDefault();
        Dimension LEDSize = new Dimension(100, 18);
        
        GridBagConstraints gbcTemp = new GridBagConstraints();
        gbcTemp.insets = new Insets(0, 0, 0, 0);
        gbcTemp.anchor = GridBagConstraints.CENTER;
        gbcTemp.fill = GridBagConstraints.BOTH;
        gbcTemp.gridx = 0;
        gbcTemp.gridwidth = 1;
        // The header sits in row 2: the label-column title in column 0 and the status title
        // spanning columns 1 to 3.
        gbcTemp.gridy = 2;
        
        this.add(getNewLabel(font, LEDSize,
                this.strings.getString(tagIds[0] + ".label"), 0,
                color_label_fg, color_text_border,
                color_border, true), gbcTemp);
        
        gbcTemp.gridx = 1;
        gbcTemp.gridwidth = 3;
        this.add(getNewLabel(font, LEDSize, this.strings
                .getString(tagIds[2] + ".label"), 0, color_label_fg,
                color_text_border, color_border, true), gbcTemp);
        

        GridBagConstraints gbcLabel = new GridBagConstraints();
        GridBagConstraints gbcIHM = new GridBagConstraints();
        GridBagConstraints gbcHMI = new GridBagConstraints();
        JPanel label;
        // Negative right and bottom insets let each cell reach one pixel over its neighbour, so
        // the borders of adjacent cells overlap.
        gbcLabel.insets = new Insets(0, 0, -1, -1);
        gbcIHM.insets = new Insets(0, 0, -1, -1);
        gbcHMI.insets = new Insets(0, 0, -1, -1);
        gbcLabel.anchor = GridBagConstraints.CENTER;
        gbcIHM.anchor = GridBagConstraints.CENTER;
        gbcHMI.anchor = GridBagConstraints.CENTER;
        gbcLabel.fill = GridBagConstraints.BOTH;
        gbcIHM.fill = GridBagConstraints.BOTH;
        gbcHMI.fill = GridBagConstraints.BOTH;
        int xCenter = 2;
        this.setBackground(color_bg);
        Border border = BorderFactory.createLineBorder(color_text_border);
        font = FontManager.getFontDefault();
        Dimension textFielSize = new Dimension(200, 18);        
        int x =  2;
        gbcIHM.gridx = 1;
        // Rows start from 3 and are incremented before use, so the five LED rows occupy rows 4 to
        // 8.
        gbcIHM.gridy = 3;
        gbcLabel.gridx = x - 2;
        gbcLabel.gridy = 3;
        gbcHMI.gridx = 2;
        gbcHMI.gridy = 3;
        
        // Each pass handles one LED id and the status id that follows it
        for (int i = 0; i < ledIds.length; i++) {
            String ident = ledIds[i] + 0;
            gbcIHM.gridy++;
            gbcLabel.gridy++;
            gbcHMI.gridy++;
            label = getNewLabel(FontManager.getFontDefault(),this.strings.getString(ledIds[i] + ".label"), 0, color_label_fg, color_text_border, color_bg, true);
            LedLoki aComponent = new LedM340(); 
            aComponent.setName(ident);
            aComponent.setBorder(border);
            aComponent.setBackground(color_label_fg);
            gbcTemp.gridwidth = 1;
            // The LED is a square four units smaller than the front-view font size; a 14-point
            // font would give a 10 by 10 pixel indicator.
            int taille = FontManager.getFontFrontView().getSize()-4;
            aComponent.setPreferredSize(new Dimension(taille, taille));
            aComponent.setMaximumSize(new Dimension(taille, taille));
            this.updatableCpt.put(ident, aComponent);
            // With xCenter 2 the LED goes in column 1, beside the name label in column 0.
            gbcIHM.gridx = xCenter - 1;
            aComponent.setToolTipText("Color led");
            aComponent.setAlignmentX(Component.RIGHT_ALIGNMENT);
            this.add(label, gbcLabel);
            this.add(aComponent, gbcIHM);
            
            gbcIHM.gridx = xCenter;
            // Advances to the status id paired with this LED, so the next pass starts at the
            // following LED.
            i++;
            ident = ledIds[i] + 0;

            // The status field goes in column 3, leaving column 2 empty in these rows.
            gbcIHM.gridx = xCenter +  1;
            JTextField textField = getNewTextField(ident, font, textFielSize, border,
                    color_text_fg, color_text_bg, JLabel.CENTER);
            updatableCpt.put(ident, textField);
            this.add(textField, gbcIHM);
            textField.setHorizontalAlignment(JTextField.CENTER);
            textField.setFont(FontManager.getFontDefault());
            
        }
        // After the loop gridy is 8, so the filler lands in row 9, at column 10 spanning five
        // columns; its weighty of 1.0 takes the spare height and keeps the table at the top.
        gbcLabel.insets = new Insets(1,1,1,1);
        gbcLabel.gridy++;
        gbcLabel.gridx = 10;
        gbcLabel.gridwidth = 5;
        gbcLabel.weighty = 1.0;
        
        JPanel p = new JPanel();
        p.setBackground(color_bg);
        this.add(p, gbcLabel);
    }

}
