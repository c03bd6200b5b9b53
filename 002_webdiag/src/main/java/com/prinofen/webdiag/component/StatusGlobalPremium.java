/*
 * Lays out the Premium global status grid: column titles on row 2, then one row per LED and status
 * pair, then an empty filler panel that takes up the spare vertical space. init runs once from the
 * constructor and adds every component directly to this panel through GridBagLayout. Each LED and
 * status text field goes into the inherited updatableCpt map, keyed by its ID plus "0", for
 * example "PREMIUM_RUN0" and "PREMIUM_RUN_STATUS0". The map entries are the only state the panel
 * keeps.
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
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class StatusGlobalPremium extends WebDiagLokiPanel {
    
	private static final long serialVersionUID = 1L;
	BorderedPanel propertiesBackground;
    

    /**
     * The constructor 
     * @param strings
     */
    public StatusGlobalPremium(WebDiagStrings strings) {
		super(strings);
		init();
    }
    
       
    public void init() {
    	
    	// Read two at a time, LED ID then status ID, so the length must stay even or the status
    	// read overruns the array; the network pair uses "NET_STATUS", so its field is keyed
    	// "NET_STATUS0".
    	String[] componentIDs = new String[]{ "PREMIUM_RUN",  "PREMIUM_RUN_STATUS", 
				 "PREMIUM_ERR",  "PREMIUM_ERR_STATUS", 
				 "PREMIUM_STS",  "PREMIUM_STS_STATUS", 
				 "PREMIUM_MOD",  "PREMIUM_MOD_STATUS", 
				 "PREMIUM_NET",  "NET_STATUS", 
		};
		
		// Only indexes 0 and 2 are placed, so the header row has a label title and a status title.
		String labelIDs[] = new String[] { "COL_TITLE_LABEL", "COL_TITLE_STATE",  "COL_TITLE_STATUS" };														 
        Color color_label_fg = ColorManager.getColor("color_label_fg");
        Color color_text_fg = ColorManager.getColor("color_text_fg");
        Color color_text_bg = ColorManager.getColor("color_text_bg");
        Color color_text_border = ColorManager.getColor("color_text_border");
        Color color_bg = ColorManager.getColor("color_bg");
        Color color_border = ColorManager.getColor("color_border");
        
        this.setLayout(new GridBagLayout());
        this.setBackground(color_bg);
        this.setForeground(Color.black);
        
        BorderedPanel global_background = null;
        int nbPortSupp = 0;
        Font bigFont = FontManager.getFontDefault();
        Dimension dim = new Dimension(100, 18);
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.insets = new Insets(0, 0, 0, 0);
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.gridx = 0;
        constraints.gridwidth =1;
        constraints.gridy=2; // ligne 3 en entier
       
        this.add(getNewLabel (bigFont, dim, strings.getString (labelIDs[0] + ".label"), SwingConstants.CENTER,
                           color_label_fg, color_text_border,
                           color_border, true), constraints);

            // Spanning three columns puts the status title over the LED in column 1, the empty
            // column 2 and the text field in column 3.
            constraints.gridx = 1;
            constraints.gridwidth = 3;
            this.add(getNewLabel (bigFont, dim, strings.getString (labelIDs[2] + ".label"),
                                SwingConstants.CENTER,
                                color_label_fg, color_text_border,
                                color_border, true), constraints);
      
        com.prinofen.webdiag.component.BorderedPanel status = null;
    
        GridBagConstraints con1 = new GridBagConstraints();
        GridBagConstraints con2 = new GridBagConstraints();
        GridBagConstraints con3 = new GridBagConstraints();

        // Negative bottom and right insets make neighbouring cells overlap by one pixel, so their
        // line borders draw as a single line.
        con1.insets = new Insets(0, 0, -1, -1);
        con2.insets = new Insets(0, 0, -1, -1);
        con3.insets = new Insets(0, 0, -1, -1);

        con1.anchor = GridBagConstraints.CENTER;
        con2.anchor = GridBagConstraints.CENTER;
        con3.anchor = GridBagConstraints.CENTER;

        con1.fill = GridBagConstraints.BOTH;
        con2.fill = GridBagConstraints.BOTH;
        con3.fill = GridBagConstraints.BOTH;

        this.setBackground(color_bg);
        Border border = BorderFactory.createLineBorder(color_text_border);

        Font smallFont = FontManager.getFontDefault();
        String key;
        
        key = componentIDs[0]+0;
       
        Dimension col1_comp_dim = new Dimension(200, 18);
        Dimension col2_comp_dim = new Dimension(50, 18);

        int i = 0;
        con2.gridx = 1;
        // Each pass increments gridy before it adds anything, so the five rows occupy gridy 4 to
        // 8.
        con2.gridy = 3;
        con1.gridx = 0;
        con1.gridy = 3;
        con3.gridx = 2;
        con3.gridy = 3;
        
        // entries come in pairs: led id followed by its status text id
        for (i=0; i<componentIDs.length;i++) {
            String tcpName = null;

            key = componentIDs[i] + 0;

           con2.gridy++;
           con1.gridy++;
           con3.gridy++;

            JPanel cpt = null;
            LedM340 led = null;

            if (cpt == null)
            {
            	// The row label text is looked up as the component ID plus ".label", for example
            	// "PREMIUM_RUN.label".
            	cpt = getNewLabel(FontManager.getFontDefault(), strings.getString (componentIDs[i] + ".label"), SwingConstants.CENTER,
                        color_label_fg, color_text_border,
                        color_bg, true);
            	
                led = new LedM340();
                tcpName = key;
                led.setName(tcpName);
                led.setBorder(border);
                led.setBackground(color_label_fg);
                constraints.gridwidth =1;
                // The LED side is the front-view font size minus four; a size of 14 gives a 10 by
                // 10 square.
                int ledSize = FontManager.getFontFrontView ().getSize()-4;
                led.setPreferredSize(new Dimension(ledSize, ledSize));
                led.setMaximumSize(new Dimension(ledSize, ledSize));
                int width = led.getWidth();

                updatableCpt.put(tcpName, led);
            
                con2.gridx = 1;
                led.setToolTipText("Color led");
                led.setAlignmentX(Component.RIGHT_ALIGNMENT);
            }
        
            this.add(cpt, con1);
            this.add(led, con2);
            con2.gridx = 2;
            // Advances i to the status ID of the pair; with the loop's own increment each pass
            // consumes two entries.
            i++;

            JTextField cpt2 = null;

            key = componentIDs[i];
            key = key + 0;

            if (cpt2 == null)
            {
                tcpName =  key;
                // The text field goes in column 3, leaving column 2 empty between the LED and the
                // status text.
                con2.gridx = 3;
                
                cpt2 = getNewTextField(tcpName , smallFont, col1_comp_dim, border, 
                                                            color_text_fg, color_text_bg, 0);
                updatableCpt.put(tcpName, cpt2);
                
                cpt2.setHorizontalAlignment(SwingConstants.CENTER);
                cpt2.setFont(FontManager.getFontDefault());
            }
        // Added with con2 still at column 3 on the current row; the next pass sets con2 back to
        // column 1 before placing its LED.
        add(cpt2, con2);
        }
        
        con1.insets = new Insets(1, 1, 1, 1);
        // con1.gridy is 8 after the last row, so the filler lands on row 9; its weighty of 1
        // absorbs the extra height and keeps the rows packed at the top.
        con1.gridy++;
        con1.gridx = 10;
        con1.gridwidth = 5;
        con1.weighty  = 1;
        JComponent glue = new JPanel();
        glue.setBackground(color_bg);
        this.add(glue, con1);  
    }
	
    

}
