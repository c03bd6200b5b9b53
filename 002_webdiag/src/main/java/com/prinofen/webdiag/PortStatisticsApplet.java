/*
 * Shows an Ethernet configuration panel above a per-port statistics panel, each in a titled
 * border, stacked in a GridBagLayout panel pinned to the top. updateData first gives the
 * configuration panel the basic Ethernet data. Then, for each of ports 0 to 4 that has data, it
 * tags the data with its port index and passes it to the debug panel with an active flag.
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

import javax.swing.JPanel;

public class PortStatisticsApplet extends WebDiagLokiApplet {
    private static final long serialVersionUID = 4089107176003721913L;

    /** Configuration place */
    public PortStatisticsConfiguration configuration = null;

    /** Debug informations place */
    public PortStatisticsDebugInformations debug = null;

    /** Panel containing the data */
    JPanel propertiesBackground;

    /** Port names */
    String portStrings[] = { "Port0", "Port1", "Port2", "Port3", "Port4" };

    public void start() {
        super.start();
    }

    public void stop() {
        try {
            active = false;
            // active is cleared before the inherited stop; exceptions are printed and swallowed.
            super.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init() {
        super.init();
        // Retrieve the parameters' color
        Color background = ColorManager.getColor("color_bg");
        Color border = ColorManager.getColor("color_border");

        propertiesBackground = new JPanel();
        propertiesBackground.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        propertiesBackground.setBackground(background);
        c.insets = new Insets(0, 5, 0, 5);

        // On crée les composants d'affichage
        configuration = new PortStatisticsConfiguration(strings);
        debug = new PortStatisticsDebugInformations(strings);

        // Et en insérant chacun d'eux dans ce panneau
        ++c.gridy;
        c.gridx = 0;
        c.weighty = 0;
        c.insets = new Insets(5, 5, 5, 5); // 5 pixel de marge partout
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.CENTER;
        BorderedPanel configurationTitledBorder = new BorderedPanel(border, strings
                .getString("ETHERNET_CONF_TITLE"));
        configurationTitledBorder.setLayout(new BorderLayout());
        configurationTitledBorder.add(configuration, BorderLayout.CENTER);
        configurationTitledBorder.setBackground(background);
        propertiesBackground.add(configurationTitledBorder, c);
        // With fill reset to NONE, the debug panel keeps its preferred width and is centered,
        // while the configuration panel stretches horizontally.
        c.fill = GridBagConstraints.NONE;

        ++c.gridy;

        BorderedPanel debugTitledBorder = new BorderedPanel(border, strings
                .getString("PORT_STATS_TITLE"));
        debugTitledBorder.setLayout(new BorderLayout());
        debugTitledBorder.add(debug, BorderLayout.CENTER);
        debugTitledBorder.setBackground(background);
        propertiesBackground.add(debugTitledBorder, c);

        setBackground(background);

        setForeground(Color.black);

        setLayout(new BorderLayout());
        add(propertiesBackground, BorderLayout.NORTH);

        // Mise à jour des données associées aux composants
        updateData();
    } // init

    /**
     * Update data
     *  
     */
    public void updateData() {
        // Basic data (configuration)
        ObjectIOMap data = handler.getEthernetBasicData();
        // The configuration is set before the port loop, with whatever the handler returns.
        configuration.setData(data);

        // When handler.isM340() is true, every port with data is refreshed as active; otherwise
        // only port 1 is.
        boolean isM340 = handler.isM340();
        for (int i = 0; i < 5; i++) {
            data = handler.getPortSwitchData(i);
            // A port whose data is null is skipped, so the debug panel gets no refresh for it this
            // time.
            if (data != null) {
                // We set the indice to use in the debug class
                data.setIndice(i);
                debug.setData(data);
                if (!isM340) {
                    if (i == 1) // PORT 1 is always active
                        debug.refreshPort(true, data, i);
                    else
                        debug.refreshPort(false, data, i);
                } else
                    debug.refreshPort(true, data, i);
            }
        }
    }
}
