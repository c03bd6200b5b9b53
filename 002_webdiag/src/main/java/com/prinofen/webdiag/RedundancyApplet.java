/*
 * Displays redundancy data in a titled REDUNDANCY box at the top of the applet. init wraps a
 * RedundancyPanel in a bordered panel and fills it once. The per-second refresh thread from
 * WebDiagLokiApplet then refills it through updateData from handler.getRedundancyData().
 */
package com.prinofen.webdiag;

import com.prinofen.webdiag.component.BorderedPanel;
import com.prinofen.webdiag.component.RedundancyPanel;
import com.prinofen.webdiag.object.WebDiagData;
import com.prinofen.webdiag.util.ColorManager;

import java.awt.BorderLayout;
import java.awt.Color;

public class RedundancyApplet extends WebDiagLokiApplet {

	private static final long serialVersionUID = 3L;

	BorderedPanel propertiesBackground;

	/**
	 * Init applet
	 */
	public void init() {
		super.init();

		Color bgColor = ColorManager.getColor("color_bg");
		Color borderColor = ColorManager.getColor("color_border");
		propertiesBackground = new BorderedPanel(borderColor, strings.getString("REDUNDANCY"));
		propertiesBackground.setBackground(bgColor);
		propertiesBackground.setLayout(new BorderLayout());
		contentPanel = new RedundancyPanel(strings);
		propertiesBackground.add(contentPanel, BorderLayout.CENTER);
		setBackground(bgColor);
		setForeground(Color.black);
		setLayout(new BorderLayout());
		add(propertiesBackground, BorderLayout.NORTH);
		// Fills the panel right away; otherwise it would stay empty until the first refresh, about
		// one second after start.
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
		contentPanel.updateData(handler.getRedundancyData());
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
			// Cleared before super.stop() suspends the handler; any exception is printed, so stop
			// never throws to the applet container.
			active = false;
			super.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
