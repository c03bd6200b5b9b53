/*
 * Base for applets that read their setup from applet parameters and draw an error message when one
 * is reported. init reads the refresh period, language, keep-alive flag and service URL into
 * connectionData, then loads the string bundle for that language. start derives the plain and bold
 * fonts, while stop and destroy switch the DataManager off, so manager has to be set before either
 * runs. update double-buffers painting through an offscreen image.
 */
package com.prinofen.webdiag;

import com.prinofen.webdiag.commclient.ConnectionData;
import com.prinofen.webdiag.commclient.DataManager;
import com.prinofen.webdiag.component.DataManagerListener;
import com.prinofen.webdiag.component.ErrorEvent;
import com.prinofen.webdiag.component.ErrorListener;
import com.prinofen.webdiag.object.WebDiagData;
import com.prinofen.webdiag.resources.WebDiagStrings;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Locale;

public abstract class WebDiagApplet extends Applet implements DataManagerListener,ErrorListener {

	private static final long serialVersionUID = 7633533558878840905L;

	// Initialisation des differents branding
	protected static final boolean mode = true;

	// Interface with resources
    protected WebDiagStrings strings;

	// Periode de rafraichissement : 1 seconde par defaut
	protected int refresh = 1000;

	// Language utilisé pour l'affichage
	private String language = "fr";

	// Connection and communication
	protected ConnectionData connectionData;

	// 	Text
	protected static final Color TEXT_COLOR = Color.black;
	
	// Constant for retrieving applet parameters
	public static final String REFRESH_PARAMETER = "Refresh";
	public static final String LANGUAGE_PARAMETER = "Language";
	public static final String CONNECTION_PARAMETER = "Cnx";
	public static final String KEEP_ALIVE = "keep";
	public static final String SERVICE_PARAMETER = "Service";
	
	// Initialization complete
	protected boolean initialize = false;
	
	// Data manager
	protected DataManager manager;
	
	// Double Buffering
	private Image offscreen;

	protected Font font;
	protected Font boldFont;

	// Fill
	protected static final Color FILL_COLOR = Color.lightGray;

	// Error to display
	private String error;

	public WebDiagApplet() {
		System.out.println("WEB DIAGNOSTIC V1.1");
	}
	
	public void setInitialize(boolean init) {
		initialize = init;
	}
	
	/**
	 * Start applet
	 */
	public void start() {
		super.start();
		setLayout(new BorderLayout());
		setBackground(Color.white);
		// getGraphics() returns null while the applet is not displayable, so this relies on start
		// running after the applet is shown.
		font = getGraphics().getFont();
		boldFont = new Font(font.getName(), Font.BOLD, font.getSize());
		
	}

	/**
	 * Initialize applet
	 */
	public void init() {
		super.init();
		// readParameters has to come first because it sets the language that readResources uses to
		// pick the bundle.
		readParameters();
		readResources();
		initialize = true;
	}
	
	public void stop() {
		super.stop();
		manager.setRunning(false);
	}
	
	public void destroy(){
		super.destroy();
		manager.setRunning(false);
	}
	
	/**
	 * Read applet parameters
	 */
	protected void readParameters() {
		try {
			// get parameter REFRESH
			String val = getParameter(REFRESH_PARAMETER);
			if (val != null)
				try {
					// The period is in milliseconds: "500" gives 500, while "abc" keeps the 1000
					// default.
					refresh = Integer.parseInt(val);
				} catch (NumberFormatException e) {
					e.printStackTrace(); // keeps the default, and the other parameters are still read
				}

			language = getParameter(LANGUAGE_PARAMETER);
			if (language == null) {
				language = Locale.getDefault().getLanguage();
			}
			// Connection parameter
			String keepalive = getParameter(CONNECTION_PARAMETER);
			boolean keep = false;
			// Any letter case of "keep" turns keep-alive on; any other value, or none, leaves it
			// off.
			if (keepalive != null && keepalive.equalsIgnoreCase(KEEP_ALIVE)) {
				keep = true;
			}
			String host = getParameter("host");
			
			String service;
			if (host != null)
				service = "http://" + host + getParameter(SERVICE_PARAMETER);
			else
				service = "http://" + getCodeBase().getHost() + getParameter(SERVICE_PARAMETER);
			
			connectionData = new ConnectionData(service, keep);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void readResources() {
        strings = new WebDiagStrings("com.prinofen.webdiag.resources.WebDiagStrBundle", language);
	}
	public void setService(String service) {
		if(connectionData==null)
			connectionData = new ConnectionData(service,false);
		else
			connectionData.setService(service);
	}
	public void setKeepAlive(boolean keepAlive) {
		if(connectionData==null)
			connectionData = new ConnectionData("",keepAlive);
		else
			connectionData.setKeepAlive(keepAlive);
	}
	public void setRefreshValue(int value){
		refresh = value;
	}
	public void setLanguage(String lan) {
		language = lan;
	}
				
	public void invalidate() {
		super.invalidate();
		// Dropping the buffer makes the next update create one that matches the new size.
		offscreen = null;
	}

	/**
	 * Paints into the offscreen image and copies it with one drawImage, instead of the default
	 * clearing of the screen before paint.
	 */
	public void update(Graphics g) {
		if (offscreen == null)
			offscreen = createImage(getSize().width, getSize().height);
		Graphics org_graphic = g;
		g = offscreen.getGraphics();
		g.setClip(0, 0, getSize().width, getSize().height);
		paint(g);

		org_graphic.drawImage(offscreen, 0, 0, null);
		// Disposes only the offscreen graphics; the graphics object passed in stays with its
		// caller.
		g.dispose();

	}

	public void paint(Graphics g) {
		if (error != null) {
			g.setColor(Color.red);
			// error holds a resource key, which is looked up through strings and drawn in red at
			// (10, 20).
			g.drawString(strings.getString(error), 10, 20);
		}
	}
	
	public void setError(String error){
		this.error = error;
	}

	/**
	 * Called when an error occurs.
	 */
	public void errorOccured(ErrorEvent evt) {
		// The event source must be a String key, or the cast throws; validate and repaint then
		// lead paint to draw it.
		error = (String) evt.getSource();
    	validate();
        repaint();
	}
	
	/**
	 * Called when data have changed.
	 */
	public abstract void dataChange(WebDiagData data);
	
}
