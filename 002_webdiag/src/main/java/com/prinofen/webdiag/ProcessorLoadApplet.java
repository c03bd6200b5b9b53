/*
 * Shows processor load in a ProcessorLoadPanel, inside a titled, bordered panel in the first row
 * of a GridBagLayout panel pinned to the top of the applet. dataChange ignores pushed objects, so
 * the panel is filled only when updateData passes it handler.getProcessorLoadData(). start and
 * stop set and clear the active flag around the inherited calls.
 */
package com.prinofen.webdiag;

import com.prinofen.webdiag.component.BorderedPanel;
import com.prinofen.webdiag.component.ProcessorLoadPanel;
import com.prinofen.webdiag.object.WebDiagData;
import com.prinofen.webdiag.util.ColorManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

public class ProcessorLoadApplet extends WebDiagLokiApplet implements ActionListener {
	private static final long serialVersionUID = 2L;
    JPanel propertiesBackground;

    Color text_bg_def = null;

    public void actionPerformed(ActionEvent e) {
    }

    public void init() {
    	super.init();
        
        // Retrieve the parameters' color
        java.awt.Color text_bg = ColorManager.getColor("color_text_bg");
        Color background = ColorManager.getColor("color_bg");
        Color border = ColorManager.getColor("color_border");
        

        text_bg_def = text_bg;

        propertiesBackground = new JPanel();
        propertiesBackground.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        propertiesBackground.setBackground(background);
        c.insets = new Insets(0, 5, 0, 5);

        // Creation of the display object
        contentPanel = new ProcessorLoadPanel(strings);

        // And adding all to the panel
        ++c.gridy;
        c.gridx = 0;
        c.weighty = 0;
        c.insets = new Insets(5, 5, 5, 5); // 5 pixel of margin
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.CENTER;
        BorderedPanel p = new BorderedPanel(border, strings.getString("PROCESSOR_LOAD"));
        p.setLayout(new BorderLayout());
        p.add(contentPanel, BorderLayout.CENTER);
        p.setBackground(background);
        propertiesBackground.add(p, c);
        // fill is set back to NONE, so later additions would not stretch.
        c.fill = GridBagConstraints.NONE;

        ++c.gridy;

        setBackground(background);

        setForeground(Color.black);

        setLayout(new BorderLayout());
        add(propertiesBackground, BorderLayout.NORTH);

        // Update all data
        updateData();
    } // init()

    public void dataChange(WebDiagData dataManipulatorObj) {
    }

    /**
     * Update the data from the handler.
     *  
     */
    public void updateData() {
       
        // Expects both handler and contentPanel to be set; init creates contentPanel before
        // calling this.
        contentPanel.updateData(handler.getProcessorLoadData());
    }

    public void start() {
        // active is set before the inherited start and cleared in stop before the inherited stop.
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
}
