/*
 * Shows the global status of the device as two stacked boxes, LEDS and SERVICES, whose panels are
 * chosen by the platform the handler reports: M340, Premium or Quantum. init checks isM340 first,
 * then isPremium, then isQuantum. It stores the services panel in contentServicesPanel,
 * premiumStatus or quantumStatus, depending on the platform. updateData switches on getPlateform()
 * and must write to the same field init filled, so the two platform tests have to agree.
 */
package com.prinofen.webdiag;

import com.prinofen.webdiag.commclient.ObjectIOMap;
import com.prinofen.webdiag.commclient.WebDiagMapFactory;
import com.prinofen.webdiag.component.BorderedPanel;
import com.prinofen.webdiag.component.CIPPropertiesPanel;
import com.prinofen.webdiag.component.StatusGlobalM340;
import com.prinofen.webdiag.component.StatusGlobalPremium;
import com.prinofen.webdiag.component.StatusGlobalQuantum;
import com.prinofen.webdiag.component.StatusGlobalServicesM340;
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

public class StatusGlobalApplet extends WebDiagLokiApplet {

	private static final long serialVersionUID = 7645261723009713361L;

	StatusGlobalServicesPremium premiumStatus = null;
	StatusGlobalServicesQuantum quantumStatus = null;
	JPanel propertiesBackground;
	protected WebDiagLokiPanel contentServicesPanel = null;
	CIPPropertiesPanel cipPanel = null;

	
	public void actionPerformed(ActionEvent ae) {

	}

		
	/**
	 * Init applet
	 */
	public void init() {
		super.init();

		Color bgColor = ColorManager.getColor("color_bg");
		Color borderColor = ColorManager.getColor("color_border");
		propertiesBackground = new JPanel();
		propertiesBackground.setLayout(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		propertiesBackground.setBackground(bgColor);
		constraints.insets = new Insets(0, 5, 0, 5);
		// M340 is tested first, so a handler answering true to more than one platform check gets
		// the M340 panels.
		if (handler.isM340()) {
			contentPanel = new StatusGlobalM340(strings);
			contentServicesPanel = new StatusGlobalServicesM340(strings);
		} else {
			if (handler.isPremium()) {
				contentPanel = new StatusGlobalPremium(strings);
				premiumStatus = new StatusGlobalServicesPremium(strings);
			} else if (handler.isQuantum()) {
				contentPanel = new StatusGlobalQuantum(strings);
				quantumStatus = new StatusGlobalServicesQuantum(strings);
			}
		}
		if (handler.isPremium()) {
		}
		// gridy starts at GridBagConstraints.RELATIVE, which is -1, so this increment puts the
		// LEDS box in row 0 and the next one puts the SERVICES box in row 1.
		constraints.gridy++;
		constraints.gridx = 0;
		constraints.weighty = 0.0;
		constraints.insets = new Insets(5, 5, 5, 5);
		// The LEDS box stretches to the column width, while the NONE fill set below keeps the
		// SERVICES box at its preferred size.
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		BorderedPanel borderedLeds = new BorderedPanel(borderColor, strings.getString("LEDS"));

		borderedLeds.setLayout(new BorderLayout());
		borderedLeds.add(contentPanel, BorderLayout.CENTER);

		borderedLeds.setBackground(bgColor);

		propertiesBackground.add(borderedLeds, constraints);
		constraints.fill = GridBagConstraints.NONE;
		constraints.gridy++;
		BorderedPanel borderedServices = new BorderedPanel(borderColor, strings.getString("SERVICES"));
		borderedServices.setLayout(new BorderLayout());
		if (handler.isM340()) {
			borderedServices.add(contentServicesPanel, BorderLayout.CENTER);
		} else {
			if (handler.isPremium()) {
				borderedServices.add(premiumStatus, BorderLayout.CENTER);
			} else if (handler.isQuantum()) {
				borderedServices.add(quantumStatus, BorderLayout.CENTER);
			}
		}

		borderedServices.setBackground(bgColor);
		propertiesBackground.add(borderedServices, constraints);
		setBackground(bgColor);
		setForeground(Color.black);
		setLayout(new BorderLayout());
		// NORTH keeps both boxes at their preferred height at the top of the applet.
		add(propertiesBackground, BorderLayout.NORTH);
		// Fills both boxes at once rather than leaving them empty for about one second until the
		// first refresh.
		updateData();
	}

	/**
	 * Update data in panels
	 */
	public void updateData() {
		// The LED data is read once for every platform, while the services data is read inside
		// each case; a platform matching none of the three cases updates no panel.
		ObjectIOMap data = handler.getGlobalStatusLedData(strings);
		switch (handler.getPlateform()) {
		case WebDiagMapFactory.M340: {
			contentPanel.setData(data);
			ObjectIOMap services = handler.getGlobalStatusServicesData(strings);
			contentServicesPanel.setData(services);
		}
			break;
		case WebDiagMapFactory.PREMIUM: {
			contentPanel.setData(data);
			ObjectIOMap services = handler.getGlobalStatusServicesData(strings);
			premiumStatus.setData(services);
		}
			break;
		// This is the last case, so it needs no break.
		case WebDiagMapFactory.QUANTUM: {
			contentPanel.setData(data);
			ObjectIOMap services = handler.getGlobalStatusServicesData(strings);
			quantumStatus.setData(services);
		}
		}
	}

	/**
	 * @param data WebDiagData containing the data to be displayed
	 */
	public void dataChange(WebDiagData data) {
	}
	
}
