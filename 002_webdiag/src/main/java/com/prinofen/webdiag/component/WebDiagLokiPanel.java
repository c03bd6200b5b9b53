package com.prinofen.webdiag.component;

import com.prinofen.webdiag.commclient.ObjectIOMap;
import com.prinofen.webdiag.commclient.WebDiagMapHandlerInterface;
import com.prinofen.webdiag.object.ObjectIO;
import com.prinofen.webdiag.parser.ParserIOFactory;
import com.prinofen.webdiag.resources.WebDiagStrings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

/**
 * 
 * <b>Abstract Class WebDiagLokiPanel extends JPanel</b><br>
 * <i>Each panel has ObjectIOMap properties</i><br>
 * 
 */
public abstract class WebDiagLokiPanel extends JPanel {

	/**
	 * Utilises pour notifier le handler
	 */
	protected WebDiagMapHandlerInterface handler = null;
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Keys are the ObjectIO ID joined with the map's indice. For example, ID "IN" with indice 2
	 * gives the key "IN2". Values are the components that updateData formats.
	 */
	protected Map updatableCpt = new HashMap();
	protected ObjectIOMap data = null;
	protected WebDiagStrings strings = null;
	
	/**
	 * Create empty panel
	 * 
	 * @param strings List of Strings
	 */
	public WebDiagLokiPanel(WebDiagStrings strings) {
		// Builds the panel with no handler attached.
		this(strings,null);
	}
	
	public WebDiagLokiPanel(WebDiagStrings strings,WebDiagMapHandlerInterface handler) {
		super();
		this.strings = strings;
		this.handler = handler; 
	}
	
	/**
	 * Method setData
	 * Set the ObjectIOMap of the panel and update its components
	 * 
	 * @param data map of data to display
	 */
	public final void setData (ObjectIOMap data) {
		// This is final, so subclasses change refresh behaviour by overriding updateData instead.
		updateData(data);
	}
	
	/**
	 * Method getData.
	 * 
	 * @return ObjectIOMap
	 */
	public ObjectIOMap getData () {
		return data;
	}
	
	/**
	 * Store the map and format each updatable component matching an ObjectIO of the map
	 * 
	 * @param data map of data to display
	 */
	public void updateData (ObjectIOMap data) {
		// The map is stored before the loop, so getData returns it even while components are being
		// formatted. A null map (a failed read) leaves the components as they are.
		this.data = data;
		if (data == null)
			return;

		// The same ObjectIO ID can drive a different component for each indice value.
		int indice = data.getIndice();
	
		for(Iterator iter=data.iterator(); iter.hasNext(); ) {
			Object obj = iter.next(); 
			// Entries that are not ObjectIO are skipped.
			if(obj instanceof ObjectIO) {
				ObjectIO o = (ObjectIO)obj;
				// The lookup uses string concatenation. For example, ID "A1" with indice 0 looks
				// up "A10".
				Object content = updatableCpt.get(o.getID()+indice);
				
				if(content instanceof JComponent) {
					ParserIOFactory.format(o,(JComponent)content,strings);
				} else if (content != null) {
					((JComponent)content).setBackground(Color.orange);
				}
			}
		}
	}

	
	/**
	 * Method getNewLabel.
	 * Return a JPanel which contains a JLabel
	 * 
	 * @param font Font of the label
	 * @param name Text of the label
	 * @param alignement Horizontal alignment of the label
	 * @param colorChar Color of the text
	 * @param borderColor Color of the border
	 * @param colorPanel Background color of the panel
	 * @param border true to draw a border around the panel
	 * @return JPanel
	 */
	protected JPanel getNewLabel(Font font, String name,int alignement,Color colorChar, Color borderColor,Color colorPanel,boolean border){
		// No fixed size: the label and panel keep their layout-computed dimensions.
		return getNewLabel(font,null,name,alignement,colorChar,borderColor,colorPanel,border);
	}

	/**
	 * When dim is given, the label and the panel are both pinned to it, so BorderLayout cannot
	 * stretch either one.
	 */
	protected JPanel getNewLabel(Font font,Dimension dim, String name,int alignement,Color colorChar, Color borderColor,Color colorPanel,boolean border){
		JPanel panel = new JPanel();
		JLabel label = new JLabel();
		if(border){
			panel.setBorder(BorderFactory.createLineBorder(borderColor));
		}
		if(dim!=null){
			label.setMaximumSize(dim);
			label.setMinimumSize(dim);
			label.setPreferredSize(dim);
			panel.setMaximumSize(dim);
			panel.setMinimumSize(dim);
			panel.setPreferredSize(dim);
		}
		label.setHorizontalAlignment(alignement);
		
		// A null colorPanel keeps the panel's default background.
		if(colorPanel!=null){
			panel.setBackground(colorPanel);
		}
		label.setForeground(colorChar);
		label.setFont(font);
		// One space of padding on each side. For example, "Run" is shown as " Run ".
		label.setText(" "+name+" ");
		panel.setLayout(new BorderLayout());
		panel.add(label,BorderLayout.CENTER);
		return panel;
	}
	
	/**
	 * Method getNewTextField.
	 * Return a JtextField non editable for specific purpose
	 * 
	 * @param name Name of the Component
	 * @param font Font of the Component
	 * @param dim Dimension Max = Min = Pref
	 * @param border Border of the Component
	 * @param colorChar Color of the text
	 * @param colorPanel Background color of the Component
	 * @param alignment Alignment of the text in the Component (JtextField)
	 * @return JTextField
	 */
	protected JTextField getNewTextField(String name,Font font, Dimension dim, Border border, Color colorChar, Color colorPanel, int alignment) {
		// The field is read-only and starts empty. A null dim leaves its size to the layout.
		JTextField jtf = new JTextField("");
		
		jtf.setHorizontalAlignment(alignment);
		jtf.setBorder(border);

		jtf.setEditable(false);
		jtf.setForeground(colorChar);
		jtf.setBackground(colorPanel);
		jtf.setName(name);
	
		jtf.setFont(font);
				
		if (dim != null) {
			jtf.setMaximumSize(dim);
			jtf.setMinimumSize(dim);
			jtf.setPreferredSize(dim);
		}
		
		return jtf;
	}

	/**
	 * Method getSpecificField
	 * 
	 * @param name String name of the Specific Field
	 * @param font Font font of the Field
	 * @param dim Dimension dim of the component (min = pref = max)
	 * @param border Border Border of the component
	 * @param colorChar Color of the Field (txt)
	 * @param colorPanel Background Color of the field 
	 * @param align Integer align of the Text in the field
	 * @return JTextField
	 */
	protected JTextField getSpecificField(String name, Font font, Dimension dim, Border border, Color colorChar, Color colorPanel, int align) {
		// This applies exactly the same settings as getNewTextField.
		JTextField jtf = new JTextField("");
		
		jtf.setHorizontalAlignment(align);
		jtf.setBorder(border);

		jtf.setEditable(false);
		jtf.setForeground(colorChar);
		jtf.setBackground(colorPanel);
		jtf.setName(name);
	
		jtf.setFont(font);
				
		if (dim != null) {
			jtf.setMaximumSize(dim);
			jtf.setMinimumSize(dim);
			jtf.setPreferredSize(dim);
		}
		
		return jtf;
	}

}
