/*
 * Builds a fixed status grid for a Premium module. It has a header row, then five entry rows, each
 * holding a caption, a small led and a status text field, and it ends with an empty filler panel.
 * The constructor calls init once, and init does all the work in a single pass over an id array
 * that alternates led ids and status ids. Each led and each status field is put into the inherited
 * updatableCpt map under its id with a trailing 0 appended, so other code can look the component
 * up by that key.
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
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * Global status panel of a Premium module: one led and one status field per entry.
 */
public class StatusGlobalPremium extends WebDiagLokiPanel {
	private static final long serialVersionUID = 1L;
	BorderedPanel propertiesBackground;

	/**
	 * init only adds components and never removes any, so calling it a second time on the same
	 * panel would place a second set of components on the same grid cells.
	 */
	public StatusGlobalPremium(WebDiagStrings strings) {
		super(strings);
		init();
	}

	public void init() {
		// Ids alternate between a led id and its status id, and each loop pass consumes two of
		// them. The length must therefore stay even, or the second read of a pass would run past
		// the end of the array. Only the even-position ids, plus ".label", are used as caption
		// keys.
		String[] File_StatusBox_Values_Fr_IDs = new String[] { "PREMIUM_RUN", "PREMIUM_RUN_STATUS",
				"PREMIUM_ERR",
				"PREMIUM_ERR_STATUS",
				"PREMIUM_STS",
				"PREMIUM_STS_STATUS",
				"PREMIUM_MOD",
				"PREMIUM_MOD_STATUS",
				"PREMIUM_NET",
				"NET_STATUS"};
		// Pixel width of each status field; its height comes from ledLabelDimHeight below.
		int SIZE_OF_DATA_FIELD = 200;
		
		int DEFAULT_FIRST_GRID_INDEX = 0;
		// Header row. Each entry pass increments gridy before placing anything, starting from this
		// value plus one, so the first entry lands on row 4 and the fifth on row 8.
		int DEFAULT_FIRST_GRID_LINE = 2;
		
		// Only the first and third titles are read: a caption over column 0 and a status caption
		// spanning columns 1 to 3.
		String[] File_StatusBox_Titles_Fr_IDs = new String[] { "COL_TITLE_LABEL",
				"COL_TITLE_STATE", "COL_TITLE_STATUS" };

		Color colTextBorder;
		Color colDataBg;
		Color colDataFg;
		Color colLabelFg;
		Color colBg;
		Color colBorder;
		
		// colBg is used as the panel and glue background.
		colLabelFg = ColorManager.getColor("color_label_fg");
		colDataFg = ColorManager.getColor("color_text_fg");
		colDataBg = ColorManager.getColor("color_text_bg");
		colTextBorder = ColorManager.getColor("color_text_border");
		colBg = ColorManager.getColor("color_bg");
		colBorder = ColorManager.getColor("color_border");
		
		setLayout(new GridBagLayout());
		this.setBackground(colBg);
		setForeground(java.awt.Color.black);
		StringBuffer id = null;
		StringBuffer content = null;
		Font titleFont = FontManager.getFontDefault();
		Dimension currentDim;
		Dimension titleDim = new Dimension(100, 18);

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
				.getString(File_StatusBox_Titles_Fr_IDs[0] + ".label"), 0,
				colLabelFg, colTextBorder, colBorder, true);
		add(textLabel, gbc);

		gbc.gridx = gridx + 1;
		// A span of three covers the led column, the field column and the empty column 2 between
		// them.
		gbc.gridwidth = 3;
		textLabel = getNewLabel(titleFont, titleDim, strings
				.getString(File_StatusBox_Titles_Fr_IDs[2] + ".label"), 0,
				colLabelFg, colTextBorder, colBorder, true);
		add(textLabel, gbc);

		// populate the list panel
		GridBagConstraints gbc_label = new GridBagConstraints();
		GridBagConstraints gbc_line = new GridBagConstraints();
		GridBagConstraints gbc_data = new GridBagConstraints();
		// The negative right and bottom insets let each cell reach one pixel into its neighbours,
		// so adjacent line borders overlap into a single line instead of doubling.
		gbc_label.insets = new Insets(0, 0, -1, -1);
		gbc_line.insets = new Insets(0, 0, -1, -1);
		gbc_data.insets = new Insets(0, 0, -1, -1);
		gbc_label.anchor = (GridBagConstraints.CENTER);
		gbc_line.anchor = (GridBagConstraints.CENTER);
		gbc_data.anchor = (GridBagConstraints.CENTER);
		gbc_label.fill = (GridBagConstraints.BOTH);
		gbc_line.fill = (GridBagConstraints.BOTH);
		gbc_data.fill = (GridBagConstraints.BOTH);
		
		this.setBackground(colBg);

		Border border;
		border = BorderFactory.createLineBorder(colTextBorder);

		Font textFont;
		textFont = FontManager.getFontDefault();
		LedLoki led;
		StringBuffer buffer = new StringBuffer(
				File_StatusBox_Values_Fr_IDs[0] + 0); //$NON-NLS-1$
		int ledLabelDimHeight = 18;

		Dimension dataDim = new Dimension(SIZE_OF_DATA_FIELD, ledLabelDimHeight);
		gbc_line.gridx = gridx + 1;
		gbc_line.gridy = gridy + 1;
		gbc_label.gridx = gridx;
		gbc_label.gridy = gridy + 1;
		gbc_data.gridx = gridx + 2;
		gbc_data.gridy = gridy + 1;
		JTextField ledDataLabel;
		// entries come in pairs: a led followed by its status field
		for (int i = 0; i < File_StatusBox_Values_Fr_IDs.length; i++) {

			String nameLed = File_StatusBox_Values_Fr_IDs[i];
			// Concatenating the int 0 builds the component key, for example PREMIUM_RUN becomes
			// PREMIUM_RUN0. The same string is used as both the led's name and its updatableCpt
			// key.
			StringBuffer tempNameLed = new StringBuffer(nameLed + 0);
			gbc_line.gridy++;
			gbc_label.gridy++;
			gbc_data.gridy++;
			led = null;
			textLabel = getNewLabel(FontManager.getFontDefault(), strings
					.getString(File_StatusBox_Values_Fr_IDs[i] + ".label"), 0,
					colLabelFg, colTextBorder, colBg, true);
			led = new LedM340();
			led.setName(new String(tempNameLed));
			led.setBorder(border);
			led.setBackground(colLabelFg);
			gbc.gridwidth = 1;
			// The led is square and sized from the front-view font: a 16-point font gives a 12 by
			// 12 led, and a font of 4 points or less gives a size of zero or below.
			lineHeight = FontManager.getFontFrontView().getSize() - 4;

			currentDim = new Dimension(lineHeight, lineHeight);
			led.setPreferredSize(currentDim);
			led.setMaximumSize(currentDim);
			updatableCpt.put(tempNameLed.toString(), led);
			gbc_line.gridx = gridx + 1;
			led.setToolTipText("Color led");

			led.setAlignmentX(Component.RIGHT_ALIGNMENT);
			add(textLabel, gbc_label);
			add(led, gbc_line);

			int j = gridx + 2;
			gbc_line.gridx = j;
			// Together with the loop's own increment, this steps i by two per pass, so i now
			// indexes the status id paired with this led.
			i++;
			String nameData = File_StatusBox_Values_Fr_IDs[i];
			tempNameLed = new StringBuffer(nameData + 0);

			// Column 3 replaces the column 2 set just above, so column 2 of every entry row stays
			// empty.
			gbc_line.gridx = gridx + 3;
			ledDataLabel = getNewTextField(tempNameLed.toString(), textFont,
					dataDim, border, colDataFg,
					colDataBg, SwingConstants.CENTER);

			updatableCpt.put(tempNameLed.toString(), ledDataLabel);
			add(ledDataLabel, gbc_line);
			// 0 is SwingConstants.CENTER, and the font set here replaces the one passed to
			// getNewTextField.
			ledDataLabel.setHorizontalAlignment(0);
			ledDataLabel.setFont(FontManager.getFontDefault());

		}

		// fill the empty place at the bottom
		gbc_label.insets = new Insets(1, 1, 1, 1);
		// After the loop, gbc_label.gridy holds the last entry row, 8, so the filler goes on row
		// 9.
		gbc_label.gridy++;
		gbc_label.gridx = 10;
		gbc_label.gridwidth = 5;

		// It is the only component with vertical weight, so it takes all the extra height and
		// keeps the entry rows packed under the header.
		gbc_label.weighty = 1.0;
		JPanel glue = new JPanel();
		glue.setBackground(colBg);
		add(glue, gbc_label);
	}
}
