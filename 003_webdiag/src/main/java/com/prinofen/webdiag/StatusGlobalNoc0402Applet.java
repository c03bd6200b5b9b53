/*
 * Displays a device's global status as an LED box above a services box, with a dedicated services
 * panel for the M340 platform. init chooses one LED panel and one services panel from the
 * handler's platform checks, places them in a grid, fills them through updateData and then calls
 * start. start raises active so that the base class thread calls updateData about once a second,
 * refreshing both boxes from the handler's LED and services maps. stop lowers active and suspends
 * the handler through the base class.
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

/**
 * Status Global NOC 0402 Applet class
 *
 */
public class StatusGlobalNoc0402Applet extends WebDiagLokiApplet {

	/**
	 * The serial version uid.
	 */
	private static final long serialVersionUID = 7645261723009713361L;

	/**
	 * The Status Global Services Premium.
	 */
	StatusGlobalServicesPremium premiumStatus = null;

	/**
	 * The Status Global Services Quantum.
	 */
	StatusGlobalServicesQuantum quantumStatus = null;

	/**
	 * Properties Background Panel.
	 */
	JPanel propertiesBackground;

	/**
	 * Services Panel.
	 */
	protected WebDiagLokiPanel contentServicesPanel = null;

	/**
	 * CIP Properties Panel.
	 */
	CIPPropertiesPanel cipPanel = null;

	/**
	 * Empty; this applet has no buttons or other action sources.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	public void init() {
		super.init();
		Color bgColor = ColorManager.getColor("color_bg");
		// used for the BorderedPanels
		Color borderColor = ColorManager.getColor("color_border");
		propertiesBackground = new JPanel();
		propertiesBackground.setLayout(new GridBagLayout());
		GridBagConstraints gc = new GridBagConstraints();
		propertiesBackground.setBackground(bgColor);
		gc.insets = new Insets(0, 5, 0, 5);
		// These branches are the only places that set contentPanel and the services panel field
		// for that platform; the other two services fields stay null.
		if (handler.isM340()) {
			contentPanel = new StatusGlobalM340(strings);
			contentServicesPanel = new StatusGlobalServicesM340_NOC0402(strings);
		} else if (handler.isPremium()) {
			contentPanel = new StatusGlobalPremium(strings);
			premiumStatus = new StatusGlobalServicesPremium(strings);
		} else if (handler.isQuantum()) {
			contentPanel = new StatusGlobalQuantum(strings);
			quantumStatus = new StatusGlobalServicesQuantum(strings);
		}
		if (handler.isPremium()) {
		} else {
		}

		// The default gridy is RELATIVE (-1), so after this increment the LED box sits in row 0,
		// and the next increment puts services in row 1.
		gc.gridy++;
		gc.gridx = 0;
		gc.weighty = 0; // no extra space
		gc.insets = new Insets(5, 5, 5, 5);
		// The LED box fills its row's width; fill is reset to NONE before the services box is
		// added, so that box keeps its preferred size.
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.anchor = GridBagConstraints.CENTER;
		// STATUS BACKGROUND
		BorderedPanel statusPanel = new BorderedPanel(borderColor,
				strings.getString("LEDS"));
		statusPanel.setLayout(new BorderLayout());
		statusPanel.add(contentPanel, BorderLayout.CENTER);
		statusPanel.setBackground(bgColor);
		propertiesBackground.add(statusPanel, gc);
		gc.fill = GridBagConstraints.NONE;

		gc.gridy++;
		BorderedPanel servicesPanel = new BorderedPanel(borderColor,
				strings.getString("SERVICES"));
		servicesPanel.setLayout(new BorderLayout());
		// Only the services panel created for the current platform is placed; the checks run in
		// the same order as above, so they pick the same branch.
		if (handler.isM340()) {
			servicesPanel.add(contentServicesPanel, BorderLayout.CENTER);
		} else if (handler.isPremium()) {
			servicesPanel.add(premiumStatus, BorderLayout.CENTER);
		} else if (handler.isQuantum()) {
			servicesPanel.add(quantumStatus, BorderLayout.CENTER);
		}

		servicesPanel.setBackground(bgColor);
		propertiesBackground.add(servicesPanel, gc);
		setBackground(bgColor);
		setForeground(Color.black);
		setLayout(new BorderLayout());
		add(propertiesBackground, BorderLayout.NORTH);
		// Fills the boxes once before the refresh thread takes over.
		updateData();
		start();
	}

	/**
	 * active must be true before super.start, because the refresh thread's loop checks it first
	 * and exits if it is false.
	 */
	public void start() {
		active = true;
		super.start();
	}

	/**
	 * Any failure from the handler suspend in the base stop is printed and not thrown to the
	 * applet container.
	 */
	public void stop() {
		try {
			active = false;
			super.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void updateData() {
		// Read on each call, including on the refresh thread and when no case below matches.
		ObjectIOMap statusMap = handler.getGlobalStatusLedData(strings);
		ObjectIOMap statusMap2;
		// getPlateform has to report the same platform as the isXxx checks in init; a mismatch
		// would make a case use a services field that is still null.
		switch (handler.getPlateform()) {
			case WebDiagMapFactory.QUANTUM:
				contentPanel.setData(statusMap);
				statusMap2 = handler.getGlobalStatusServicesData(strings);
				quantumStatus.setData(statusMap2);
				break;
			case WebDiagMapFactory.PREMIUM:
				contentPanel.setData(statusMap);
				statusMap2 = handler.getGlobalStatusServicesData(strings);
				premiumStatus.setData(statusMap2);
				break;
			case WebDiagMapFactory.M340:
				contentPanel.setData(statusMap);
				statusMap2 = handler.getGlobalStatusServicesData(strings);
				contentServicesPanel.setData(statusMap2);
				break;
			default:
				break;
		}

	}

	/**
	 * Left empty; updates arrive only through updateData.
	 */
	public void dataChange(WebDiagData data) {

	}
}
