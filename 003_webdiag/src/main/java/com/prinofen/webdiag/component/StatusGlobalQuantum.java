/*
 * Builds the global status grid for a Quantum module. It has a header row, seven entry rows each
 * made of a caption, a led and a status text field, and a bottom filler that absorbs spare height.
 * The ids field lists led ids and status ids in alternating order, and init walks it two ids per
 * pass. Every led and status field is put into the inherited updatableCpt map under its id with a
 * 0 appended, for example QUANTUM_LINK0, which is the key other code uses to reach it.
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
 * Global status panel of a Quantum module: one led and one status field per entry.
 */
public class StatusGlobalQuantum extends WebDiagLokiPanel {
	private static final long serialVersionUID = 1L;
	BorderedPanel propertiesBackground;

	/**
	 * init only appends components, so a second call would stack a duplicate set on the same grid
	 * cells.
	 */
	public StatusGlobalQuantum(WebDiagStrings strings) {
		super(strings);
		init();
	}

	/**
	 * Field initializers run after super(strings) returns and before the rest of the constructor
	 * body, so ids is already filled when init reads it. The length must stay even, because each
	 * pass reads an id at i and another at i + 1.
	 */
	String[] ids = new String[] {
			"QUANTUM_ACTIVE",
			"QUANTUM_ACTIVE_STATUS",
			"QUANTUM_MOD",
			"QUANTUM_MOD_STATUS",
			"QUANTUM_NET",
			"QUANTUM_NET_STATUS",
			"QUANTUM_READY",
			"QUANTUM_READY_STATUS",
			"QUANTUM_LINK",
			"QUANTUM_LINK_STATUS",
			"QUANTUM_100MB",
			"QUANTUM_100MB_STATUS",
			"QUANTUM_FDUPLEX",
			"QUANTUM_FDUPLEX_STATUS"};

	public void init() {
		int SIZE_OF_DATA_FIELD = 200;
		int DEFAULT_FIRST_GRID_INDEX = 0;
		// Header row. Entry rows follow from row 4, because the loop increments gridy from this
		// value plus one before each placement.
		int DEFAULT_FIRST_GRID_LINE = 2;

		// Two of the three titles are read: index 0 over column 0, and index 2 spanning columns 1
		// to 3.
		String[] File_StatusBox_Titles_Fr_IDs = new String[] {
				"COL_TITLE_LABEL", "COL_TITLE_STATE", "COL_TITLE_STATUS" };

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
		// Spanning three columns places the status title over the led in column 1, the empty
		// column 2 and the field in column 3.
		gbc.gridwidth = 3;
		textLabel = getNewLabel(titleFont, titleDim, strings
				.getString(File_StatusBox_Titles_Fr_IDs[2] + ".label"), 0,
				colLabelFg, colTextBorder, colBorder, true);
		add(textLabel, gbc);

		// populate the list panel
		GridBagConstraints gbc_label = new GridBagConstraints();
		GridBagConstraints gbc_line = new GridBagConstraints();
		GridBagConstraints gbc_data = new GridBagConstraints();
		// With negative right and bottom insets, neighbouring cells overlap by one pixel, so their
		// line borders merge into one line.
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
				ids[0] + 0); //$NON-NLS-1$
		int ledLabelDimHeight = 18;

		Dimension dataDim = new Dimension(SIZE_OF_DATA_FIELD, ledLabelDimHeight);
		// These are start positions only. The first increment in the loop moves all three rows
		// from 3 to 4 before anything is placed.
		gbc_line.gridx = gridx + 1;
		gbc_line.gridy = gridy + 1;
		gbc_label.gridx = gridx;
		gbc_label.gridy = gridy + 1;
		gbc_data.gridx = gridx + 2;
		gbc_data.gridy = gridy + 1;
		JTextField ledDataLabel;
		// entries come in pairs: a led followed by its status field
		for (int i = 0; i < ids.length; i++) {

			String nameLed = ids[i];
			// Appending 0 turns QUANTUM_ACTIVE into QUANTUM_ACTIVE0, which serves as both the
			// led's name and its updatableCpt key.
			StringBuffer tempNameLed = new StringBuffer(nameLed + 0);
			gbc_line.gridy++;
			gbc_label.gridy++;
			gbc_data.gridy++;
			led = null;

			// Only led ids, at even positions, supply captions; the status ids never get a
			// caption.
			textLabel = getNewLabel(FontManager.getFontDefault(), strings
					.getString(ids[i] + ".label"), 0,
					colLabelFg, colTextBorder, colBg, true);
			led = new LedM340();
			led.setName(new String(tempNameLed));
			led.setBorder(border);
			led.setBackground(colLabelFg);
			gbc.gridwidth = 1;
			// A square led sized four points below the front-view font: a 14-point font gives 10
			// by 10.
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
			// This second increment, plus the loop's own, advances i by two, so i now points at
			// the status id of the current pair.
			i++;
			String nameData = ids[i];
			tempNameLed = new StringBuffer(nameData + 0);

			// This column 3 overrides the column 2 assigned just above, which leaves column 2
			// empty on every entry row.
			gbc_line.gridx = gridx + 3;
			ledDataLabel = getNewTextField(tempNameLed.toString(), textFont,
					dataDim, border, colDataFg, colDataBg,
					SwingConstants.CENTER);

			updatableCpt.put(tempNameLed.toString(), ledDataLabel);
			add(ledDataLabel, gbc_line);
			// 0 means SwingConstants.CENTER; the default font set here replaces the textFont given
			// at creation.
			ledDataLabel.setHorizontalAlignment(0);
			ledDataLabel.setFont(FontManager.getFontDefault());

		}

		// fill the empty place at the bottom
		gbc_label.insets = new Insets(1, 1, 1, 1);
		// The last entry sits on row 10, so the filler goes on row 11, at column 10 with a span of
		// five.
		gbc_label.gridy++;
		gbc_label.gridx = 10;
		gbc_label.gridwidth = 5;

		// As the only component with vertical weight, it takes all leftover height, keeping the
		// seven rows directly under the header.
		gbc_label.weighty = 1.0;
		JPanel glue = new JPanel();
		glue.setBackground(colBg);
		add(glue, gbc_label);
	}
}
