/*
 * Shows a messaging summary and a paged table of up to ten connections, drawn into an off-screen
 * image and then copied to the screen in one step. Data from the handler arrive through
 * dataChange, which stores them and asks for a repaint; paint then draws the totals line, the
 * table grid and the current page of rows. Each row's remote address is shown by a clickable
 * Label, not by drawn text, and a click opens that address as an http page. The scroll bar sets
 * firstVariableIdent, the index of the first connection on the page. init must run first, because
 * it builds the labels, the scroll bar and the buffer that paint uses.
 */
package com.prinofen.webdiag;

import com.prinofen.webdiag.component.ScrollLink;
import com.prinofen.webdiag.component.ScrollListener;
import com.prinofen.webdiag.object.Messaging;
import com.prinofen.webdiag.object.MessagingConnection;
import com.prinofen.webdiag.object.WebDiagData;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;
import java.util.Enumeration;

public class MessagingApplet extends WebDiagLokiApplet implements MouseListener, ScrollListener {

	private static final long serialVersionUID = -8176360541838201475L;

	private Messaging messaging;

	/**
	 * Index of the connection shown on the first table row; it is the offset for both the fetched
	 * page and the row numbers.
	 */
	private int firstVariableIdent = 0;

	protected ScrollLink scroll;

	/**
	 * Pixel widths of the eight table columns, in the same order as columnsTitle; they sum to 745,
	 * the value getWidth returns.
	 */
	private int[] columnsSize = { 60, 135, 90, 90, 90, 90, 100, 90 };

	String[] columnsTitle = null;

	private Label[] HyperText;

	/**
	 * Cache for getWidth; zero means the sum has not been computed yet.
	 */
	int newWidth = 0;

	private Graphics bufferGraphics;

	private Image offScreen;

	private Dimension dim;

	public MessagingApplet() {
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

		columnsTitle = new String[] { strings.getString("messaging.table.connection"),
				strings.getString("messaging.table.remoteAddresse"), strings.getString("messaging.table.remotePort"),
				strings.getString("messaging.table.localPort"), strings.getString("messaging.table.commType"),
				strings.getString("messaging.table.nbSentMessages"),
				strings.getString("messaging.table.nbReceivedMessages"), strings.getString("messaging.table.nbError") };

		final int YPOSITION = 75;
		int XPOSITION, YPOINT, IYPOSITION;
		// One Label per table row, placed over the second column (x = 10 + 60 = 70, width 135 - 35
		// = 100) with rows 25 pixels apart from y = 75, so the address can be clicked; each stays
		// disabled until drawDataCenter fills it.
		HyperText = new Label[10];
		for (int i = 0; i < 10; i++) {
			IYPOSITION = YPOSITION + i * 25;
			XPOSITION = 10 + columnsSize[0];
			YPOINT = 12;
			HyperText[i] = new Label();
			HyperText[i].setBounds(XPOSITION, IYPOSITION, columnsSize[1] - 35, YPOINT);
			HyperText[i].setCursor(new Cursor(Cursor.HAND_CURSOR));
			HyperText[i].setBackground(Color.white);
			HyperText[i].setFont(boldFont);
			HyperText[i].setForeground(Color.blue);
			HyperText[i].addMouseListener(this);
			add(HyperText[i]);
			HyperText[i].setEnabled(false);
		}

		// sumSize becomes 5 + 745 = 750 and is passed as the scroll bar's first argument.
		int sumSize = 5;
		for (int i = 0; i < columnsSize.length; i++) {
			sumSize += columnsSize[i];
		}

		scroll = new ScrollLink(sumSize, 70, 30, 240, 10);
		scroll.addListener(this);

		// With no layout manager, the bounds given to the labels and the scroll bar are used as
		// they stand.
		setLayout(null);
		add(scroll);
		scroll.invalidate();
		scroll.repaint();

		updateData();

		// The off-screen image takes the applet's size at this point; paint draws into it through
		// bufferGraphics, so paint depends on init having run.
		dim = getSize();
		setBackground(Color.white);
		offScreen = createImage(dim.width, dim.height);
		bufferGraphics = offScreen.getGraphics();

	}

	public void dataChange(WebDiagData data) {
		// A null (a failed read) keeps the last data.
		if (data != null) {
			// Any other data type fails this cast.
			this.messaging = (Messaging) data;
			validate();
			repaint();
			setError(null);
		}
	}

	/**
	 * Methode d'affichage de messagerie de l'applet qui affiche le titre,...
	 * 
	 * @param g :
	 *            Graphics
	 */
	public void paint(Graphics g) {

		if (messaging != null) {
			bufferGraphics.setColor(Color.white);
			// The two white bands cover y 0 to 66 and 66 to 406 across getWidth() + 200 = 945
			// pixels, wiping the previous frame before it is redrawn.
			bufferGraphics.fillRect(0, 0, getWidth() + 200, 66);
			bufferGraphics.fillRect(0, 66, getWidth() + 200, 340);
			drawTop(bufferGraphics);
			drawCenter(bufferGraphics);
			drawDataCenter(bufferGraphics);
		}
		// The superclass also paints into the buffer, so what it draws lands in the same image
		// before the single copy to the screen.
		super.paint(bufferGraphics);
		g.drawImage(offScreen, 0, 0, this);
	}

	/**
	 * Skips the default background clear before paint, so the buffer copy is the only drawing,
	 * which avoids flicker.
	 */
	public void update(Graphics g) {
		paint(g);
	}

	/**
	 * Methode d'affichage du haut de l'applet
	 * 
	 * @param g :
	 *            Graphics
	 */
	public void drawTop(Graphics g) {
		int STrans = 0;
		int SStat = 0;
		int SConn = 0;

		if (messaging != null) {

			g.setColor(TEXT_COLOR);
			FontMetrics mf = g.getFontMetrics();
			FontMetrics gf = g.getFontMetrics(boldFont);

			// Affiche le nombre total de messages
			String strStatus = new StringBuffer(String.valueOf(strings.getString("messaging.nbSentMessages"))).append(" : ")
					.toString();
			String sValue = new StringBuffer().append(messaging.getNbSendMessages()).toString();
			String sValue2 = new StringBuffer(" | ").append(strings.getString("messaging.nbReceivedMessages"))
					.append(" : ").toString();
			String sValue3 = new StringBuffer().append(messaging.getNbReceiveMessages()).toString();

			SStat = mf.stringWidth(strStatus) + 10;
			SConn = mf.stringWidth(sValue2) + 10;
			STrans = gf.stringWidth(sValue);
			int SConn_ = gf.stringWidth(sValue3);
			// Centres the whole line. For example, if getWidth() is 745 and the four widths sum to
			// 345, the first label starts at x = 200. Labels are measured with the current font
			// plus a 10-pixel gap, and values with the bold font.
			int decalage = (getWidth() - SStat - SConn - STrans - SConn_) / 2;

			g.setFont(boldFont);
			g.drawString(strStatus, decalage, 20);
			g.drawString(sValue2, decalage + SStat + STrans, 20);
			g.setFont(font);
			g.drawString(sValue, decalage + SStat, 20);
			g.drawString(sValue3, decalage + SStat + STrans + SConn, 20);

		}
	}

	/**
	 * Methode d'affichage du centre d'applet
	 * 
	 * @param g :
	 *            Graphics
	 */
	public void drawCenter(Graphics g) {
		int indice;

		int LPosX = 0;
		g.setColor(FILL_COLOR);

		// Cadre du tableau
		g.drawRect(0, 30, getWidth() + 1, 284);

		// Header cells run left to right, each starting where the previous column ended; titles
		// are drawn 5 pixels in, at baseline 50.
		for (int i = 0; i < columnsTitle.length; i++) {
			g.setColor(FILL_COLOR);
			// En-tete de colonne
			g.drawRect(1 + LPosX, 31, columnsSize[i] - 1, 34);
			g.fillRect(2 + LPosX, 32, columnsSize[i] - 2, 33);

			g.setColor(TEXT_COLOR);
			g.drawString(columnsTitle[i], 5 + LPosX, 50);
			LPosX += columnsSize[i];
		}

		indice = 66;
		g.setColor(FILL_COLOR);
		// Dessin des lignes
		for (int i = 0; i < 10; i++) {
			int width = 0;
			for (int j = 0; j < columnsTitle.length; j++) {
				g.drawRect(1 + width, indice + i * 25, columnsSize[j] - 1, 24);
				width += columnsSize[j];
			}
		}
	}

	/**
	 * Efface chaque case du tableau
	 * 
	 * @param g :
	 *            Graphics
	 */
	protected void clear(Graphics g) {
		int indice;

		g.setColor(Color.white);
		indice = 66;
		for (int i = 0; i < 10; i++) {
			int width = 0;
			for (int j = 0; j < columnsTitle.length; j++) {
				// Fills the inside of each cell, 2 pixels in from the left and 1 pixel down from
				// the top, so the grid lines drawn by drawCenter stay visible.
				g.fillRect(1 + width + 1, indice + 1 + i * 25, columnsSize[j] - 3, 22);
				width += columnsSize[j];
			}
		}
	}

	/**
	 * Methode d'affichage du centre principal de l'applet avec chaque messaging
	 * 
	 * @param g :
	 *            Graphics
	 */
	public void drawDataCenter(Graphics g) {
		g.setColor(TEXT_COLOR);

		int nbrLignes = 0;
		int YPOSITION = 86;
		int IYPOSITION;
		int FWIDTH = 10;
		int LPosX = FWIDTH;
		// Expects messaging to be non-null, and paint only calls this method then. At most ten
		// connections are fetched from firstVariableIdent on, and the row count also stops the
		// loop after ten if the enumeration yields more.
		for (Enumeration e = messaging.getConnections(this.firstVariableIdent, 10); e.hasMoreElements()
				&& (nbrLignes < 10); nbrLignes++) {
			IYPOSITION = YPOSITION + nbrLignes * 25;
			MessagingConnection msgConnections = (MessagingConnection) e.nextElement();
			// The row number is 1-based and offset by the page: with firstVariableIdent 20, the
			// first row shows 21.
			g.drawString(new StringBuffer().append(nbrLignes + 1 + this.firstVariableIdent).toString(), FWIDTH,
					IYPOSITION);
			// Nothing is drawn in the address column because the row's Label shows the address.
			// After this step and the next, LPosX is 10 + 60 + 135 = 205, which is 10 pixels into
			// the remote-port column.
			LPosX += columnsSize[0];
			HyperText[nbrLignes].setEnabled(true);
			HyperText[nbrLignes].setText(msgConnections.getAddress());
			LPosX += columnsSize[1];
			g.drawString(new StringBuffer().append(msgConnections.getRemotePort()).toString(), LPosX, IYPOSITION);
			LPosX += columnsSize[2];
			g.drawString(new StringBuffer().append(msgConnections.getLocalPort()).toString(), LPosX, IYPOSITION);
			LPosX += columnsSize[3];
			g.drawString(new StringBuffer().append(msgConnections.getType()).toString(), LPosX, IYPOSITION);
			LPosX += columnsSize[4];
			g.drawString(new StringBuffer().append(msgConnections.getNbSendMessages()).toString(), LPosX, IYPOSITION);
			LPosX += columnsSize[5];
			g.drawString(new StringBuffer().append(msgConnections.getNbReceiveMessages()).toString(), LPosX,
					IYPOSITION);
			LPosX += columnsSize[6];
			g.drawString(new StringBuffer().append(msgConnections.getNbErrors()).toString(), LPosX, IYPOSITION);
			g.setFont(font);
			// Resets the x position for the next row.
			LPosX = FWIDTH;
		}

		// Rows past the last connection lose their label text and their clickability, so addresses
		// from an earlier page or a longer list do not remain.
		for (int j = nbrLignes; j < 10; j++) {
			HyperText[j].setEnabled(false);
			HyperText[j].setText("");
		}
	}

	/**
	 * Largeur du tableau : somme des largeurs de colonnes, calculee une fois
	 */
	public int getWidth() {
		// Returns the table width, not the applet's size, and every centring and clearing step
		// above uses it; the sum of 745 is computed on the first call and kept.
		if (newWidth == 0) {

			for (int i = 0; i < columnsSize.length; i++) {
				newWidth += columnsSize[i];
			}
		}
		return newWidth;
	}

	public void scrollValueChange(int index) {
		// Moves the page only while index is below the connection count; otherwise the scroll bar
		// is set back to index / 10 - 1, which is 3 for index 40.
		if (messaging != null && index < messaging.getNbConnectionsObjet()) {
			firstVariableIdent = index;
			repaint();
		} else
			scroll.setPosition(index / 10 - 1);
	}

	public void mouseClicked(MouseEvent evt) {
		Label j = (Label) evt.getSource();
		String link = j.getText();
		URL newURL;
		try {
			newURL = new URL(new StringBuffer("http://").append(link).toString());
			getAppletContext().showDocument(newURL, "_top");

		} catch (Exception e) {

		}
	}

	public void mouseEntered(MouseEvent evt) {
	}

	public void mouseExited(MouseEvent evt) {
	}

	/**
	 * Turns the label black while the button is held down; mouseReleased turns it blue again.
	 */
	public void mousePressed(MouseEvent evt) {
		Label j = (Label) evt.getSource();
		j.setForeground(Color.black);
	}

	public void mouseReleased(MouseEvent evt) {
		Label j = (Label) evt.getSource();
		j.setForeground(Color.blue);
	}

	public void updateData() {
		// With no handler, nothing is loaded and paint draws no data.
		if (handler != null) {
			dataChange(handler.getObjMessaging());
		}
	}
}
