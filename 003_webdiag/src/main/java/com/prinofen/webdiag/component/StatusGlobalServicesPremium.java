/*
 * Builds a fixed status grid of global network services: a header row with function and status
 * titles, then one row per service holding a titled label and a read-only text field, with the
 * scanner row also carrying an LED. Each value component is registered in the inherited
 * updatableCpt under its service key plus the suffix 0, so the base class's updateData can find it
 * and write incoming values into it. Everything is laid out once, from the constructor, with a
 * GridBagLayout, and a trailing filler panel takes up spare vertical space.
 */
package com.prinofen.webdiag.component;

import com.prinofen.webdiag.resources.WebDiagStrings;
import com.prinofen.webdiag.util.ColorManager;
import com.prinofen.webdiag.util.FontManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

public class StatusGlobalServicesPremium extends WebDiagLokiPanel{

	private static final long serialVersionUID = 1L;
	BorderedPanel propertiesBackground;

	/**
	 * init runs after the base constructor, which has already stored strings and created
	 * updatableCpt; init uses both.
	 */
	public StatusGlobalServicesPremium(WebDiagStrings strings){
		super(strings);
		init();
	}
	
	public void init(){
		// =====================
		// GLOBAL SERVICES
		// =====================
			// HEAD
			String[] headerTitle = {
					"COL_TITLE_FUNCTION",     "COL_TITLE_STATUS"
			};
			
			// ------------------------
			// Color
			// ------------------------
			// colors
			final Color colLabelFg = ColorManager.getColor("color_label_fg");
			final Color colDataFg = ColorManager.getColor("color_text_fg");
			final Color colDataBg = ColorManager.getColor("color_text_bg");
			final Color colTextBorder = ColorManager.getColor("color_text_border");
			final Color colBg = ColorManager.getColor("color_bg");
			Color colBorder = ColorManager.getColor("color_border");
			
			setLayout(new GridBagLayout());
			setBackground(colBg);
			JPanel lb;
			
			setForeground(Color.black);
			// Font
			Font font = FontManager.getFontDefault();
			Dimension dim =  new Dimension(100, 18);
			Dimension dimLong =  new Dimension(200, 18);
			GridBagConstraints gbc_lb = new GridBagConstraints();
			gbc_lb.insets = new Insets(0, 0, 0, 0);
			gbc_lb.anchor = GridBagConstraints.CENTER;  
			gbc_lb.fill = GridBagConstraints.BOTH;
			gbc_lb.gridx = 0;
			gbc_lb.gridwidth = 1;
			// The header sits on grid row 2; data rows start at row 4.
			gbc_lb.gridy = 2;
			// head lb
			lb = getNewLabel(font, dim, strings.getString(headerTitle[0] + ".label"), JTextField.CENTER, colLabelFg,colTextBorder,colBorder,true);
			add(lb, gbc_lb);
			// head text
			gbc_lb.gridx += gbc_lb.gridwidth;
			// The status title spans three columns, so it sits above every value cell below it,
			// which together cover columns 1 and 2.
			gbc_lb.gridwidth = 3;
			lb = getNewLabel(font, dimLong, strings.getString(headerTitle[1] + ".label"), JTextField.CENTER, colLabelFg,colTextBorder,colBorder,true);
			add(lb, gbc_lb);
			
			// =============
			// data
			// =============
			// ------------------------
			// constraite LABEL
			// ------------------------
			GridBagConstraints gbc_lbData = new GridBagConstraints();
			GridBagConstraints gbc_lbInput = new GridBagConstraints();
			// Negative right and bottom insets let each cell reach one pixel into its neighbour,
			// so adjacent line borders overlap instead of drawing double lines.
			gbc_lbData.insets = new Insets(0, 0, -1, -1);
			gbc_lbInput.insets = new Insets(0, 0, -1, -1);
			gbc_lbData.anchor = GridBagConstraints.CENTER;
			gbc_lbInput.anchor = GridBagConstraints.CENTER; 
			gbc_lbData.fill = GridBagConstraints.BOTH;
			gbc_lbInput.fill = GridBagConstraints.BOTH;
			this.setBackground(colBg);
			
			Border borderInput   	= BorderFactory.createLineBorder(colTextBorder);
			final String[] listIO = {
					"ALL_DHCP_SERVER","ALL_FDR_SERVER","ALL_QOS_TAGGING","ALL_ACCESS_CTRL","ALL_NTP_STATUS","ALL_EMAIL_STATUS","ALL_SCANNER_STATUS","ALL_SCANNER_LED"
			};
			// listRow is indexed in step with listIO but has one entry fewer. The loop stops at
			// that length, so the last key, ALL_SCANNER_LED, gets no row of its own and is only
			// used as the LED's id.
			final Integer[] listRow = {
					new Integer(4), new Integer(5),new Integer(6),new Integer(7),new Integer(8),new Integer(9),new Integer(10)
			};	
			Font fontData 	= FontManager.getFontNormal();
			Font fontName = null;
			String titleInputText = "";
			titleInputText = listIO[0] + 0;

			Dimension dimDataName =  new Dimension(200, 18);
			gbc_lbInput.gridx = 2;
			gbc_lbInput.gridy = 4;
			gbc_lbData.gridx = 0;
			gbc_lbData.gridy = 4;
			// With 8 keys the loop runs i = 0 to 6, placing rows 4 to 10.
			for(int i = 0; i < listIO.length-1; i++){
				titleInputText = listIO[i] + 0;
				int row = listRow[i].intValue();
				// A -1 row would skip the entry; none of the current values are -1.
				if(row != -1){
					gbc_lbInput.gridy = row;
					gbc_lbData.gridy = row;
					// ------------------------------------
					// get component
					// ------------------------------------
					JComponent textField = null;
					// The title panel uses the panel background and no fixed size, so it stretches
					// to the row height set by the value cell.
					JPanel wd = getNewLabel(FontManager.getFontDefault(), strings.getString(listIO[i] + ".label"), JTextField.CENTER, colLabelFg,colTextBorder,colBg,true);
					// scanner: led + status
					if(i==6){
						// i == 6 is ALL_SCANNER_STATUS on row 10. It gets an LED in column 1 and a
						// one-column text field in column 2, instead of a two-column field.
						textField = new LedM340();
						// The LED is keyed by the next entry, "ALL_SCANNER_LED0", while the text
						// field keeps "ALL_SCANNER_STATUS0".
						final String id = listIO[i+1] + 0;
						((LedM340) textField).setName(id);
						((LedM340) textField).setBorder(borderInput);
						((LedM340) textField).setBackground(colDataFg);
						// The LED is square and a little smaller than the front-view font; for
						// example, a 16-point font gives 12 by 12.
						int size = FontManager.getFontFrontView().getSize()-4;
						// set the size of the led
						((LedM340) textField).setPreferredSize(new Dimension(size,size));
						((LedM340) textField).setMaximumSize(new Dimension(size,size));
						gbc_lbInput.gridwidth = 1;
						updatableCpt.put(id, textField);
						// data into layout
						// led
						gbc_lbInput.gridx = 1;
						add(wd, gbc_lbData);
						add(textField, gbc_lbInput);
						
						// scanner
						gbc_lbInput.gridwidth = 1;
						textField = getNewTextField(titleInputText, fontData, dimDataName, borderInput,colDataFg,colDataBg,JTextField.CENTER);
						// data into layout
						gbc_lbInput.gridx = 2;
						updatableCpt.put(titleInputText, textField);
						add(textField, gbc_lbInput);
						((JTextField)textField).setHorizontalAlignment(JTextField.CENTER);
						((JTextField)textField).setFont(FontManager.getFontDefault());
					}else{
						gbc_lbInput.gridx = 1;
						gbc_lbInput.gridwidth = 2;
						// Other rows put the label in column 0 and a text field spanning columns 1
						// and 2, registered under the key plus 0, e.g. "ALL_DHCP_SERVER0".
						textField = getNewTextField(titleInputText, fontData, dimDataName, borderInput,colDataFg,colDataBg,JTextField.CENTER);
						// data into layout
						updatableCpt.put(titleInputText, textField);
						add(textField, gbc_lbInput);
							// add title at layout
						add(wd, gbc_lbData);
						((JTextField)textField).setHorizontalAlignment(JTextField.CENTER);
						((JTextField)textField).setFont(FontManager.getFontDefault());
					}
				}
			}
			// ------------------------
			// filler
			// ------------------------
			// constraite
			gbc_lbData.insets = new Insets(1, 1, 1, 1);
			// After the loop gridy still holds the last data row (10), so the filler goes on row
			// 11.
			gbc_lbData.gridy++;
			gbc_lbData.gridx =10 ;
			gbc_lbData.gridwidth = 5;
			// weighty 1 gives this row all the extra vertical space, which keeps the data rows
			// packed at the top.
			gbc_lbData.weighty = 1;
			// add
			lb = new JPanel();
			lb.setBackground(colBg);
			add(lb, gbc_lbData);
	}
}
