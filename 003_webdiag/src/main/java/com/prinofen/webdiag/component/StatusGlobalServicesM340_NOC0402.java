/*
 * Builds a services table like the M340 one, but with a shorter service list: seven services plus
 * a scanner row. It has a header with function and status titles, one row per service with a
 * caption and a status text field, and a scanner line where a led sits beside the scanner status
 * field. The grid row of each entry comes from a parallel row table, and each status field and the
 * scanner led are put into the inherited updatableCpt map under their id with 0 appended. A
 * weighted filler after the last row takes the remaining height.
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
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class StatusGlobalServicesM340_NOC0402 extends WebDiagLokiPanel {
	private static final long serialVersionUID = 1L;

	public StatusGlobalServicesM340_NOC0402(WebDiagStrings strings) {
		super(strings);
		// init never removes components, so a repeated call would add a second copy of every row.
		init();
	}

	public void init() {
		// Pixel width shared by the status title and every status field.
		int SIZE_OF_SHORT_LABEL = 300;
		int DEFAULT_FIRST_GRID_INDEX = 0;
		int DEFAULT_FIRST_GRID_LINE = 2;

		// Titles for column 0 and for the status area spanning columns 1 to 3.
		String[] services_listPanel_Titles_Fr_IDs = new String[] {
				"COL_TITLE_FUNCTION",
				"COL_TITLE_STATUS",
		};

		Color colTextBorder;
		Color colDataBg;
		Color colDataFg;
		Color colLabelFg;
		colLabelFg = ColorManager.getColor("color_label_fg");
		colDataFg = ColorManager.getColor("color_text_fg");
		colDataBg = ColorManager.getColor("color_text_bg");
		colTextBorder = ColorManager.getColor("color_text_border");
		Color colBg = ColorManager.getColor("color_bg");
		Color colBorder = ColorManager.getColor("color_border");

		setLayout(new GridBagLayout());
		this.setBackground(colBg);
		setForeground(Color.black);
		StringBuffer id = null;
		Font titleFont = FontManager.getFontDefault();
		Dimension currentDim;
		Dimension titleDim = new Dimension(100, 18);
		Dimension dataDim = new Dimension(SIZE_OF_SHORT_LABEL, 18);

		GridBagConstraints gbc = new GridBagConstraints();
		int gridy = DEFAULT_FIRST_GRID_LINE;
		int gridx = DEFAULT_FIRST_GRID_INDEX;
		int lineHeight = 0;
		gbc.insets = new Insets(0, 0, 0, 0);
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridx = DEFAULT_FIRST_GRID_INDEX;
		gbc.gridwidth = 1;
		gbc.gridy = gridy;

		JPanel textLabel;
		textLabel = getNewLabel(titleFont, titleDim, strings
				.getString(services_listPanel_Titles_Fr_IDs[0] + ".label"), 0,
				colLabelFg, colTextBorder, colBorder, true);
		add(textLabel, gbc);

		// With the first title one column wide, this moves gbc to column 1.
		gbc.gridx += gbc.gridwidth;
		gbc.gridwidth = 3;
		textLabel = getNewLabel(titleFont, dataDim, strings
				.getString(services_listPanel_Titles_Fr_IDs[1] + ".label"), 0,
				colLabelFg, colTextBorder, colBorder, true);
		add(textLabel, gbc);

		// populate the services list panel
		GridBagConstraints gbc_label = new GridBagConstraints();
		GridBagConstraints gbc_line = new GridBagConstraints();
		// Negative right and bottom insets let adjacent cells overlap by a pixel, so their line
		// borders read as single lines.
		gbc_label.insets = new Insets(0, 0, -1, -1);
		gbc_line.insets = new Insets(0, 0, -1, -1);
		gbc_label.anchor = (GridBagConstraints.CENTER);
		gbc_line.anchor = (GridBagConstraints.CENTER);
		gbc_label.fill = (GridBagConstraints.BOTH);
		gbc_line.fill = (GridBagConstraints.BOTH);

		this.setBackground(colBg);

		Border border;
		border = BorderFactory.createLineBorder(colTextBorder);

		Font textFont;
		textFont = FontManager.getFontNormal();
		LedLoki led;

		// Eight entries with their own rows, then the scanner led id, which is read as index i + 1
		// on the scanner status line and never gets a row of its own.
		String[] File_StatusBox_Values_Fr_IDs = new String[] {
				"ALL_DHCP_SERVER",
				"ALL_FDR_SERVER",
				"ALL_QOS_TAGGING",
				"ALL_IGMP_SNOOPING",
				"ALL_ACCESS_CTRL",
				"M340_PORT_MIRRORING",
				"M340_RSTP",
				"ALL_SCANNER_STATUS",
				"ALL_SCANNER_LED"
		};

		// grid line of each entry
		Integer[] File_StatusBox_Values_Fr_Event_IDs = new Integer[] {
				new Integer(4),
				new Integer(5),
				new Integer(6),
				new Integer(7),
				new Integer(8),
				new Integer(9),
				new Integer(10),
				new Integer(11)};

		// Only starting values: every placed entry resets gridy from the row table and gridx in
		// its branch, so with no entry placed the filler would sit on row 5.
		gbc_line.gridx = gridx + 2;
		gbc_line.gridy = gridy + 2;
		gbc_label.gridx = gridx;
		gbc_label.gridy = gridy + 2;
		JTextField ledDataLabel;

		// the last entry is the scanner led, added on the scanner status line
		for (int i = 0; i < File_StatusBox_Values_Fr_IDs.length - 1; i++) {
			String nameLed = File_StatusBox_Values_Fr_IDs[i];
			// Appending 0 gives keys such as M340_RSTP0, under which the status field goes into
			// updatableCpt.
			StringBuffer tempNameLed = new StringBuffer(nameLed + 0);
			// Index 7 is ALL_SCANNER_STATUS. Change it together with the array if entries move.
			// The row table is indexed like the entries and needs at least length minus one
			// values. Rows 4 to 11 lie below the titles; a value of -1 leaves that entry out.
			int interval = File_StatusBox_Values_Fr_Event_IDs[i].intValue();
			if (interval != -1) {
				gbc_line.gridy = interval;
				gbc_label.gridy = interval;
				led = null;
				textLabel = getNewLabel(FontManager.getFontDefault(),
						strings.getString(File_StatusBox_Values_Fr_IDs[i]
								+ ".label"), 0, colLabelFg, colTextBorder,
								colBg, true);
				// the scanner status line also shows the scanner led
				if (i == 7) {
					led = new LedM340();
					// This read at i + 1 needs the led id to stay last, which is also why the loop
					// ends at length minus one; the led is keyed ALL_SCANNER_LED0.
					String nameScannerLed = File_StatusBox_Values_Fr_IDs[i + 1];
					StringBuffer tempNameScannerLed = new StringBuffer(nameScannerLed + 0);
					led.setName(new String(tempNameScannerLed));
					led.setBorder(border);
					led.setBackground(colDataFg);
					// The led is a square four points smaller than the front-view font, for
					// example 10 by 10 for a 14-point font.
					lineHeight = FontManager.getFontFrontView().getSize() - 4;

					currentDim = new Dimension(lineHeight, lineHeight);
					led.setPreferredSize(currentDim);
					led.setMaximumSize(currentDim);
					gbc_line.gridwidth = 1;

					updatableCpt.put(tempNameScannerLed.toString(), led);
					// The led goes in column 1 and the status field in column 2, each one wide,
					// occupying the two columns that a plain status field spans on its own.
					gbc_line.gridx = gridx + 1;
					add(textLabel, gbc_label);
					add(led, gbc_line);

					gbc_line.gridwidth = 1;

					ledDataLabel = getNewTextField(tempNameLed.toString(),
							textFont, dataDim, border, colDataFg,
							colDataBg, SwingConstants.CENTER);
					gbc_line.gridx = gridx + 2;
					updatableCpt.put(tempNameLed.toString(), ledDataLabel);

					add(ledDataLabel, gbc_line);
					ledDataLabel.setHorizontalAlignment(0); // center
					ledDataLabel.setFont(FontManager.getFontDefault());
				} else {
					// status field spanning both columns
					gbc_line.gridwidth = 2;
					gbc_line.gridx = gridx + 1;

					ledDataLabel = getNewTextField(tempNameLed.toString(),
							textFont, dataDim, border, colDataFg,
							colDataBg, SwingConstants.CENTER);

					updatableCpt.put(tempNameLed.toString(), ledDataLabel);
					add(ledDataLabel, gbc_line);
					add(textLabel, gbc_label);
					// 0 is SwingConstants.CENTER, and the default font replaces the normal font
					// passed to getNewTextField.
					ledDataLabel.setHorizontalAlignment(0); // center
					ledDataLabel.setFont(FontManager.getFontDefault());
				}
			}

		}

		// fill the empty place at the bottom
		gbc_label.insets = new Insets(1, 1, 1, 1);
		// The last placed entry is the scanner line on row 11, so the filler takes row 12, at
		// column 10 with a span of five.
		gbc_label.gridy++;
		gbc_label.gridx = 10;
		gbc_label.gridwidth = 5;

		// No other component has vertical weight, so this filler absorbs all extra height and
		// keeps the rows packed at the top.
		gbc_label.weighty = 1.0;
		JPanel glue = new JPanel();
		glue.setBackground(colBg);
		add(glue, gbc_label);
	}
}
