/*
 * Displays a device's global status as two bordered boxes stacked at the top of the applet, one
 * for LED status and one for service status. init picks the LED and service panels that match the
 * platform the handler reports, lays them out, fills them once through updateData, and sets active
 * before the base start launches its refresh thread. That thread calls updateData about once a
 * second until stop clears active. Each call reads both status maps from the handler and passes
 * them to the panels for the handler's platform.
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
	/**
	 * init creates only one of premiumStatus, quantumStatus and contentServicesPanel, the one
	 * matching the platform; the other two stay null.
	 */
	StatusGlobalServicesPremium premiumStatus = null;
	StatusGlobalServicesQuantum quantumStatus = null;
	JPanel propertiesBackground;
	protected WebDiagLokiPanel contentServicesPanel = null;
	CIPPropertiesPanel cipPanel = null;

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
		// contentPanel and a services panel are set only in these three branches.
		if (handler.isM340()) {
			contentPanel = new StatusGlobalM340(strings);
			contentServicesPanel = new StatusGlobalServicesM340(strings);
		} else if (handler.isPremium()) {
			contentPanel = new StatusGlobalPremium(strings);
			premiumStatus = new StatusGlobalServicesPremium(strings);
		} else if (handler.isQuantum()) {
			contentPanel = new StatusGlobalQuantum(strings);
			quantumStatus = new StatusGlobalServicesQuantum(strings);
		}
		if (handler.isPremium()) {
		}

		// gridy starts at GridBagConstraints.RELATIVE, which is -1, so this increment puts the LED
		// box in row 0 and the later one puts the services box in row 1.
		gc.gridy++;
		gc.gridx = 0;
		gc.weighty = 0; // no extra space
		gc.insets = new Insets(5, 5, 5, 5);
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.anchor = GridBagConstraints.CENTER;
		// STATUS BACKGROUND
		BorderedPanel statusPanel = new BorderedPanel(borderColor,
				strings.getString("LEDS"));
		statusPanel.setLayout(new BorderLayout());
		statusPanel.add(contentPanel, BorderLayout.CENTER);
		statusPanel.setBackground(bgColor);
		propertiesBackground.add(statusPanel, gc);
		// The services box keeps its preferred width, while the LED box above it stretches
		// horizontally.
		gc.fill = GridBagConstraints.NONE;

		gc.gridy++;
		BorderedPanel servicesPanel = new BorderedPanel(borderColor,
				strings.getString("SERVICES"));
		servicesPanel.setLayout(new BorderLayout());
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
		updateData();
		// start sets active before the base start launches the refresh thread; without that, the
		// thread's loop would end at once.
		start();
	}

	public void start() {
		active = true;
		super.start();
	}

	/**
	 * Clearing active stops the refresh loop after its current pass, and the base stop then
	 * suspends the handler.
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
		// The LED map is read on every call, even when the platform matches no case.
		ObjectIOMap statusMap = handler.getGlobalStatusLedData(strings);
		ObjectIOMap statusMap2;
		// The cases follow getPlateform, while init chose the panels through the isXxx checks;
		// both must name the same platform, or a case would reach a services panel that was never
		// created.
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
	 * Does nothing; the display changes only through updateData.
	 */
	public void dataChange(WebDiagData data) {

	}
}
