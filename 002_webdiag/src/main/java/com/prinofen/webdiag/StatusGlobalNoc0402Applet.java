/*
 * Builds an applet that shows a controller's global status in two titled, bordered sections: one
 * for LEDs and one for services. init picks the panel classes from the platform the handler
 * reports (M340, Premium or Quantum). It then stacks the two sections vertically in a grid-bag
 * panel pinned to the top of the applet. updateData fetches LED and services maps from the handler
 * and routes each one to the panels built for that platform, so init must run before updateData.
 * start and stop raise and clear the inherited active flag around the superclass calls.
 */
package com.prinofen.webdiag;

import com.prinofen.webdiag.commclient.ObjectIOMap;
import com.prinofen.webdiag.commclient.WebDiagMapFactory;
import com.prinofen.webdiag.component.BorderedPanel;
import com.prinofen.webdiag.component.CIPPropertiesPanel;
import com.prinofen.webdiag.component.StatusGlobalM340;
import com.prinofen.webdiag.component.StatusGlobalPremium;
import com.prinofen.webdiag.component.StatusGlobalQuantum;
import com.prinofen.webdiag.component.StatusGlobalServicesM340_NOC0402;
import com.prinofen.webdiag.component.StatusGlobalServicesPremium;
import com.prinofen.webdiag.component.StatusGlobalServicesQuantum;
import com.prinofen.webdiag.component.WebDiagLokiPanel;
import com.prinofen.webdiag.object.WebDiagData;
import com.prinofen.webdiag.util.ColorManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JPanel;

public class StatusGlobalNoc0402Applet extends WebDiagLokiApplet {

	private static final long serialVersionUID = 7645261723009713361L;

	/**
	 * Premium and Quantum services panels have their own fields, while M340 uses
	 * contentServicesPanel below; init fills only the one that matches the platform.
	 */
	StatusGlobalServicesPremium premiumStatus = null;
	StatusGlobalServicesQuantum quantumStatus = null;

	JPanel propertiesBackground;

	public void actionPerformed(ActionEvent e) {

	}

	public void init() {
		super.init();

		Color bg = ColorManager.getColor("color_bg");
		Color border = ColorManager.getColor("color_border");

		propertiesBackground = new JPanel();
		propertiesBackground.setLayout(new GridBagLayout());
		GridBagConstraints gc = new GridBagConstraints();

		propertiesBackground.setBackground(bg);
		gc.insets = new Insets(0, 5, 0, 5);

		if (this.handler.isM340()) {
			contentPanel = new StatusGlobalM340(strings);
			contentServicesPanel = new StatusGlobalServicesM340_NOC0402(strings);
		}
		else if (this.handler.isPremium()) {
			contentPanel = new StatusGlobalPremium(strings);
			premiumStatus = new StatusGlobalServicesPremium(strings);
		}
		else if (this.handler.isQuantum()) {
			contentPanel = new StatusGlobalQuantum(strings);
			quantumStatus = new StatusGlobalServicesQuantum(strings);
		}

		this.handler.isPremium();

		// A fresh GridBagConstraints has gridy RELATIVE (-1), so this step gives row 0 for the LED
		// section and the later increment gives row 1 for services.
		gc.gridy++;
		gc.gridx = 0;
		gc.weighty = 0f;

		gc.insets = new Insets(5, 5, 5, 5);
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.anchor = GridBagConstraints.CENTER;

		String titleLeds = strings.getString("LEDS");

		BorderedPanel p = new BorderedPanel(border, titleLeds);
		p.setLayout(new BorderLayout());
		p.add(contentPanel, BorderLayout.CENTER);
		p.setBackground(bg);
		propertiesBackground.add(p, gc);

		// The LED section stretches across the width, but the services section keeps its preferred
		// size and is centred.
		gc.fill = GridBagConstraints.NONE;
		gc.gridy++;

		String titleServices = strings.getString("SERVICES");

		BorderedPanel p2 = new BorderedPanel(border, titleServices);
		p2.setLayout(new BorderLayout());
		if (this.handler.isM340()) {
			p2.add(contentServicesPanel, BorderLayout.CENTER);
		}
		else if (this.handler.isPremium()) {
			p2.add(premiumStatus, BorderLayout.CENTER);
		}
		else if (this.handler.isQuantum()) {
			p2.add(quantumStatus, BorderLayout.CENTER);
		}
		p2.setBackground(bg);
		propertiesBackground.add(p2, gc);

		this.setBackground(bg);
		this.setForeground(Color.black);
		this.setLayout(new BorderLayout());

		this.add(propertiesBackground, BorderLayout.NORTH);

		// Fills both sections once before start, so they show data at once.
		this.updateData();

		this.start();
	}

	public void start() {
		this.active = true;
		super.start();
	}

	public void stop() {
		try {

			// The flag is cleared before super.stop, so it is false even if that call throws; the
			// exception is printed and not passed on.
			this.active = false;
			super.stop();
		}
		catch (Exception e) {

			e.printStackTrace();
		}
	}

	public void updateData() {

		ObjectIOMap ledsData = this.handler.getGlobalStatusLedData(this.strings);

		// Each case uses the panels made by the matching branch in init; an unknown platform falls
		// to default and updates nothing.
		switch (this.handler.getPlateform()) {
		case WebDiagMapFactory.M340:
			contentPanel.setData(ledsData);
			ObjectIOMap servicesData = this.handler.getGlobalStatusServicesData(this.strings);
			contentServicesPanel.setData(servicesData);
			break;

		case WebDiagMapFactory.PREMIUM:
			contentPanel.setData(ledsData);
			servicesData = this.handler.getGlobalStatusServicesData(this.strings);
			premiumStatus.setData(servicesData);
			break;

		case WebDiagMapFactory.QUANTUM:
			contentPanel.setData(ledsData);
			servicesData = this.handler.getGlobalStatusServicesData(this.strings);
			quantumStatus.setData(servicesData);
			break;

		default:
			break;
		}
	}

	public void dataChange(WebDiagData data) {
	}

	/**
	 * Services panel for the M340 platform only.
	 */
	protected WebDiagLokiPanel contentServicesPanel = null;

	CIPPropertiesPanel cipPanel = null;
}
