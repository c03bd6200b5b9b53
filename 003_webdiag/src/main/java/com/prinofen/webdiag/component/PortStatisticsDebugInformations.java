/*
 * Shows per-port Ethernet statistics as a table. A header row of five port titles (the internal
 * port, then ports 1 to 4) sits above fifteen statistic rows, and each row has a label and five
 * read-only fields, one per port column. init builds the grid, keeps the header labels in
 * portTitle, and registers every field in updatableCpt under the statistic id followed by its
 * column index 0 to 4. refreshPort later uses the same keys to show or hide one port's title and
 * fields, so init must run first, which the constructor ensures.
 */
package com.prinofen.webdiag.component;

import com.prinofen.webdiag.commclient.ObjectIOMap;
import com.prinofen.webdiag.object.ObjectIO;
import com.prinofen.webdiag.resources.WebDiagStrings;
import com.prinofen.webdiag.util.ColorManager;
import com.prinofen.webdiag.util.FontManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.border.Border;

public class PortStatisticsDebugInformations extends WebDiagLokiPanel {


	private static final long serialVersionUID = 1L;

	/**
	 * Constructor.
	 * 
	 * @param p_res
	 */
	public PortStatisticsDebugInformations(WebDiagStrings p_res) {
		super( p_res);
		init();
	}

	/**
	 * Header labels indexed by port column 0 to 4, filled by init and read by refreshPort.
	 */
	private JLabel[] portTitle = new JLabel[5];
	public void init() {
		int row = 0;
		// Each id is the stem of that row's field keys and of the resource key id + ".label";
		// refreshPort finds fields only when an ObjectIO's getID() equals one of these ids.
		String ids[] = new String [] { "Interface Label", //$NON-NLS-1$
									   "Link speed operational", //$NON-NLS-1$
									   "Ethernet control operationnal", //$NON-NLS-1$
									   "Frames Transmit OK", //$NON-NLS-1$
									   "Frames Received OK", //$NON-NLS-1$
									   "Collisions", //$NON-NLS-1$
									   "Excessive collisions", //$NON-NLS-1$
									   "Late collision", //$NON-NLS-1$
									   "CRC errors", //$NON-NLS-1$
									   "Number Bytes Received", //$NON-NLS-1$
									   "Number Inbound Packets Error", //$NON-NLS-1$
									   "Number Inbound Packets Discard", //$NON-NLS-1$
									   "Number Bytes Sent", //$NON-NLS-1$
									   "Number Outbound Packets Error", //$NON-NLS-1$
									   "Number Outbound Packets Discard" }; //$NON-NLS-1$
	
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
		gdField.anchor = GridBagConstraints.EAST;
		GridBagConstraints gdLabelPort = new GridBagConstraints();


		gdLabel.fill = GridBagConstraints.NONE;
		gdField.fill = GridBagConstraints.NONE;




		// Port titles start in column 1 of row 0 because column 0 holds the row labels; statistic
		// rows start at row 1.
		gdLabelPort.gridx = 1;
		gdLabelPort.gridy = row;
		gdLabel.gridx = 0;
		gdLabel.gridy = 1;

		gdField.gridx = 1;
		gdField.gridy = 1;
		gdField.weightx = 1.0d;
		gdField.insets = new Insets(0,5,5,5);
		Border border = BorderFactory.createLineBorder( text_border);

		// The count 5 must agree with the length of portTitle and with the five field columns
		// built below.
		for( int i=0; i<5; i++) {
			
			JLabel lblLabel = new JLabel();
			lblLabel.setFont( FontManager.getFontDefault());
			lblLabel.setForeground( text_fg);
			lblLabel.setBackground( bg);
			
			if ( i==0) {
				lblLabel.setText( "Internal port "); //$NON-NLS-1$
			}
			else {
				lblLabel.setText( "port "+ i); //$NON-NLS-1$
			}
			portTitle[i] = lblLabel;
			add( lblLabel, gdLabelPort);
			gdLabelPort.gridx++;
		}

		Dimension size = new Dimension(105,18);
		for( int i=0; i<ids.length; i++) {
			String name = ids[i];
			JLabel lblLabel = new JLabel();
			lblLabel.setFont( FontManager.getFontDefault());
			lblLabel.setForeground( text_fg);
			lblLabel.setBackground( bg);
			lblLabel.setText( strings.getString(ids[i] + ".label") + ":"); //$NON-NLS-1$ //$NON-NLS-2$
			add( lblLabel, gdLabel);
			for( int j=0; j<5; j++) {
				// The key is the id plus the column, e.g. "Collisions" in column 2 gives
				// "Collisions2".
				String nameNumber = name + j;
	
				JTextField cpt = getNewTextField(nameNumber, FontManager.getFontNormal(), size, border, text_fg, text_bg, JTextField.CENTER);
				updatableCpt.put( nameNumber, cpt);
				add( cpt, gdField);
				gdField.gridx++;
			}
			gdLabel.gridy++;
			gdField.gridy++;
			// Resetting gridx to 1 returns to the first port column for the next row.
			gdField.gridx = 1;
		}
	}
	
	
	/**
	 * indice selects the header label and must be 0 to 4, or portTitle throws
	 * ArrayIndexOutOfBoundsException. The fields are found with portStatistics.getIndice()
	 * instead, so the title and fields change together only when the two values agree.
	 */
	public void refreshPort( boolean visibility, ObjectIOMap portStatistics, int indice) {
		portTitle[indice].setVisible( visibility);
        int i = portStatistics.getIndice();
        for ( Iterator iter = portStatistics.iterator(); iter.hasNext(); ) {
                Object object = iter.next();
                if ( object instanceof ObjectIO) {
                    // Builds the key the same way init does, e.g. id "CRC errors" with index 3
                    // gives "CRC errors3".
                    Object obj = updatableCpt.get( ((ObjectIO)object).getID() + i);

                    if ( obj instanceof JComponent) {
                    	((JComponent)obj).setVisible( visibility);
                    }
                    else {
                    	// An ObjectIO whose key has no registered component is reported on stderr
                    	// and skipped; entries that are not ObjectIO are ignored without a
                    	// message.
                    	System.err.println( "No ui object for : "+object.toString()); //$NON-NLS-1$
                    }
                }
        }
	}
}
