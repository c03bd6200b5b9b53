/*
 * Base for the diagnostic applets: init turns the Language parameter into a bundle language, loads
 * the string bundle, sets colors from the applet parameters, picks fonts and gets a data handler
 * for the host. start runs a thread that, while active is true, sleeps a second and calls the
 * subclass's updateData, and then resumes the handler; stop suspends the handler and destroy
 * disconnects it. Subclasses call super.init before building their panels, since those use strings
 * and handler, and set active before start to get periodic refresh.
 */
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

public abstract class WebDiagLokiApplet extends Applet {
    /**
     * Controls the refresh loop started in start; it is false by default, so that loop ends at
     * once unless a subclass sets it first.
     */
    public boolean active = false;
    private static final long serialVersionUID = 1L;
    protected Font font;
    protected Font boldFont;
    // ////////////////////////////////////////////////////////////////////
    // Erreur
    // ////////////////////////////////////////////////////////////////////
    /** Erreur lecture de parametres */
    private String error;
	protected static final Color TEXT_COLOR = Color.black;
    /** Couleur de fond par defaut */
    protected static final Color FILL_COLOR = Color.lightGray;
    private String language = "en";

    public static final String LANGUAGE_PARAMETER = "Language";
    protected WebDiagLokiPanel contentPanel = null;
    /**
     * Set by init through WebDiagMapFactory; it stays null if getting it throws IOException.
     */
    protected WebDiagMapHandlerInterface handler = null;
    
    protected boolean initialize = false;
    protected WebDiagStrings strings;

    /**
     * Subclasses call this directly, and the refresh thread calls it each second, so it runs on
     * both threads.
     */
    public abstract void updateData();
    public void setInitialize(boolean initialize) {
        this.initialize = initialize;
    }

    protected void readParameters() {
        try {
            // For example, a missing parameter gives the default locale's language, "French" gives
            // "fr", "FR" is kept as "FR", and "english" or "pt" gives "en_US".
            this.language = this.getParameter(LANGUAGE_PARAMETER);
            if (this.language == null) {
                this.language = Locale.getDefault().getLanguage();
            } else if(this.language.equalsIgnoreCase("french")) {
                this.language = "fr";
            } else if(this.language.equalsIgnoreCase("german")) {
                this.language = "de";
            } else if(this.language.equalsIgnoreCase("italian")) {
                this.language = "it";
            } else if(this.language.equalsIgnoreCase("spanish")) {
                this.language = "es";
            } else if(!this.language.equalsIgnoreCase("fr")
            && !this.language.equalsIgnoreCase("de")
            && !this.language.equalsIgnoreCase("it")
            && !this.language.equalsIgnoreCase("es")) {
                // default
                this.language = "en_US";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void readResources() {
        // readParameters must have set language first, since the bundle is loaded for that
        // language.
        strings = new WebDiagStrings("com.prinofen.webdiag.resources."
                + "WebDiagStrBundle", language);
    }

    public String getHost() {
        // host from the HOST parameter, else the code base host
        String sHost =  this.getParameter("HOST");
        // A missing HOST parameter, or one holding the literal text HOST, falls back to the host
        // the applet code was loaded from.
        if(sHost==null || "HOST".equals(sHost)){
        sHost = this.getCodeBase().getHost();
        }
        
        System.out.println(new StringBuffer("host=").append(sHost).toString());
        return sHost;
    }
    public void init() {
        // The language has to be read before readResources loads the bundle for it.
        readParameters();
        readResources();
        ColorManager.initColorFromParam(this);
        try {
            // Before the applet is displayable it has no graphics context, whose font would be
            // Dialog 12.
            font = isDisplayable() ? this.getGraphics().getFont() : new Font("Dialog", Font.PLAIN, 12);
            boldFont = new Font(font.getName(), Font.BOLD, font.getSize());
            // If getHost or the factory throws IOException, handler stays null; start, stop and
            // destroy each check for that.
            handler = WebDiagMapFactory.getHandler(getHost());
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    public void start() {
        try {
            // auto refresh while the applet is active
            Runnable r = new Runnable() {
                public void run() {
                    // active is checked only between passes, so after it is cleared, one more
                    // sleep and update may still run.
                    while(active) {
                        try {
                            Thread.sleep(1000);
                        } catch (Exception e) {
                        }
                        updateData();
                    }
                }
            };
            // Every call to start launches a new thread.
            Thread t = new Thread(r);
            t.start();
            // end of auto refresh
            if (handler != null) {
                // The handler is resumed right after the thread starts, without waiting for the
                // first refresh.
                handler.resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        try {
            if (handler != null) {
                handler.suspend();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void destroy() {
        try {
            if (handler != null) {
                handler.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void setError(String err) {
        this.error = err;
    }

}
