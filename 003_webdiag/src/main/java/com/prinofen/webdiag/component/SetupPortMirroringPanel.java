/*
 * Edits the device's port mirroring setup: a checkbox for the mirroring status and two combos for
 * source and destination port, drawn inside a titled bordered panel. The constructor first loads
 * status, enable mode and the source and destination port ranges from the handler, then init
 * builds the controls and initCpts fills the combos from those ranges. Choosing a port in one
 * combo pushes the other off an equal port, and in enable mode 1 the checkbox switches both combos
 * on or off. getData writes the checkbox state and the parsed port numbers back into the handler's
 * IO map.
 */
package com.prinofen.webdiag.component;

import com.prinofen.webdiag.commclient.ObjectIOMap;
import com.prinofen.webdiag.commclient.WebDiagMapHandlerInterface;
import com.prinofen.webdiag.object.ObjectIO;
import com.prinofen.webdiag.resources.WebDiagStrings;
import com.prinofen.webdiag.util.ColorManager;
import com.prinofen.webdiag.util.FontManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Iterator;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * SETUP PORT MIRRORING - Panel
 */
public class SetupPortMirroringPanel extends WebDiagLokiPanel implements ActionListener {

    private static final long serialVersionUID = 1L;

    private JComboBox portSrc = new JComboBox();

    private JComboBox portDest = new JComboBox();

    private JCheckBox checkboxStatus = new JCheckBox();

    private BorderedPanel backgroundPanel;

    /**
     * Indexed by destination port number; a nonzero entry keeps that port out of the destination
     * combo. The constructor zeroes all six entries, so none is hidden this way here.
     */
    private int[] iEnablePort = new int[6];

    /**
     * Tracks whether the combos are enabled when bEnable is 1; the checkbox handler flips it.
     */
    private boolean enablePort = false;

    private int status = 0;

    /**
     * Enable mode read from the device: 1 lets the checkbox enable or disable the combos, 2
     * disables all three controls in init, and any other value leaves the combos enabled with no
     * link to the checkbox.
     */
    private int bEnable = 0;

    /**
     * Range bounds for the combos; the Nb values act as inclusive last port numbers, not counts,
     * and initCpts starts the destination list at 1 whatever portDestFirst holds.
     */
    private int portSrcFirst = 0;

    private int portSrcNb = 0;

    private int portDestFirst = 0;

    private int portDestNb = 0;

    /**
     * Positions matter: entries 0 to 2 pair with the checkbox, source and destination combos in
     * init and getData, and entries 0 and 3 to 7 are read in readPortSettings.
     */
    private String[] ids = {
        "PORT_MIRRORING_STATUS", "PORT_SRC", "PORT_DEST",
        "PORT_ENABLE", "PORT_FIRST_SRC", "PORT_NB_SRC",
        "PORT_FIRST_DEST", "PORT_NB_DEST" };

    /**
     * Creates a new Setup Port Mirror panel.
     * 
     * @param stringInterface
     * @param handler
     */
    public SetupPortMirroringPanel(WebDiagStrings stringInterface, WebDiagMapHandlerInterface handler) {
        super(stringInterface, handler);
        for (int i = 0; i < 6; i++)
            iEnablePort[i] = 0;
        // Settings must be loaded before init, because initCpts and the bEnable check in init read
        // the fields this fills.
        this.readPortSettings();
        init();
    }

    /* (non-Javadoc)
     * @see com.prinofen.webdiag.component.WebDiagLokiPanel#init()
     */
    public void init() {
        Color color_label_fg = ColorManager.getColor("color_label_fg");
        Color color_text_fg = ColorManager.getColor("color_text_fg");
        Color color_bg = ColorManager.getColor("color_bg");
        Color color_border = ColorManager.getColor("color_border");

        // Set panel background
        this.setLayout(new BorderLayout());
        this.setBackground(color_bg);
        this.setForeground(Color.black);  

        // Create bordered panel and label constraints
        backgroundPanel = new BorderedPanel(color_border, strings.getString("SETUP_PORT_MIRRORING"));
        backgroundPanel.setLayout(new GridBagLayout());
        GridBagConstraints gbcLabel = new GridBagConstraints();
        gbcLabel.anchor = GridBagConstraints.EAST;
        
        // Create empty text field constraints
        GridBagConstraints gbcField = new GridBagConstraints();
        gbcField.anchor = GridBagConstraints.WEST;
        backgroundPanel.setBackground(color_bg);
        // The order checkbox, source, destination must match ids[0..2]; initCpts also treats index
        // 2 as the destination combo.
        JComponent[] components = new JComponent[] { checkboxStatus, portSrc, portDest };
        // set font
        portSrc.setFont(FontManager.getFontDefault());
        portDest.setFont(FontManager.getFontDefault());
        portSrc.setActionCommand("PORT_SRC");
        portDest.setActionCommand("PORT_DEST");

        gbcLabel.fill = GridBagConstraints.NONE;
        gbcField.fill = GridBagConstraints.HORIZONTAL;
        gbcLabel.gridx = 0;
        gbcLabel.gridy = 0;
        gbcLabel.insets = new Insets(5, 5, 0, 5);
        gbcField.gridx = 1;
        gbcField.gridy = 0;
        gbcField.insets = new Insets(5, 5, 0, 5);

        // Label and related component
        for (int i = 0; i < 3; i++) {
            String stringID = ids[i] + 0;
            JComponent component = components[i];
            component.setForeground(color_text_fg);
            component.setBackground(color_bg);
            component.setName(stringID);

            JLabel aLabel = new JLabel();
            aLabel.setForeground(color_label_fg);
            aLabel.setFont(FontManager.getFontDefault());
            aLabel.setText(this.strings.getString(ids[i] + ".label") + ":");
            this.updatableCpt.put(stringID, component);
            backgroundPanel.add(aLabel, gbcLabel);
            backgroundPanel.add(component, gbcField);
            gbcLabel.gridy++;
            gbcField.gridy++;
        }

        gbcLabel.gridwidth = 2;
        gbcLabel.anchor = GridBagConstraints.CENTER;
        gbcLabel.gridy++;
        // Placing the bordered panel at NORTH keeps the controls at their preferred height at the
        // top.
        this.add(backgroundPanel, BorderLayout.NORTH);

        // Fill the combo boxes and the checkbox
        this.initCpts(components);
        // Listeners are attached only after filling, since adding the first item to an empty combo
        // selects it and fires an action event.
        portSrc.addActionListener(this);
        portDest.addActionListener(this);
        checkboxStatus.addActionListener(this);
        gbcLabel.gridy++;
        gbcLabel.weighty = 1.0;

        // Mode 2 locks the controls; in mode 1 they stay enabled until updateData or the checkbox
        // handler applies the checkbox state.
        if (bEnable == 2) {
            portSrc.setEnabled(false);
            portDest.setEnabled(false);
            checkboxStatus.setEnabled(false);
        }

    }

    /* (non-Javadoc)
     * @see com.prinofen.webdiag.component.WebDiagLokiPanel#updateData(com.prinofen.webdiag.commclient.ObjectIOMap)
     */
    public void updateData(ObjectIOMap model) {
        super.updateData(model);
        // Re-applies the checkbox state to the combos after the base update.
        this.initComboStatus();
    }

    
    private void doActionCommand(String command) {
        
        if(command!=null){

        Object srcComboSelectedItem = portSrc.getSelectedItem();
        Object destComboSelectedItem = portDest.getSelectedItem();
        // Choosing a source moves the destination off an equal port, and choosing a destination
        // moves the source the same way.
        if (command == portSrc.getActionCommand()) {
            checkAndSetComboAreEquals(srcComboSelectedItem, destComboSelectedItem, portDest);
        } else if (command == portDest.getActionCommand()) {
            checkAndSetComboAreEquals(destComboSelectedItem, srcComboSelectedItem, portSrc);
        } else if (command == checkboxStatus.getActionCommand()) {

            // Only mode 1 reacts: turning off disables both combos directly, while turning on
            // re-reads the checkbox through initComboStatus.
            if (enablePort) {
                if (bEnable == 1) {
                    enablePort = false;
                    portSrc.setEnabled(enablePort);
                    portDest.setEnabled(enablePort);
                }
            } else {
                if (bEnable == 1) {
                    enablePort = true;
                    this.initComboStatus();
                }
            }
        }
      }
    }
    
    /**
     * Steps comboToChange from index 0 until its selection differs from firstItem or its items run
     * out. Example: source set to port 1 while the destination shows port 1 with items port 1,
     * port 2: index 0 still matches, index 1 selects port 2 and the loop stops. If every item
     * equals firstItem, the last one stays selected.
     */
    private void checkAndSetComboAreEquals(Object firstItem, Object otherItem, JComboBox comboToChange){
        
        int index = 0;
        while ( firstItem.equals(otherItem) && (index< comboToChange.getItemCount())){
            comboToChange.setSelectedIndex(index);
            otherItem  = comboToChange.getSelectedItem();
            index++;
        } 
    }

    /**
     * Fills the combos from the loaded ranges and sets the checkbox. The source list runs from
     * portSrcFirst to portSrcNb inclusive, with 0 shown as Internal port; the destination list
     * starts at 1 and skips ports flagged in iEnablePort. Example: portSrcFirst 0 and portSrcNb 2
     * give Internal port, port 1, port 2.
     */
    private void initCpts(JComponent[] components) {
        int i = 0;
        int k = 2;
        int nbStart = 0;
        int nbLimit = 0;

        for (int a = 0; a < components.length; a++) {

            JComponent component = components[a];
            if (component instanceof JComboBox) {
                if (components[a] == portSrc) {

                    nbStart = portSrcFirst;
                    nbLimit = portSrcNb;
                }

                if (components[a] == portDest) {
                    nbStart = portDestFirst;
                    nbLimit = portDestNb;

                }

                i = nbStart;
                JComboBox cb = (JComboBox) component;
                // a == k picks out the destination combo by its position in the array, which is
                // why its start is forced to 1.
                if (a == k)
                    i = 1;

                for (; i <= nbLimit; i++) {
                    if (i == 0) {
                        cb.addItem("Internal port ");
                    } else if(a == k) 
                    {
                        if (iEnablePort[i] == 0) {
                                cb.addItem("port " + i);
                        }
                    }
                    else {
                        cb.addItem("port " + i);
                    }
                }
            }

            else {
                checkboxStatus.setSelected(status == 1 ? true : false); // 2 is off
            }
        }
        portDest.setSize(portSrc.getSize());
    }

    public void actionPerformed(ActionEvent e) {
        this.doActionCommand(e.getActionCommand());

    }

    /**
     * Acts only in mode 1, copying the checkbox selection into enablePort and into the enabled
     * state of both combos.
     */
    private void initComboStatus() {

        boolean isSelected = checkboxStatus.isSelected();
        if (bEnable == 1) {
            enablePort = isSelected;
            portSrc.setEnabled(isSelected);
            portDest.setEnabled(isSelected);
        }
    }

    /**
     * Returns null when the handler has no IO map; otherwise it updates the map's entries in place
     * and puts each back under its own id, skipping ids the map lacks.
     */
    public ObjectIOMap getData() {
        int i = 1;

        // Combo values go to ids[1] and then ids[2]: portSrc, then portDest.
        Iterator iterator = Arrays.asList(checkboxStatus, portSrc, portDest).iterator();
        ObjectIOMap map = null;
        while (iterator.hasNext()) {
            int value = 0;
            ObjectIO io = null;
            Object cpt = iterator.next();
            map = handler.getIOSetupPortMirroringData();
            if (map == null)
                return null; // nothing read from the device yet
            if (cpt == this.checkboxStatus) {

                checkboxStatus.getName();
                value = checkboxStatus.isSelected() ? 1 : 0;
                io = (ObjectIO) map.get(ids[0]);
                if (io != null) {
                    io.setObjectValue(String.valueOf(value));
                    map.put(io.getID(), io);
                }
            } else {
                if (cpt instanceof JComboBox)
                    try {
                        value = this.parsePortNumber(((JComboBox) cpt).getSelectedItem().toString());
                        ((JComboBox) cpt).getName();

                        io = (ObjectIO) map.get(ids[i++]);
                        if (io != null) {
                            io.setObjectValue(String.valueOf(value));
                            map.put(io.getID(), io);
                        }
                    } catch (Exception e) {
                        value = 0;
                    }

            }
        }
        return map;
    }

    /**
     * Expects all six ids it reads to be present in the map; the current source and destination
     * choices are not read here.
     */
    public void readPortSettings() {
        
        ObjectIOMap iom = this.handler.getSetupPortMirroringData();
        if (iom == null)
            return; // a failed read leaves them all 0
        this.status = ((ObjectIO) iom.get(ids[0])).getIntValue();        
        this.bEnable = ((ObjectIO) iom.get(ids[3])).getIntValue();        
        this.portSrcFirst = ((ObjectIO) iom.get(ids[4])).getIntValue();
        this.portSrcNb =  ((ObjectIO) iom.get(ids[5])).getIntValue();
        this.portDestFirst = ((ObjectIO) iom.get(ids[6])).getIntValue();
        this.portDestNb =  ((ObjectIO) iom.get(ids[7])).getIntValue();
    }

    /**
     * Returns the port number of a combo item such as "port 3", or 0 when the
     * second word is longer than one character.
     */
    public int parsePortNumber(String portStr) {
        int portSrc = 0;
        // Internal port splits into Internal and port, so the second word is too long and gives 0;
        // port 3 gives 3, while port 12 would give 0.
        String[] tab = portStr.split(" ");
        String str = tab[1];
        if (str.length() > 1)
            portSrc = 0;
        else
            portSrc = Integer.parseInt(str);
        return portSrc;
    }

    public int getDestPort() {
        // Returns the constant 3 without consulting the destination combo.
        return 3;

    }

}
