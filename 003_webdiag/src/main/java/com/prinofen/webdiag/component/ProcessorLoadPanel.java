/*
 * Builds a bordered table of module load statistics on a GridBagLayout. From the top it holds a
 * MODULE title, the CPU usage row, a COMMUNICATION title and a header row, then I/O groups
 * (scanner, adapter, adapter module) and messaging groups (client, server). init places the fixed
 * group labels by hand with gdTitle and gdLabel. It then loops over names, using position for each
 * entry's grid row, to add a statistic label in column 2, a read-only field in column 3 and a unit
 * label in column 4. Each field is registered in updatableCpt under its name plus 0, and the group
 * labels and data rows share row numbers, so moving one means moving the other.
 */
package com.prinofen.webdiag.component;

import com.prinofen.webdiag.resources.WebDiagStrings;
import com.prinofen.webdiag.util.ColorManager;
import com.prinofen.webdiag.util.FontManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

/**
 * Panel for information.
 */
public class ProcessorLoadPanel extends WebDiagLokiPanel {
	
	private static final long serialVersionUID = 1L;

    /**
     * Constructor.
     */
    public ProcessorLoadPanel(WebDiagStrings p_res) {
        super(p_res);
        init();
    }

    /**
     * Initializes the screen.
     */
    public void init() {
    	// These constants are the stems of the field keys (constant plus 0) and of the resource
    	// keys (constant plus ".label"); the string value is what counts, not the constant's name.
    	final String TITLE_CPU_USAGE = "CPU_USAGE"; //$NON-NLS-1$
    	final String TITLE_IOS_EIP_IN = "IOS_EIP_IN"; //$NON-NLS-1$
    	final String TITLE_IOS_EIP_OUT = "IOS_EIP_OUT"; //$NON-NLS-1$
    	final String TITLE_IOS_MB_IN = "IOS_MB_IN"; //$NON-NLS-1$
    	final String TITLE_IOS_MB_OUT = "IOS_MB_OUT"; //$NON-NLS-1$
    	final String TITLE_ADAPT_EIP_IN = "ADAPT_EIP_IN"; //$NON-NLS-1$
    	final String TITLE_ADAPT_EIP_OUT = "ADAPT_EIP_OUT"; //$NON-NLS-1$
    	final String TITLE_ADAPT_MODULE_CAPACITY = "ADAPT_MODULE_CAPACITY"; //$NON-NLS-1$
    	final String TITLE_ADAPT_MODULE_UTILISATION = "ADAPT_MODULE_UTILIZATION"; //$NON-NLS-1$
    	final String TITLE_MSG_EIP_IN = "MSG_EIP_IN"; //$NON-NLS-1$
    	final String TITLE_MSG_MB_IN = "MSG_MB_IN"; //$NON-NLS-1$
    	final String TITLE_MSG_EIP_OUT = "MSG_EIP_OUT"; //$NON-NLS-1$
    	final String TITLE_MSG_MB_OUT = "MSG_MB_OUT"; //$NON-NLS-1$
    	
    	JPanel lblLabel;
    	
        final Color label_fg = ColorManager.getColor( "color_label_fg"); //$NON-NLS-1$
        final Color text_fg = ColorManager.getColor( "color_text_fg"); //$NON-NLS-1$
        final Color text_bg = ColorManager.getColor( "color_text_bg"); //$NON-NLS-1$
        final Color text_border = ColorManager.getColor( "color_text_border"); //$NON-NLS-1$
        final Color bg = ColorManager.getColor( "color_bg"); //$NON-NLS-1$
        final Color module_bg = ColorManager.getColor( "color_border"); //$NON-NLS-1$

        final Color in_bg = ColorManager.getColor( "color_bg_yellow"); //$NON-NLS-1$

        
        
        setLayout( new GridBagLayout());
        setBackground(bg);
        setForeground( Color.black);
        GridBagConstraints gdTitle = new GridBagConstraints();
        GridBagConstraints gdLabel = new GridBagConstraints();
        GridBagConstraints gdUnitLabel = new GridBagConstraints();
        GridBagConstraints gdLabelTxt = new GridBagConstraints();
        GridBagConstraints gdField = new GridBagConstraints();

        gdTitle.insets = new Insets(0,0,0,0);
        // Negative bottom and right insets let each cell overlap its lower and right neighbours by
        // one pixel, so the line borders of adjacent cells fall on the same pixel line instead of
        // side by side.
        gdLabel.insets = new Insets(0,0,-1,-1);
        gdLabelTxt.insets = new Insets(0,0,0,-1);
        gdField.insets = new Insets(0,0,-1,-1);
        // Unit labels sit in the last column, so only their bottom inset is negative.
        gdUnitLabel.insets = new Insets(0,0,-1,0);

        
        gdTitle.anchor = GridBagConstraints.CENTER;
        gdLabel.anchor = GridBagConstraints.CENTER;
        gdLabelTxt.anchor = GridBagConstraints.CENTER;
        gdField.anchor = GridBagConstraints.CENTER;
        gdUnitLabel.anchor = GridBagConstraints.CENTER;
        

        // fill BOTH makes every component fill its whole cell, so cells spanning several rows or
        // columns are drawn as one block.
        gdTitle.fill = GridBagConstraints.BOTH;
        gdLabel.fill = GridBagConstraints.BOTH;
        gdLabelTxt.fill = GridBagConstraints.BOTH;
        gdField.fill = GridBagConstraints.BOTH;
        gdUnitLabel.fill = GridBagConstraints.BOTH;


        setBackground( bg);
        Border border = BorderFactory.createLineBorder( text_border);
  
        
        // Indexes used below: 0 MODULE, 2 COMMUNICATION, 3 to 5 the column headers, 6 in/out, 7
        // scanner, 8 adapter, 9 messaging, 10 client, 11 server.
        String titles[] = { strings.getString("MODULE"), //$NON-NLS-1$
        					strings.getString("PROCESSOR"), //$NON-NLS-1$
        					strings.getString("COMMUNICATION"), //$NON-NLS-1$
        					strings.getString("FUNCTION"), //$NON-NLS-1$
        					strings.getString("STATISTICS"), //$NON-NLS-1$
        					strings.getString("UNITS"), //$NON-NLS-1$
        					strings.getString("INOUT"), //$NON-NLS-1$
        					strings.getString("SCANNER"), //$NON-NLS-1$
                    		strings.getString("ADAPTER"), //$NON-NLS-1$
                    		strings.getString("MESSAGING"), //$NON-NLS-1$
                    		strings.getString("CLIENT"), //$NON-NLS-1$
                    		strings.getString("SERVER") }; //$NON-NLS-1$
                    		
        // units[i] is the unit for names[i], 13 entries each: PERCENT for CPU usage and adapter
        // module utilization, PACKED_PER_SECOND for the seven I/O rows before that, and
        // MSG_PER_SECOND for the four messaging rows.
        String units[] = { strings.getString("PERCENT"), //$NON-NLS-1$
        				   strings.getString("PACKED_PER_SECOND"), //$NON-NLS-1$
        				   strings.getString("PACKED_PER_SECOND"), //$NON-NLS-1$
        				   strings.getString("PACKED_PER_SECOND"), //$NON-NLS-1$
        				   strings.getString("PACKED_PER_SECOND"), //$NON-NLS-1$
        				   strings.getString("PACKED_PER_SECOND"), //$NON-NLS-1$      
        				   strings.getString("PACKED_PER_SECOND"), //$NON-NLS-1$
                           strings.getString("PACKED_PER_SECOND"), //$NON-NLS-1$
						   strings.getString("PERCENT"), //$NON-NLS-1$
 						   strings.getString("MSG_PER_SECOND"), //$NON-NLS-1$
 						   strings.getString("MSG_PER_SECOND"), //$NON-NLS-1$
 						   strings.getString("MSG_PER_SECOND"), //$NON-NLS-1$
                    	   strings.getString("MSG_PER_SECOND") }; //$NON-NLS-1$
        		
                    		
        // names, units and position are all read with the same index i in the loop below, so an
        // entry added to one array must be added to the others at the same place.
        String names[] = new String [] { 
        		TITLE_CPU_USAGE, 				// MODULE
				TITLE_IOS_EIP_IN,
				TITLE_IOS_EIP_OUT,
				TITLE_IOS_MB_IN,
				TITLE_IOS_MB_OUT,
				TITLE_ADAPT_EIP_IN,
				TITLE_ADAPT_EIP_OUT,
				TITLE_ADAPT_MODULE_CAPACITY,
				TITLE_ADAPT_MODULE_UTILISATION,
				TITLE_MSG_EIP_IN,
				TITLE_MSG_MB_IN,
				TITLE_MSG_EIP_OUT,
				TITLE_MSG_MB_OUT, };
        
        // grid row of each entry of names
        Integer[] position = new Integer[] { new Integer(1),
        							   		new Integer(6),
        							   		new Integer(7),
        					        		new Integer(8),
							        		new Integer(9), 
        							   		new Integer(11),
							        		new Integer(12),
							        		new Integer(14),
							        		new Integer(15),
							        		new Integer(19),
							        		new Integer(20),
							        		new Integer(22),
							        		new Integer(23) };

        Font fontCol1 = FontManager.getFontDefault();
        Font fontCol2 = FontManager.getFontNormal();
        Font fontCol3 = FontManager.getFontDefault();
        
        
        Font sizeCol1 = null;
        Dimension sizeCol2 = null;
        
        String nameNumber = names[0] + 0;

        
        Dimension dField   = new Dimension(80,18);
        Dimension dTitle = new Dimension(100,18);
 
        JTextField cpt = getNewTextField(names[0], fontCol3, dTitle, border, text_fg, text_bg, JTextField.CENTER);
        
        // The MODULE title spans all five columns of row 0; row 1 is left for the CPU usage row
        // that the loop adds.
        gdTitle.gridx = 0;
        gdTitle.gridwidth = 5;
        gdTitle.gridy = 0;
        lblLabel = getNewLabel(fontCol1, dTitle, titles[0], 0, label_fg, text_border, bg, false);
        add( lblLabel, gdTitle);
        
        
        gdTitle.gridx = 1;
        gdTitle.gridwidth = 1;
        gdTitle.gridy = 2;
        // Row 2 holds only this empty label in column 1, between the CPU row and the COMMUNICATION
        // title in row 4.
        lblLabel = getNewLabel(fontCol2, "", 0, label_fg, text_border, bg, false);
        add( lblLabel, gdTitle);
        

//      communication title
        gdTitle.gridx = 0;
        gdTitle.gridwidth = 5;
        gdTitle.gridy = 4;
        lblLabel = getNewLabel(fontCol1, dTitle, titles[2], 0, label_fg, text_border, bg, false);
        add( lblLabel, gdTitle);
        
        
//      function, statistics and units headers
        gdTitle.gridx = 0;
        // FUNCTION spans columns 0 and 1 (group labels), STATISTICS columns 2 and 3 (statistic
        // labels and fields), and UNITS column 4.
        gdTitle.gridwidth = 2;
        gdTitle.gridy = 5;
        
        
        lblLabel = getNewLabel(fontCol1, dTitle, titles[3], 0, label_fg, text_border, module_bg, true);
        add( lblLabel, gdTitle);
        

        // Adding the previous gridwidth puts the next header just after the last one: 0 + 2 gives
        // 2, then 2 + 2 gives 4.
        gdTitle.gridx += gdTitle.gridwidth;
        lblLabel = getNewLabel(fontCol1, dTitle, titles[4], 0, label_fg, text_border, module_bg, true);
        add( lblLabel, gdTitle);

        
        gdTitle.gridx += gdTitle.gridwidth;
        gdTitle.gridwidth = 1;
        lblLabel = getNewLabel(fontCol1, dTitle, titles[5], 0, label_fg, text_border, module_bg, true);
        add( lblLabel, gdTitle);

        
        // communication -- in/out
        gdLabel.gridx = 0;
        // The in/out label starts at row 6, just below the headers, and spans 13 rows, rows 6 to
        // 18, covering the I/O groups.
        gdLabel.gridy = gdTitle.gridy + 1;
        gdLabel.gridwidth = 1;
        gdLabel.gridheight = 13;
        lblLabel = getNewLabel(fontCol2, titles[6], 0, label_fg, text_border, bg, true);
        add( lblLabel, gdLabel);
        
        
        // communication -- scanner
        gdLabel.gridx++;
        // SCANNER covers rows 6 to 9, the four IOS_* rows.
        gdLabel.gridheight = 4;
        gdLabel.gridwidth = 1;
        lblLabel = getNewLabel(fontCol2, titles[7], 0, label_fg, text_border, bg, true);
        add( lblLabel, gdLabel);
                
        // 6 + 4 gives row 10, an empty separator across columns 1 to 4 between the scanner and
        // adapter groups.
        gdLabel.gridy += gdLabel.gridheight;
        gdLabel.gridheight = 1;
        gdLabel.gridwidth = 4;
        lblLabel = getNewLabel(fontCol2, "", 0, label_fg, text_border, bg, true); //$NON-NLS-1$
        add( lblLabel, gdLabel);

        
        // Row 11: ADAPTER covers rows 11 and 12, the ADAPT_EIP_IN and ADAPT_EIP_OUT rows.
        gdLabel.gridy++;
        gdLabel.gridheight = 2;
        gdLabel.gridwidth = 1;
        lblLabel = getNewLabel(fontCol2, titles[8], 0, label_fg, text_border, bg, true);
        add( lblLabel, gdLabel);
        
        
        // 11 + 2 gives row 13, an empty separator before the adapter module rows 14 and 15.
        gdLabel.gridy += gdLabel.gridheight;
        gdLabel.gridheight = 1;
        gdLabel.gridwidth = 4;
        lblLabel = getNewLabel(fontCol2, "", 0, label_fg, text_border, bg, true);
        add( lblLabel, gdLabel);
                

        // 13 + 1 + 1 gives row 15; this empty label covers column 0, rows 15 and 16.
        gdLabel.gridy += gdLabel.gridheight + 1;
        gdLabel.gridx = 0;
        gdLabel.gridheight = 2;
        gdLabel.gridwidth = 1;
        lblLabel = getNewLabel(fontCol2, "", 0, label_fg, text_border, bg, true);
        add( lblLabel, gdLabel);
  
        
        // 15 + 2 + 1 gives row 18, an empty row across all five columns that closes the I/O part.
        gdLabel.gridy += gdLabel.gridheight + 1;
        gdLabel.gridheight = 1;
        gdLabel.gridwidth = 5;
        lblLabel = getNewLabel(fontCol2, "", 0, label_fg, text_border, bg, true);
        add( lblLabel, gdLabel);
        

//      messaging title
        gdLabel.gridy += gdLabel.gridheight;
        gdLabel.gridx = 0;
        gdLabel.gridheight = 5;
        gdLabel.gridwidth = 1;
        gdLabel.insets = new Insets(0,0,0,0);
        lblLabel = getNewLabel(fontCol2, titles[9], 0, label_fg, text_border, bg, true);
        add( lblLabel, gdLabel);

        

        // messaging -- client
        gdLabel.gridx++;
        gdLabel.gridheight = 2;
        gdLabel.gridwidth = 1;
        gdLabel.insets = new Insets(0,0,-1,-1);
        lblLabel = getNewLabel(fontCol2, titles[10], 0, label_fg, text_border, bg, true);
        add( lblLabel, gdLabel);

        
        // 19 + 2 gives row 21, an empty separator between the client and server rows.
        gdLabel.gridy += gdLabel.gridheight;
        gdLabel.gridheight = 1;
        gdLabel.gridwidth = 4;
        lblLabel = getNewLabel(fontCol2, "", 0, label_fg, text_border, bg, true);
        add( lblLabel, gdLabel);
        
        // Row 22: SERVER covers rows 22 and 23, the MSG_EIP_OUT and MSG_MB_OUT rows at the bottom
        // of the table, and is drawn with zero insets.
        gdLabel.gridy++;
        gdLabel.gridheight = 2;
        gdLabel.gridwidth = 1;
        gdLabel.insets = new Insets(0,0,0,0);
        lblLabel = getNewLabel(fontCol2, titles[11], 0, label_fg, text_border, bg, true);
        add( lblLabel, gdLabel);

        
        
        int i = 0;
        // These are starting cells only; each pass of the loop overwrites the rows from position.
        gdField.gridx = 3;
        gdField.gridy = 2;
        gdLabelTxt.gridx = 2;
        gdLabelTxt.gridy = 4;
        
        gdUnitLabel.gridx = 4;
        gdUnitLabel.gridy = 2;

        // The rows from position line up with the group labels: 1 is CPU, 6 to 9 scanner, 11 and
        // 12 adapter, 14 and 15 adapter module, 19 and 20 client, 22 and 23 server.
        for( i=0; i<names.length; i++) {
            nameNumber = names[i] + 0;
            int row = (position[i]).intValue();
            if (row != -1) {

		        // the last row has no negative insets
		        if ( i == (names.length - 1 )) {
		        	// names.length - 1 is 12, MSG_MB_OUT in row 23, the bottom row, which has no
		        	// row below it to overlap.
		        	gdLabelTxt.insets = new Insets(0,0,0,0);
		        	gdField.insets = new Insets(0,0,0,0);
		        	gdUnitLabel.insets = new Insets(0,0,0,0);
		        } else {
		        	gdLabelTxt.insets = new Insets(0,0,0,-1);
		        	gdField.insets = new Insets(0,0,-1,-1);
		        	gdUnitLabel.insets = new Insets(0,0,-1,0);
		        }
                // Row 1, CPU usage, has no group labels beside it, so its statistic label spans
                // columns 0 to 2; every other row puts it in column 2 only.
                if ( row == 1 ) {
                	gdLabelTxt.gridx = 0;
                	gdLabelTxt.gridwidth = 3;

                }
                else  {
                	gdLabelTxt.gridx = 2;
                	gdLabelTxt.gridwidth = 1;
                }

    			gdField.gridy = row;
    			gdLabelTxt.gridy = row;
    			gdUnitLabel.gridy = row;

				System.err.println( nameNumber + ":"+ i +"="+row);
                // The field key is the name plus 0, e.g. "CPU_USAGE0", and it is registered in
                // updatableCpt below.
                cpt = getNewTextField(nameNumber, fontCol3, dField, border, text_fg, text_bg, JTextField.CENTER);
                
                lblLabel = getNewLabel(FontManager.getFontDefault(), strings.getString(names[i] + ".label"), 0, label_fg, text_border, bg, true);
                
                updatableCpt.put( nameNumber, cpt);
               
                
                add( cpt, gdField);
                add( lblLabel, gdLabelTxt);

                // The unit label for the row comes from units[i], e.g. the CPU row (i = 0) gets
                // the PERCENT string.
                lblLabel = getNewLabel(FontManager.getFontNormal(), units[i], 2, label_fg, text_border, bg, true );
                gdUnitLabel.gridy = row;
		        add( lblLabel, gdUnitLabel);
		        
		        cpt.setHorizontalAlignment(JTextField.CENTER);
		        cpt.setFont( FontManager.getFontDefault());
            }
        }
        
        
    }
}
