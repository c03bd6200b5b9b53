package com.prinofen.webdiag.component;

import com.prinofen.webdiag.util.FontManager;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * Panel framed by a line of the given colour, with the title in the frame.
 */
public class BorderedPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	public BorderedPanel(Color border, String title) {
		super();
		TitledBorder titled = BorderFactory.createTitledBorder(BorderFactory.createLineBorder(border), title);
		titled.setTitleFont(FontManager.getFontDefault());
		setBorder(titled);
	}
}
