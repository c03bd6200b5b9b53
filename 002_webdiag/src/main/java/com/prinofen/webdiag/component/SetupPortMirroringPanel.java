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
 * Setup panel with a status checkbox and source and destination port combo boxes. The controls can
 * be edited only when the server's PORT_ENABLE value is 1, and they are locked when it is 2.
 */
public class SetupPortMirroringPanel extends WebDiagLokiPanel implements ActionListener {


    private static final long serialVersionUID = 1L;
    private JComboBox 		portSrc                         = new JComboBox();
    private JComboBox 		portDest                        = new JComboBox();
    private JCheckBox 		checkboxStatus                  = new JCheckBox();

    private BorderedPanel 	backgroundPanel;
    /**
     * Indexed by destination port number in initCpts, so destination port numbers must stay below
     * 6. A nonzero entry hides that port from the destination list.
     */
    private int[] iEnablePort = new int[6] ;
    private boolean enablePort = false;

    private int status = 0;
    private int bEnable = 0;
    private int portSrcFirst = 0;
    private int portSrcNb = 0;

    private int portDestFirst = 0;
    private int portDestNb = 0;
    
    /**
     * list of model object names
     */
    private String[] ids = {"PORT_MIRRORING_STATUS", "PORT_SRC", "PORT_DEST", "PORT_ENABLE", "PORT_FIRST_SRC", "PORT_NB_SRC", "PORT_FIRST_DEST", "PORT_NB_DEST"};

    
    public SetupPortMirroringPanel(WebDiagStrings strings, WebDiagMapHandlerInterface handler) {
        super(strings, handler);
        // All zero means every destination port in range is listed.
        for (int i = 0 ; i < iEnablePort.length;i++) 
        		iEnablePort[i] =0;
        // Must run before init, which reads bEnable and the port ranges loaded here.
        readPortSettings();
        init();
    }

    public void init() {
      
    	Color color_label_fg = ColorManager.getColor("color_label_fg");
        Color color_text_fg = ColorManager.getColor("color_text_fg");
        Color color_bg = ColorManager.getColor("color_bg");
        Color color_border = ColorManager.getColor("color_border");

        this.setLayout(new BorderLayout());
        this.setBackground(color_bg);
        this.setForeground(Color.black);

        backgroundPanel = new BorderedPanel (color_border, strings.getString("SETUP_PORT_MIRRORING"));
        backgroundPanel.setLayout(new GridBagLayout ());

        GridBagConstraints con1 = new GridBagConstraints();
        con1.anchor = GridBagConstraints.EAST;

        GridBagConstraints con2 = new GridBagConstraints();
        con2.anchor = GridBagConstraints.WEST;

        backgroundPanel.setBackground(color_bg);

        // Order matters because position nb pairs each component with ids[nb]: the checkbox gets
        // PORT_MIRRORING_STATUS, portSrc gets PORT_SRC and portDest gets PORT_DEST. initCpts also
        // identifies portDest by position 2.
        JComponent[] listOfComp = new JComponent[3];
        int i = 0;
       
      
        listOfComp[i++] = checkboxStatus;
        listOfComp[i++] = portSrc;
        listOfComp[i++] = portDest;

        portSrc.setFont(FontManager.getFontDefault());
        portDest.setFont(FontManager.getFontDefault());
        portSrc.setActionCommand("PORT_SRC");
        portDest.setActionCommand("PORT_DEST");

        con1.fill = GridBagConstraints.NONE;
        con2.fill = GridBagConstraints.HORIZONTAL;
        // Labels components
        con1.gridx = 0;
        con1.gridy = 0;
        con1.insets = new Insets(5, 5, 0, 5);
        // Some other components
        con2.gridx = 1;
        con2.gridy = 0;
        con2.insets = new Insets(5, 5, 0, 5);

        for (int nb = 0; nb < 3; nb++) {

        	String tmpId = ids[nb];
        	
            // Component name and map key, e.g. "PORT_SRC0".
            String key = tmpId + 0;

            JComponent theComp = listOfComp[nb];
            theComp.setForeground(color_text_fg);
            theComp.setBackground(color_bg);
            theComp.setName(key);
            
            JLabel cpt = new JLabel();

            cpt.setForeground(color_label_fg);
            cpt.setFont(FontManager.getFontDefault());

            cpt.setText(strings.getString(ids[nb] + ".label") + ":");

            updatableCpt.put(key, theComp);
            backgroundPanel.add(cpt, con1);
            backgroundPanel.add(theComp, con2);

            con1.gridy++;
            con2.gridy++;
        }

        con1.gridwidth = 2;
        con1.anchor = GridBagConstraints.CENTER;
        con1.gridy++;

        this.add(backgroundPanel, BorderLayout.NORTH);
        // The combos are filled before the listeners are attached, so the selection events fired
        // by addItem do not reach doActionCommand.
        initCpts(listOfComp);
     
        portSrc.addActionListener(this);
        portDest.addActionListener(this);
        checkboxStatus.addActionListener(this);        
    
        con1.gridy++;
        con1.weighty = 1;
        // Value 2 locks all three controls; only value 1 lets the checkbox toggle the combos
        // later.
        if (bEnable == 2)
      {
        portSrc.setEnabled(false);
        portDest.setEnabled(false);
        checkboxStatus.setEnabled(false);  
      }
    }

    /** Update component data (super) & initialize combobox internals
     * @param data : data that comes from the server
     */
	public void updateData(ObjectIOMap data) {
		// Update top level component with data
		super.updateData(data);
		//Initialize combos
		initComboStatus();		
	}
	
	/** 
     * Action events management
	 * @param com String of the tapped action 
	 */
    private  void doActionCommand(String com) {
        if (com != null) {
        	
			Object selectedSrc =  portSrc.getSelectedItem();
            Object selectedDest = portDest.getSelectedItem();
             if (com == portSrc.getActionCommand()) {
            	// Moves the other combo off the matching port so both combos do not show the same
            	// one.
            	checkAndSetComboAreEquals(selectedSrc, selectedDest, portDest);
            }
            else if (com == portDest.getActionCommand()) {
            	checkAndSetComboAreEquals(selectedDest, selectedSrc, portSrc);
            }
            else if (com == checkboxStatus.getActionCommand()) {
                               
                // enablePort tracks the toggle; when bEnable is not 1, a click changes nothing
                // here.
                if (enablePort) {
                	if (bEnable == 1) {
						enablePort = false;
						portSrc.setEnabled(enablePort);
						portDest.setEnabled(enablePort);
	               	}
                }
                else {
                	if (bEnable == 1) {
                		enablePort = true;
                		// Re-enables the combos from the checkbox state, not from enablePort.
                		initComboStatus();
                	}
                }
            }
        }
    }
    
    
	/**
	 * Makes sure both combo boxes do not show the same port
	 * @param selectedValue selected value in the combobox
	 * @param comparedValue value to compare with comparedComboBox selectedItem 
	 * @param comparedComboBox compared to comparedValue a control done
	 * if they are equals we try to set selectedItem until having an index different from comparedValue
	 */
	private void checkAndSetComboAreEquals(Object selectedValue, Object comparedValue, JComboBox	comparedComboBox){
		// Walks the compared combo from index 0 until its selection differs; if every item
		// matches, the last index stays selected. selectedValue must not be null, or equals throws
		// NullPointerException.
		int i = 0;
		 // try to set a new index
		while (((selectedValue).equals(comparedValue)) && (i < comparedComboBox.getItemCount())) { 
		 	comparedComboBox.setSelectedIndex(i);
		 	comparedValue = comparedComboBox.getSelectedItem();
			i++;
		}
	}
	
	 /**
	 * Initialize combo box contents
	 * @param listOfComp : model components
	 */
	private void initCpts(JComponent[] listOfComp) {
		 // Both constants are portDest's position in listOfComp.
		 int portDestNumber = 2;
		 int portFirst;
		 int portNb;
		 int portDestNumberEncode =2;
		 portFirst = 0;
		 portNb = 0;
		 for (int cpt = 0; cpt < listOfComp.length; cpt++) {
	            JComponent theComp = listOfComp[cpt];
	            if (theComp instanceof JComboBox) {
	           	 if (listOfComp[cpt] == portSrc) {
	           	 	 portFirst = portSrcFirst;
	           	 	 portNb = portSrcNb;
	          	 }
	           	 if (listOfComp[cpt] == portDest) {
	           	 	 portFirst = portDestFirst;
	           	 	 portNb = portDestNb;
	          	 }
	               JComboBox tmpComboBox = (JComboBox) theComp;

	               // The destination list starts at port 1, so "Internal port " (port 0) is
	               // offered only as a source.
	               if ( cpt == portDestNumberEncode){
	           		portFirst=1;
	           	 }
	               // The bound is inclusive, so portNb is the last port number, not a count. With
	               // first 0 and nb 3 the source list is "Internal port ", "port 1", "port 2",
	               // "port 3".
	               for (int i = portFirst ; i <= portNb; i++) {
	                   if (i == 0) {
	                   	tmpComboBox.addItem("Internal port ");
	                   }
	                   else {
	                   	if (cpt == portDestNumber) {
	                   		// Destination ports whose iEnablePort entry is nonzero are left out.
	                   		if (iEnablePort[i] == 0)
	                   			tmpComboBox.addItem("port " + i);
	                   	}
	                   	else
	                   		tmpComboBox.addItem("port " + i);
	                   }
	               }
	            } // end if
	            else {
	           	 // The checkbox is the only entry that is not a combo; its state comes from the
	           	 // server status.
	           	 checkboxStatus.setSelected(status == 1);
	            }
	        }
		 portDest.setSize(portSrc.getSize());
	 }

	 /**
	 *  Called when an action is performed
	 */
    public void actionPerformed(ActionEvent event) {
        doActionCommand(event.getActionCommand());
    }

    /**
     * checkbox and second combobox management
     *
     */
    private void initComboStatus() {
        boolean statusValue = checkboxStatus.isSelected();
        if (bEnable == 1) {
        	enablePort = statusValue;
        	portSrc.setEnabled(statusValue);
        	portDest.setEnabled(statusValue);
        }

    }

    /** Get user data into model
     * @return page data
     */
	public ObjectIOMap getData() {

		Object key;
        int sourceIndex = 0;
        int indice = 1;

        JComboBox tmpComboBox;
        ObjectIO objectIO;
        ObjectIOMap data = null;
        // Combo values go to ids[1] and then ids[2] in the order this iterator returns them:
        // portSrc, then portDest.
        Iterator tcpList = Arrays.asList(checkboxStatus, portSrc, portDest).iterator();

        while (tcpList.hasNext()) {
            Object theComp = tcpList.next();
            sourceIndex = 0;
            key = "";
            data = handler.getIOSetupPortMirroringData();
            if (data == null)
                return null; // nothing read from the device yet

            if (theComp == checkboxStatus) {

                key = checkboxStatus.getName();
                // The checkbox is stored as "1" or "0".
                sourceIndex = checkboxStatus.isSelected() ? 1 : 0;
                objectIO = (ObjectIO) data.get(ids[0]);
                if (objectIO != null) {
                    objectIO.setObjectValue(sourceIndex + "");
                    data.put(objectIO.getID(), objectIO);
                }

                continue;
            }
                

            if (!(theComp instanceof JComboBox)) 
                continue;

            tmpComboBox = (JComboBox) theComp;
            // Any failure, such as no selected item, leaves that entry unwritten, because indice
            // is advanced only after the port text parses.
            try {
// the port is obtained by this method parsePortNumber
                int portValue = parsePortNumber(tmpComboBox.getSelectedItem().toString()); 
                key = tmpComboBox.getName();
                objectIO = (ObjectIO) data.get(ids[indice++]);

                if (objectIO != null) {
                    objectIO.setObjectValue(portValue + "");
                    data.put(objectIO.getID(), objectIO);
                }

            }
            catch (Exception e) {
            	
            }
        }

        return data;
    }

    // reads the mirroring status, the enable flag and the port ranges from the server data
    public void readPortSettings() {
        ObjectIOMap data = handler.getSetupPortMirroringData();
        // A failed read leaves them all 0. Otherwise each of these objects must be present in the
        // map, or getIntValue is called on null and throws NullPointerException.
        if (data == null)
            return;
        status = ((ObjectIO) data.get("PORT_MIRRORING_STATUS")).getIntValue();
        bEnable = ((ObjectIO) data.get ("PORT_ENABLE")).getIntValue();
        portSrcFirst = ((ObjectIO) data.get ("PORT_FIRST_SRC")).getIntValue();
        portSrcNb = ((ObjectIO) data.get ("PORT_NB_SRC")).getIntValue();
        portDestFirst = ((ObjectIO) data.get ("PORT_FIRST_DEST")).getIntValue();
        portDestNb = ((ObjectIO) data.get ("PORT_NB_DEST")).getIntValue();
    }

    /**
     * return the port number
     * @param string combo box item text, e.g. "port 3"
     * @return the port number, 0 when the text has no single-digit port number
     */
    public int parsePortNumber(String string) {
        int port;
        String[] parsed;
        String tmp;
            // "Internal port " splits to "Internal" and "port", so it yields 0, and "port 12" also
            // yields 0. Text with no space throws ArrayIndexOutOfBoundsException, and a single
            // non-digit character throws NumberFormatException.
            parsed = string.split(" ");
            tmp = parsed[1];
            if (tmp.length() > 1) {
                port = 0;
            }
            else
                port = Integer.parseInt(tmp);

        return port;
	}

    /**
     * return the destination port
     */
    public int getDestPort() {
        int port = 3;

        return port;
    }
}
