/*
 * Lets the user edit and save the port mirroring setup, with a SetupPortMirroringPanel and a save
 * button in one GridBag column. Pressing the button reads the status, source and destination port
 * entries from the panel's ObjectIOMap and writes them through handler.setSetupPortMirroringData.
 * The bSendRequest flag makes updateData read the device only once after init and once after each
 * save, so the per-second calls from the refresh thread do nothing in between.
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
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class SetupPortMirroringApplet extends WebDiagLokiApplet implements ActionListener {

	/**
	 * Matched by index in saveData: 0 is the status, 1 the source port and 2 the destination port.
	 */
	String[] ids = { "PORT_MIRRORING_STATUS", "PORT_SRC", "PORT_DEST" };

	private static final long serialVersionUID = 1L;

	private JButton buttonValid = null;

	boolean bSendRequest;

	/**
	 * Init applet
	 */
	public void init() {
		super.init();

		Color bgColor = ColorManager.getColor("color_bg");
		setBackground(bgColor);
		setForeground(Color.black);
		setLayout(new GridBagLayout());

		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridy = 0;
		constraints.gridx = 0;

		contentPanel = new SetupPortMirroringPanel(strings, handler);
		add(contentPanel, constraints);
		
		// create save button
		buttonValid = new JButton(strings.getString("ACTION_SAVE.button"));
		buttonValid.setActionCommand("ACTION_SAVE");
		constraints.gridwidth = 2;
		constraints.anchor = GridBagConstraints.NORTH;
		constraints.fill = GridBagConstraints.NONE;
		// Each increment moves down one row, giving the panel row 0, the button row 1 and the
		// filler row 2.
		constraints.gridy++;
		constraints.insets = new Insets(5, 0, 0, 0);
		add(buttonValid, constraints);
		
		constraints.gridy++;
		JComponent filler = new JPanel();
		filler.setBackground(bgColor);
		add(filler, constraints);
		buttonValid.addActionListener(this);
		// Set before updateData so that the first call reads the device.
		bSendRequest = true;
		updateData();
	}

	public void actionPerformed(ActionEvent ae) {
		String command = ae.getActionCommand();
		doActionCommand(command);
	}

	private void doActionCommand(String actionCommand) {
		if (actionCommand != null) {
			if (actionCommand == "ACTION_SAVE") {
				saveData();
			}
		}
	}

	private void saveData() {
		// Each value stays 0 if the map has no entry with its id.
		long status = 0;
		long src_port = 0;
		long dest_port = 0;
		ObjectIO dataPort = null;

		if (handler != null) {
			ObjectIOMap data = contentPanel.getData();
			if (data == null)
				return; // nothing read from the device to save
			data.getIndice();
			Iterator iterator = data.iterator();
			Object element;
			while (iterator.hasNext()) {
				element = iterator.next();
				if (element instanceof ObjectIO) {
					ObjectIO objectIO = (ObjectIO) element;
					String id = objectIO.getID();
					if (this.ids[0].equals(id)) {
						status = objectIO.getLongValue();
					} else if (this.ids[1].equals(id)) {
						src_port = objectIO.getLongValue();
					} else if (this.ids[2].equals(id)) {
						dest_port = objectIO.getLongValue();
					}
				}
			}
			// A status of 0 is sent as 2, whether it was read as 0 or left at the default because
			// the map lacks it.
			if (status == 0)
				status = 2;

			boolean ret = handler.setSetupPortMirroringData(status, src_port, dest_port);
			JOptionPane.showMessageDialog(null, strings.getString("SETUP_PORT_MIRRORING") + " " + (ret ? "OK" : "NOK"),
					null, ret ? JOptionPane.INFORMATION_MESSAGE : JOptionPane.WARNING_MESSAGE);
			// Lets the next refresh read back what the device now holds.
			bSendRequest = true;
		}
	}

	/**
	 * Update data in panels
	 */
	public void updateData() {
		if (bSendRequest) {
			// Cleared before the read, so a failed read that returns null is not retried until the
			// next save.
			bSendRequest = false;
			contentPanel.updateData(handler.getSetupPortMirroringData());
			ObjectIOMap data = contentPanel.getData();
			if (data == null)
				return; // the read failed: nothing to show
			ObjectIO dataPort = null;
			Iterator iterator = data.iterator();
			Object element;
			while (iterator.hasNext()) {
				element = iterator.next();
				if (element instanceof ObjectIO) {
					ObjectIO objectIO = (ObjectIO) element;
					String id = objectIO.getID();
					// A PORT_ENABLE value of 2 disables the save button and any other value
					// enables it; without such an entry the button keeps its state.
					if ("PORT_ENABLE".equals(id)) {
						int value = objectIO.getIntValue();
						if (value == 2) {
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
