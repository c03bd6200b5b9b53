/*
 * Shows the device properties in one titled box at the top of the applet. init builds a bordered
 * PROPERTIES panel around a PropertiesPanel and fills it once. After that, the refresh thread
 * begun by WebDiagLokiApplet.start() calls updateData about once a second to refill it from
 * handler.getPropertiesData().
 */
package com.prinofen.webdiag;

import com.prinofen.webdiag.component.BorderedPanel;
import com.prinofen.webdiag.component.PropertiesPanel;
import com.prinofen.webdiag.object.WebDiagData;
import com.prinofen.webdiag.util.ColorManager;

import java.awt.BorderLayout;
import java.awt.Color;

public class PropertiesApplet extends WebDiagLokiApplet {

	private static final long serialVersionUID = 1L;

	private BorderedPanel propertiesBackground;

	/**
	 * Init applet
	 */
	public void init() {
		// This must come first, because it loads the strings, the parameter colors read by
		// ColorManager and the handler that everything below uses.
		super.init();

		Color bgColor = ColorManager.getColor("color_bg");
		Color borderColor = ColorManager.getColor("color_border");
		propertiesBackground = new BorderedPanel(borderColor, strings.getString("PROPERTIES"));
		propertiesBackground.setLayout(new BorderLayout());
		propertiesBackground.setBackground(bgColor);
		contentPanel = new PropertiesPanel(strings);
		propertiesBackground.add(contentPanel, BorderLayout.CENTER);

		setBackground(bgColor);
		setForeground(Color.black);
		setLayout(new BorderLayout());
		// NORTH keeps the box at its preferred height at the top, stretched only across the width.
		add(propertiesBackground, BorderLayout.NORTH);
		updateData();
	}

	/**
	 * @param data WebDiagData containing the data to be displayed
	 */
	public void dataChange(WebDiagData data) {

	}

	/**
	 * Update data in panels
	 */
	public void updateData() {
		contentPanel.updateData(handler.getPropertiesData());
	}

	/**
	 * Start Thread that updates values
	 */
	public void start() {
		super.start();
	}

	/**
	 * Stop Applet
	 */
	public void stop() {
		try {
			active = false;
			super.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
