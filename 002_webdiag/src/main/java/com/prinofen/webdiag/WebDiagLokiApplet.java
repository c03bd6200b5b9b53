package com.prinofen.webdiag;

import com.prinofen.webdiag.commclient.WebDiagMapFactory;
import com.prinofen.webdiag.commclient.WebDiagMapHandlerInterface;
import com.prinofen.webdiag.component.WebDiagLokiPanel;
import com.prinofen.webdiag.resources.WebDiagStrings;
import com.prinofen.webdiag.util.ColorManager;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.io.IOException;
import java.util.Locale;

/**
 * Base for the diagnostic applets: it sets the language, strings, colors and map handler, and
 * calls updateData() once a second while active.
 */
public abstract class WebDiagLokiApplet extends Applet {

	public abstract void updateData();

	public boolean active=false;
	
	private static final long serialVersionUID = 1L;

	protected Font font;
	protected Font boldFont;

	private String error;

	// 	Text
	protected static final Color TEXT_COLOR = Color.black;

	// Fill
	protected static final Color FILL_COLOR = Color.lightGray;
	
	// Language utilisé pour l'affichage
	private String language = "en";

	// Constant for retrieving applet parameters
	public static final String LANGUAGE_PARAMETER = "Language";

	protected WebDiagLokiPanel contentPanel = null;
	protected WebDiagMapHandlerInterface handler = null;

	public void setInitialize(boolean init) {
		initialize = init;
	}

	/**
	 * Read applet parameters
	 */
	protected void readParameters() {
		try {

			language = getParameter(LANGUAGE_PARAMETER);
			// A missing parameter uses the JVM locale's language. English names map to two-letter
			// codes, and any value other than fr/de/it/es becomes en_US.
			if (language == null) {
				language = Locale.getDefault().getLanguage();
			} else if (language.equalsIgnoreCase("french")) {
				language = "fr";
			} else if (language.equalsIgnoreCase("german")) {
				language = "de";
			} else if (language.equalsIgnoreCase("italian")) {
				language = "it";
			} else if (language.equalsIgnoreCase("spanish")) {
				language = "es";
			} else if (!(language.equalsIgnoreCase("fr") || language.equalsIgnoreCase("de") || language
					.equalsIgnoreCase("it") || language.equalsIgnoreCase("es"))) {
				language = "en_US";
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	protected WebDiagStrings strings;

	public void readResources() {
		strings = new WebDiagStrings("com.prinofen.webdiag.resources.WebDiagStrBundle", language);
	}

	protected boolean initialize = false;

	/** The refresh thread begun by the last start(). */
	private volatile Thread refresher;

	public String getHost() {
		String host = getParameter("HOST");

		// When HOST is unset or left as the literal "HOST", the code base's host is used instead.
		if (host == null || "HOST".equals(host))
			host = getCodeBase().getHost();

		System.out.println("host=" + host);

		
		return host;
	}

	public void init() {
		readParameters();
		readResources();
		ColorManager.initColorFromParam(this);
		
		try {
			// An IOException leaves handler null. start(), stop() and destroy() check for that.
			// Before the applet is displayable it has no graphics context, whose font would be
			// Dialog 12.
			font = isDisplayable() ? getGraphics().getFont() : new Font("Dialog", Font.PLAIN, 12);
			boldFont = new Font(font.getName(), Font.BOLD, font.getSize());
			handler = WebDiagMapFactory.getHandler(getHost());
		} catch (IOException e) {
			e.printStackTrace();
		}
		initialize = true;
	}

	public void start() {
		try {
			// refresh the data every second while the applet is active
			Runnable r = new Runnable() {
				public void run() {
					// The loop exits once stop() makes isActive() false or a later start() has
					// begun another thread. Each pass sleeps 1000 ms first, so the first refresh
					// comes about one second after start.
					while (isActive() && refresher == Thread.currentThread()) {
						try {
							Thread.sleep(1000);
						} catch (Exception e) {
						}
						updateData();
					}
				}
			};
			// Each call to start() begins a new refresh thread, which ends the one before it.
			refresher = new Thread(r);
			refresher.start();
			// resume() here is paired with suspend() in stop().
			if(handler != null) handler.resume();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void stop() {
		try {
			if(handler != null) handler.suspend();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void destroy() {
		try {
			if(handler != null) handler.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setError(String error) {
		this.error = error;
	}

}
