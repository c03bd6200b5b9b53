/*
 * Shows a device's port mirroring settings in a panel with one save button, and writes them back
 * to the device. init builds the layout and does a first read through updateData, which loads the
 * handler's mirroring data into the panel and enables the button unless the PORT_ENABLE entry
 * reads 2. Pressing the button runs saveData, which takes the state, source and destination values
 * from the panel's map, checks that the host answers within two seconds, sends them through the
 * handler and reports the outcome in a dialog.
 */
package com.prinofen.webdiag;

import com.prinofen.webdiag.commclient.ObjectIOMap;
import com.prinofen.webdiag.component.SetupPortMirroringPanel;
import com.prinofen.webdiag.object.ObjectIO;
import com.prinofen.webdiag.util.ColorManager;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class SetupPortMirroringApplet extends WebDiagLokiApplet implements ActionListener {

    /**
     * When true, the next updateData call reads from the device and clears the flag; init and
     * saveData set it.
     */
    boolean bSendRequest;
    /**
     * IDs of the state, source and destination entries, in the index order saveData tests them.
     */
    String[] ids = {"PORT_MIRRORING_STATUS", "PORT_SRC", "PORT_DEST"};
    private static final long serialVersionUID = 1L;
    private JButton buttonValid = null;

    public void init() {
        super.init();
        Color bgColor = ColorManager.getColor("color_bg");
        setBackground(bgColor);
        setForeground(Color.black);
        setLayout(new GridBagLayout());

        GridBagConstraints gc = new GridBagConstraints();
        gc.gridy = 0;
        gc.gridx = 0;

        // updateData and saveData read their map from this inherited field, so it must be set
        // before updateData runs at the end of init.
        contentPanel = new SetupPortMirroringPanel(strings, handler);
        add(contentPanel, gc);

        // BUTTONS
        buttonValid = new JButton(strings.getString("ACTION_SAVE" + ".button"));
        // doActionCommand matches this command string to run saveData.
        buttonValid.setActionCommand("ACTION_SAVE");

        gc.gridwidth = 2;
        gc.anchor = GridBagConstraints.NORTH;
        gc.fill = GridBagConstraints.NONE;
        gc.gridy++;
        gc.insets = new Insets(5, 0, 0, 0);
        add(buttonValid, gc);

        gc.gridy++;
        JPanel panelLine = new JPanel();
        panelLine.setBackground(bgColor);
        add(panelLine, gc);

        buttonValid.addActionListener(this);
        // Set before updateData so that the first call does read the device data.
        bSendRequest = true;
        updateData();
    }

    public void actionPerformed(ActionEvent e) {
        doActionCommand(e.getActionCommand());
    }

    private void doActionCommand(String command) {
        if (command != null) {
            if (command == "ACTION_SAVE") {
                saveData();
            }
        }
    }
    private void saveData() {
        // Each value stays 0 when the map lacks its ID; a state of 0 is then replaced below.
        long iDest = 0, iSrc = 0, iState = 0;
        ObjectIO objectIO = null;
        if (handler != null) {
            ObjectIOMap data = contentPanel.getData();
            if (data == null)
                return; // nothing read from the device to save
            // Entries that are not ObjectIO, or whose ID is not in ids, are skipped; if an ID
            // appears twice, the last value wins.
            Iterator iterator = data.iterator();
            while (iterator.hasNext()) {
                Object obj = iterator.next();
                if (obj instanceof ObjectIO) {
                    objectIO = (ObjectIO) obj;
                    String sID = objectIO.getID();
                    if (ids[0].equals(sID)) {
                        iState = objectIO.getLongValue();
                    } else if (ids[1].equals(sID)) {
                        iSrc = objectIO.getLongValue();
                    } else if (ids[2].equals(sID)) {
                        iDest = objectIO.getLongValue();
                    }
                }
            }
            // For example, a map holding only PORT_SRC=3 and PORT_DEST=5 sends state 2, source 3
            // and destination 5.
            if (iState == 0) {
                iState = 2; // default state when none is set
            }

            boolean bReachable = false;
            boolean bSaved = false;
            InetAddress address = null;
            try {
                // The timeout is in milliseconds; a failed name lookup or probe leaves bReachable
                // false, so nothing is sent.
                address = InetAddress.getByName(getHost());
                bReachable = address.isReachable(2000);

            } catch (Exception e) {
                bReachable = false;
                address = null;
                e.printStackTrace();
            }
            // Both an unreachable host and a false return from the handler end in the "Timed Out"
            // warning.
            if (bReachable) {
                bSaved = handler.setSetupPortMirroringData(iState, iSrc, iDest);
            }
            JOptionPane.showMessageDialog(null, strings.getString("SETUP_PORT_MIRRORING")
                    + " " + (bSaved?"OK":"Timed Out"),
                    null, bSaved?JOptionPane.INFORMATION_MESSAGE:JOptionPane.WARNING_MESSAGE);
            // Arms the next updateData call to read the device again.
            bSendRequest = true;
        }
    }
    public void updateData(){
        if(bSendRequest){
            bSendRequest=false;
        // The read result goes to the panel, and the map checked below is the one the panel
        // returns from getData.
        contentPanel.updateData(handler.getSetupPortMirroringData());
        // check PORT_ENABLE and enable/disable save button
        ObjectIOMap data = contentPanel.getData();
        if (data == null)
            return; // the read failed: nothing to show
        ObjectIO objectIO = null;
        Iterator iterator = data.iterator();
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            if (obj instanceof ObjectIO) {
                objectIO = (ObjectIO) obj;
                String sID = objectIO.getID();
                if ("PORT_ENABLE".equals(sID)) {
                    int iEnable = objectIO.getIntValue();
                    // A PORT_ENABLE value of 2 disables saving and any other value enables it;
                    // with no PORT_ENABLE entry, the button keeps its current state.
                    if (iEnable == 2) {
                        buttonValid.setEnabled(false);
                    } else {
                        buttonValid.setEnabled(true);
                    }
                }
            }
        }

        }

    }
}
