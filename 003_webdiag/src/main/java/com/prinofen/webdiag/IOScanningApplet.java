package com.prinofen.webdiag;

import com.prinofen.webdiag.component.DataManagerListener;
import com.prinofen.webdiag.object.IOScanning;
import com.prinofen.webdiag.object.IOScanningVariable;
import com.prinofen.webdiag.object.WebDiagData;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Enumeration;

/**
 * Shows the I/O scanning status and one coloured indicator per scanned address, 64 per page, drawn
 * through an off-screen buffer.
 */
public class IOScanningApplet extends DataApplet implements DataManagerListener {

	private static final long serialVersionUID = -1365110852268156652L;

	private IOScanning ioScanning;

	private static final Color NONCONFIGURE_COLOR = DataApplet.brightGray;

	private static final Color SCANNING_COLOR = DataApplet.green;

	private static final Color UNSCANNING_COLOR = Color.black;

	private static final Color DEFAULT_COLOR = Color.red;

	private Graphics bufferGraphics;

	private Image offScreen;

	private Dimension dim;

	public IOScanningApplet() {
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

	/**
	 * Initialisation de l'applet
	 */
	public void init() {
		super.init();

		// Pulls the current data before the buffer exists. The buffer is sized once from the size
		// at init, so a later resize is not reflected.
		updateData();

		dim = getSize();
		setBackground(Color.white);
		offScreen = createImage(dim.width, dim.height);
		bufferGraphics = offScreen.getGraphics();
	}

	/**
	 * A null (a failed read) keeps the last data, which the buffered image and the scroll bar
	 * still show, and does not clear the error. Any other type fails the cast.
	 */
	public void dataChange(WebDiagData data) {
		if (data != null) {
			this.ioScanning = (IOScanning) data;
			validate();
			repaint();
			setError(null);
		}
	}

	/**
	 * Methode de d'affichage de la totalité de l'applet
	 * 
	 * @param g :
	 *            Graphics
	 */
	public void paint(Graphics g) {

		if (ioScanning != null) {
			bufferGraphics.setColor(Color.white);
			// The two bands cover y 0 to 406, padded 200 px past the width; anything drawn below
			// stays.
			bufferGraphics.fillRect(0, 0, getWidth() + 200, 66);
			bufferGraphics.fillRect(0, 66, getWidth() + 200, 340);
			drawTop(bufferGraphics);
			drawCenter(bufferGraphics);
			drawBottom(bufferGraphics);
			// Updates the indicator components, which repaint themselves rather than drawing into
			// the buffer.
			drawCenterData();
		}
		g.drawImage(offScreen, 0, 0, this);
	}

	/**
	 * Skips AWT's default background clear, since the buffer repaints every pixel it owns.
	 */
	public void update(Graphics g) {
		paint(g);
	}

	/**
	 * Methode de d'affichage du haut de l'applet
	 * 
	 * @param g :
	 *            Graphics
	 */
	public void drawTop(Graphics g) {
		int STrans = 0;
		int SStat = 0;
		int SConn = 0;

		super.drawTop(g);

		if (ioScanning != null) {
			g.setColor(TEXT_COLOR);
			FontMetrics mf = g.getFontMetrics();
			FontMetrics gf = g.getFontMetrics(boldFont);

			// Affiche le status de l'automate
			String strStatus = new StringBuffer(String.valueOf(strings.getString("ioScanning.status.label"))).append(" : ").toString();
			String sValue = null;
			// Status codes 0 to 4 map to the nok, ok, idle, operational and stopped labels.
			switch (ioScanning.getStatus()) {
			case IOScanning.NOK:
				sValue = strings.getString("ioScanning.status.nok");
				break;
			case IOScanning.OK:
				sValue = strings.getString("ioScanning.status.ok");
				break;
			case IOScanning.IDLE:
				sValue = strings.getString("ioScanning.status.idle");
				break;
			case IOScanning.OPERATIONAL:
				sValue = strings.getString("ioScanning.status.operational");
				break;
			case IOScanning.STOPPED:
				sValue = strings.getString("ioScanning.status.stopped");
				break;
			}
			// Centres label plus value. The +10 is the gap between them. Width 600, SStat 110,
			// STrans 50 gives x = 220, with the value at 330.
			SStat = mf.stringWidth(strStatus) + 10;
			STrans = gf.stringWidth(sValue);
			g.setFont(boldFont);
			g.drawString(strStatus, (getWidth() - SStat - STrans) / 2, 20);
			g.setFont(font);
			g.drawString(sValue, (getWidth() - SStat - STrans) / 2 + SStat, 20);

			// Affiche le nombre de transactions et de connections de
			// l'automate
			strStatus = new StringBuffer(String.valueOf(strings.getString("ioScanning.nbTransaction"))).append(" : ").toString();
			sValue = new StringBuffer().append(ioScanning.getNbTransactions()).toString();
			String sValue2 = new StringBuffer(" | ").append(strings.getString("ioScanning.nbConnection")).append(" : ")
					.toString();
			String sValue3 = new StringBuffer().append(ioScanning.getNbConnections()).toString();

			SStat = mf.stringWidth(strStatus) + 10;
			SConn = mf.stringWidth(sValue2) + 10;
			STrans = gf.stringWidth(sValue);
			int SConn_ = gf.stringWidth(sValue3);
			// Centres the whole line of four pieces: label, count, separator, count.
			int decalage = (getWidth() - SStat - SConn - STrans - SConn_) / 2;

			g.setFont(boldFont);
			g.drawString(strStatus, decalage, 40);
			g.drawString(sValue2, decalage + SStat + STrans, 40);
			g.setFont(font);
			g.drawString(sValue, decalage + SStat, 40);
			g.drawString(sValue3, decalage + SStat + STrans + SConn, 40);
		}
	}

	/**
	 * Methode de d'affichage du centre d'applet
	 * 
	 * @param g :
	 *            Graphics
	 */
	public void drawCenter(Graphics g) {
		super.drawCenter(g);
		if (ioScanning != null) {
			// Affiche le titre du bloc des différentes adresses
			FontMetrics fm = g.getFontMetrics();
			g.setColor(TEXT_COLOR);
			String str = strings.getString("ioScanning.title");
			g.drawString(str, (getWidth() - fm.stringWidth(str)) / 2, 75);

		}
	}

	/**
	 * Methode de d'affichage du bas d'applet
	 * 
	 * @param g :
	 *            Graphics
	 */
	public void drawBottom(Graphics g) {
		super.drawBottom(g);

		g.setColor(FILL_COLOR);
		// Legend entries sit 145 px apart. Each label starts 10 px past the end of its 29 px
		// swatch, e.g. swatch at 41 to 70, label at 80.
		int indice = 35;
		if (ioScanning != null) {

			g.setColor(TEXT_COLOR);
			g.drawString(strings.getString("ioScanning.nonConfigured"), indice + 40 + 5, 310);
			g.drawString(strings.getString("ioScanning.scanned"), indice + 40 + 5 + 145, 310);
			g.drawString(strings.getString("ioScanning.unscanned"), indice + 40 + 5 + 290, 310);
			g.drawString(strings.getString("ioScanning.default"), indice + 40 + 5 + 435, 310);

			// Affiche les differentes couleurs de la legend
			g.setColor(NONCONFIGURE_COLOR);
			g.fillRect(indice + 6, 291, 29, 39);
			g.setColor(SCANNING_COLOR);
			g.fillRect(indice + 151, 291, 29, 39);
			g.setColor(UNSCANNING_COLOR);
			g.fillRect(indice + 296, 291, 29, 39);
			g.setColor(DEFAULT_COLOR);
			g.fillRect(indice + 441, 291, 29, 39);
		}
	}

	/**
	 * Methode de d'affichage du centre de l'applet avec les informations liées au
	 * status des adresses de l'automate
	 * 
	 */
	public void drawCenterData() {
		int cpt = 0;

		if (ioScanning != null) {
			// Fait defiler toutes les varibles que l'on peut afficher et change
			// leur couleur suivant leur status et leur nom
			for (Enumeration e = ioScanning.getVariables(firstVariableIdent, 64); e.hasMoreElements();) {
				IOScanningVariable ioVariable = (IOScanningVariable) e.nextElement();
				// The type is set first so that status 0 can blank it again.
				indics[cpt].setType(ioVariable.getType());
				// Black text by default; status 2 switches to white to read on the black
				// background.
				indics[cpt].setColor(Color.black);
				// 0 not configured, 1 scanned, 2 unscanned, 3 default colour. Any other code keeps
				// the indicator's previous background and enabled state.
				switch (ioVariable.getStatus()) {
				case 0:
					indics[cpt].setEnabled(false);
					indics[cpt].setBackground(NONCONFIGURE_COLOR);
					indics[cpt].setType("");
					break;
				case 1:
					indics[cpt].setEnabled(true);
					indics[cpt].setBackground(SCANNING_COLOR);
					break;
				case 2:
					indics[cpt].setEnabled(true);
					indics[cpt].setBackground(UNSCANNING_COLOR);
					indics[cpt].setColor(Color.white);
					break;
				case 3:
					indics[cpt].setEnabled(true);
					indics[cpt].setBackground(DEFAULT_COLOR);
					break;
				}
				indics[cpt].setName((ioVariable.getAddress()));
				indics[cpt].repaint();
				cpt++;
			}
		}
	}

	public void scrollValueChange(int index) {
		// Accepts index only while more than 48 variables remain after it. Otherwise the bar is
		// moved back: index 32 with 64 variables gives setPosition(1).
		if (ioScanning != null && index + 48 < ioScanning.getNbVariables()) {
			firstVariableIdent = index;
			repaint();
		} else
			scroll.setPosition(index / 16 - 1);
	}

	/**
	 * Does nothing until a handler is set.
	 */
	public void updateData() {
		if (handler != null) {
			dataChange(handler.getObjIOScanning());
		}
	}

}
