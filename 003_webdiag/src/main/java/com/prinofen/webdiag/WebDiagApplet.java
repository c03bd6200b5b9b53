package com.prinofen.webdiag;

import com.prinofen.webdiag.commclient.ConnectionData;
import com.prinofen.webdiag.commclient.DataManager;
import com.prinofen.webdiag.component.DataManagerListener;
import com.prinofen.webdiag.component.ErrorEvent;
import com.prinofen.webdiag.component.ErrorListener;
import com.prinofen.webdiag.resources.WebDiagStrings;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Locale;

/**
 * Base applet that reads the refresh period, language and service URL from applet parameters. It
 * draws any error text in red through an off-screen image.
 */
public abstract class WebDiagApplet extends Applet
		implements DataManagerListener, ErrorListener {
	private static final long serialVersionUID = 7633533558878840905L;
	/**
	 * Constant true, so the version banner always prints.
	 */
	protected static final boolean mode = true;
	protected WebDiagStrings strings;
	/**
	 * Refresh period in milliseconds. It stays 1000 unless the Refresh parameter gives a number.
	 */
	protected int refresh = 1000;
	private String language = "fr";
	protected ConnectionData connectionData;
	protected static final Color TEXT_COLOR = Color.black;
	public static final String REFRESH_PARAMETER = "Refresh";
	public static final String LANGUAGE_PARAMETER = "Language";
	public static final String CONNECTION_PARAMETER = "Cnx";
	public static final String KEEP_ALIVE = "keep";
	public static final String SERVICE_PARAMETER = "Service";

	public void setInitialize(boolean initialize) {
		this.initialize = initialize;
	}

	protected boolean initialize = false;
	/** Manager de donnees */
	protected DataManager manager;
	/** Image off screen */
	private Image offscreen;
	/** Fonte utilisees */
	protected Font font;
	protected Font boldFont;
	/** Couleur de fond par defaut */
	protected static final Color FILL_COLOR = Color.lightGray;

	/** Erreur lecture de parametres */
	private String error;

	/**
	 * Constructeur par defaut. N ecrire le numero de version ici. A utiliser
	 * dans les versions de prod : incrementer numero a chaque version
	 *
	 */
	public WebDiagApplet() {
		super();
		if (mode) {
			System.out.println("WEB DIAGNOSTIC V1.1");
		}
	}


	/**
	 * Appelle lors de l'affichage de l'applet (inutile en standalone)
	 */
	public void start() {
		super.start();

		// Affichage
		setLayout(new BorderLayout());
		setBackground(Color.white);

		// Font
		font = getGraphics().getFont();
		boldFont = new Font(font.getName(), Font.BOLD, font.getSize());

	}

	/**
	 * Appelle apres le constructeur
	 */
	public void init() {
		super.init();

		// Parametres
		readParameters();

		// Resources
		readResources();
		initialize = true;
	}

	public void stop() {
		super.stop();
		// manager must be set before stop or destroy runs.
		manager.setRunning(false);
	}

	public void destroy() {
		super.destroy();
		manager.setRunning(false);
	}

	/**
	 * Lit les parametres de l'applet
	 */
	protected void readParameters() {
		try {
			String sPeriod = getParameter(REFRESH_PARAMETER);
			if (sPeriod != null) {
				// A non-numeric Refresh value keeps the default; the other parameters are still
				// read.
				try {
					refresh = Integer.parseInt(sPeriod);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}

			language = getParameter(LANGUAGE_PARAMETER);
			if (language == null) {
				language = Locale.getDefault().getLanguage();
			}

			// Connexion permanente (fenetre), oui du navigateur ?
			String sConnection = getParameter(CONNECTION_PARAMETER);
			boolean keepAlive = false;
			// Only the word "keep", in any case, turns on keep-alive.
			if (sConnection != null && sConnection.equalsIgnoreCase(KEEP_ALIVE)) {
				keepAlive = true;
			}

			// Service (nom de servlet, ne pas donner l'host et le port !)
			String sHost = getParameter("host");
			String sService;
			if (sHost != null) {
				sService = (new StringBuffer("http://")).append(sHost).append(getParameter(SERVICE_PARAMETER)).toString();
			} else {
				sService = (new StringBuffer("http://")).append(getCodeBase().getHost()).append(getParameter(SERVICE_PARAMETER)).toString();
			}
			connectionData = new ConnectionData(sService, keepAlive);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lit les ressources
	 */
	public void readResources() {
		strings = new WebDiagStrings("com.prinofen.webdiag.resources." + "WebDiagStrBundle", language);
	}

	public void setService(String service) {
		if (connectionData == null) {
			connectionData = new ConnectionData(service, false);
		} else {
			connectionData.setService(service);
		}
	}

	public void setKeepAlive(boolean keepAlive) {
		if (connectionData == null) {
			// Created with an empty service until setService supplies one.
			connectionData = new ConnectionData("", keepAlive);
		} else {
			connectionData.setKeepAlive(keepAlive);
		}
	}

	public void setRefreshValue(int ms) {
		refresh = ms;
	}

	public void setLanguage(String lang) {
		language = lang;
	}

	// ////////////////////////////////////////////////////////////////////
	// Image Off Screen
	// ////////////////////////////////////////////////////////////////////
	/**
	 * Force le raffraichissement de l'image off screen. Est appelle lors d'un
	 * redimmensionnement, et force un appel a update()
	 */
	public void invalidate() {
		super.invalidate();
		// Dropping the image makes the next update create one at the new size.
		offscreen = null;
	}

	public void update(Graphics g) {
		if (offscreen == null) {
			offscreen = createImage(getSize().width, getSize().height);
		}
		// Paints off-screen and copies the result in one drawImage call. The clip limits painting
		// to the applet area.
		Graphics off = offscreen.getGraphics();
		off.setClip(0, 0, getSize().width, getSize().height);
		paint(off);
		g.drawImage(offscreen, 0, 0, null);
		off.dispose();
	}

	public void paint(Graphics g) {
		if (error != null) {
			g.setColor(Color.red);
			// error holds a resource key, not display text.
			g.drawString(strings.getString(error), 10, 20);
		}
	}

	// ////////////////////////////////////////////////////////////////////
	// Erreur lecture de parametres
	// ////////////////////////////////////////////////////////////////////
	public void setError(String err) {
		this.error = err;
	}

	// ////////////////////////////////////////////////////////////////////
	// Erreur
	// ////////////////////////////////////////////////////////////////////
	/**
	 * Gestion des erreurs generees par la classe DataManager.
	 *
	 * @param error Evenement Error
	 */
	public void errorOccured(ErrorEvent error) {
		// The event source is cast to a String key. Any other source type throws
		// ClassCastException.
		this.error = (String) error.getSource();

		validate();
		repaint();
	}
}
