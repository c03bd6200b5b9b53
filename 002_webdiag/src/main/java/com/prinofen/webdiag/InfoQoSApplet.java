/*
 * Shows QoS information in an InfoQoSPanel, inside a titled, bordered panel whose colors come from
 * the applet's parameters. dataChange ignores pushed objects, so the panel gets data only when
 * updateData passes it handler.getInfoQosData().
 */
package com.prinofen.webdiag;

import com.prinofen.webdiag.component.BorderedPanel;
import com.prinofen.webdiag.component.InfoQoSPanel;
import com.prinofen.webdiag.object.WebDiagData;
import com.prinofen.webdiag.util.ColorManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;

public class InfoQoSApplet extends WebDiagLokiApplet {
    private static final long serialVersionUID = -5971163935278572307L;

    /** Panel containing the data */
    BorderedPanel propertiesBackground;

    public void actionPerformed(ActionEvent e) {
    }

    public void init() {

        super.init();
        // Retrieve the parameters' color
        ColorManager.initColorFromParam(this);
        // The colors are read only after initColorFromParam has run on this applet.
        Color background = ColorManager.getColor("color_bg");
        Color border = ColorManager.getColor("color_border");

        propertiesBackground = new BorderedPanel(border, strings
				.getString("INFO_QOS"));
        propertiesBackground.setLayout(new BorderLayout());
        propertiesBackground.setBackground(background);

        // Et en insertant chacun d'eux dans ce panneau
        contentPanel = new InfoQoSPanel(strings);
        propertiesBackground.add(contentPanel, BorderLayout.CENTER);

        setBackground(background);

        setForeground(Color.black);

        setLayout(new BorderLayout());
        // Placed at NORTH, the panel keeps its preferred height instead of stretching over the
        // whole applet.
        add(propertiesBackground, BorderLayout.NORTH);

        // Mise à jour des données associées aux composants
        updateData();

    } // init()

    public void dataChange(WebDiagData dataManipulatorObj) {
    }

    /**
     * Update the data from the handler.
     *
     */
    public void updateData() {
        // Both checks make this a no-op before a handler is set or before init has created
        // contentPanel.
        if (handler != null) {
            if (contentPanel != null)
                contentPanel.updateData(handler.getInfoQosData());
        }
    }

    public void start() {
        super.start();
    }

    public void stop() {
        try {
            // active is cleared before the inherited stop. Any exception is printed, not passed
            // on, so stopping never fails outward.
            active = false;
            super.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
