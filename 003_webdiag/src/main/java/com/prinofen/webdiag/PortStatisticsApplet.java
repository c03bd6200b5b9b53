/*
 * Shows the Ethernet configuration and per-port statistics in two bordered panels, stacked above a
 * reset button, and fills them with data from the handler. init lays the panels out in one grid
 * column and then calls updateData. updateData sends the basic Ethernet data to the configuration
 * panel and each of the five ports' switch data to the statistics panel. The reset button asks the
 * handler to reset the Ethernet statistics.
 */
package com.prinofen.webdiag;

import com.prinofen.webdiag.commclient.ObjectIOMap;
import com.prinofen.webdiag.component.BorderedPanel;
import com.prinofen.webdiag.component.PortStatisticsConfiguration;
import com.prinofen.webdiag.component.PortStatisticsDebugInformations;
import com.prinofen.webdiag.util.ColorManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

public class PortStatisticsApplet extends WebDiagLokiApplet {

	private static final long serialVersionUID = 4089107176003721913L;

	public PortStatisticsConfiguration configuration = null;

	public PortStatisticsDebugInformations debug = null;

	private JButton resetButton = new JButton("Reset Counters");

	private JPanel refPanel = new JPanel();

	JPanel propertiesBackground;

	String[] portStrings = { "Port0", "Port1", "Port2", "Port3", "Port4" };

	public PortStatisticsApplet() {
		super();
	}

	public void start() {
		active = true;
		super.start();
	}

	public void stop() {
		try {
			active = false;
			super.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void init() {
		super.init();

		Color backgroundColor =  ColorManager.getColor("color_bg");
		Color borderColor =  ColorManager.getColor("color_border");
		
		propertiesBackground = new JPanel();
		propertiesBackground.setLayout(new GridBagLayout());
		GridBagConstraints constr = new GridBagConstraints();
		propertiesBackground.setBackground(backgroundColor);

		constr.insets = new Insets(0, 5, 0, 5);
		configuration = new PortStatisticsConfiguration(strings);
				
		debug = new PortStatisticsDebugInformations(strings);
		
		// gridy starts as GridBagConstraints.RELATIVE (-1), so this first increment puts the
		// configuration panel in row 0; the later increments put the statistics panel in row 1 and
		// the button in row 2, all in column 0.
		constr.gridy++;
		constr.gridx = 0;
		constr.weighty = 0;
		constr.insets = new Insets(5, 5, 5, 5);

		// Only the configuration panel stretches across the column; the next two rows keep their
		// preferred width and are centred.
		constr.fill = GridBagConstraints.HORIZONTAL;
		constr.anchor = GridBagConstraints.CENTER;

		BorderedPanel configurationPanel = new BorderedPanel(borderColor, strings.getString("ETHERNET_CONF_TITLE"));
		configurationPanel.setLayout(new BorderLayout());
		configurationPanel.add(configuration, BorderLayout.CENTER);
		configurationPanel.setBackground(backgroundColor);
		
		propertiesBackground.add(configurationPanel, constr);

		constr.fill = GridBagConstraints.NONE;

		constr.gridy++;
		BorderedPanel debugPanel = new BorderedPanel(borderColor, strings.getString("PORT_STATS_TITLE"));
		debugPanel.setLayout(new BorderLayout());
		debugPanel.add(debug, BorderLayout.CENTER);
		debugPanel.setBackground(backgroundColor);
				
		propertiesBackground.add(debugPanel, constr);

		constr.fill = GridBagConstraints.NONE;

		constr.gridy++;
		resetButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// The counters are reset through the handler; nothing here redraws the panels.
				handler.resetEthernetStatistics();
				
			}
		});

		refPanel.setLayout(new BorderLayout());
		resetButton.setSize(125, 20);
		refPanel.add(resetButton, BorderLayout.CENTER);
		resetButton.setVisible(true);
	
		propertiesBackground.add(refPanel, constr);

		setBackground(backgroundColor);
		setForeground(Color.black);
		setLayout(new BorderLayout());
		// In the NORTH position the grid keeps its preferred height at the top of the applet.
		add(propertiesBackground, BorderLayout.NORTH);

		updateData();
	}

	public void updateData() 
	{
		// The configuration panel gets the basic Ethernet data first; then ports 0 to 4 are read
		// one by one.
		ObjectIOMap obj = handler.getEthernetBasicData();
		configuration.setData(obj);

		boolean isM340 = handler.isM340();

		for(int i = 0; i < 5; i++)
		{
			obj = handler.getPortSwitchData(i);

			// A port with no data is skipped.
			if(obj != null)
			{
				// Tags the object with its port number before the statistics panel receives it.
				obj.setIndice(i);
				debug.setData(obj);

				// Every port gets refreshPort(true, ...) when the handler reports an M340;
				// otherwise only port 1 does, and the other ports get false.
				if(isM340 || i == 1)
				{
					debug.refreshPort(true, obj, i);
				}
				else
				{
					debug.refreshPort(false, obj, i);
				}
			}
		}
	}
}
