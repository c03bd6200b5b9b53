package com.prinofen.webdiag.component;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;

/**
 * Round lamp whose colour shows a state: OFF paints it in the background colour, GREEN, RED and
 * YELLOW in that colour. Any other state shows as OFF.
 */
public class LedLoki extends JComponent {

	private static final long serialVersionUID = 1L;

	public static final int OFF = 0, GREEN = 1, RED = 2, YELLOW = 3;

	private static final Color[] COLORS = {null, Color.green, Color.red, Color.yellow};

	private int state = OFF;

	public void setState(int state) {
		this.state = state;
		repaint();
	}

	protected void paintComponent(Graphics g) {
		Insets insets = getInsets();
		int size = Math.min(getWidth() - insets.left - insets.right, getHeight() - insets.top - insets.bottom);
		g.setColor((state > OFF && state < COLORS.length) ? COLORS[state] : getBackground());
		g.fillOval(insets.left, insets.top, size, size);
	}
}
