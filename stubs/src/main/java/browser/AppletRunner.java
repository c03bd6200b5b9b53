package browser;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for the browser that hosts the applets: it gives an applet its parameters, a frame and
 * an applet context, then calls init(), shows the window and calls start(), as a browser does;
 * closing the window calls stop() and destroy().
 * Usage: AppletRunner &lt;applet class&gt; [name=value ...]. Parameter names are matched ignoring
 * case; "codebase" sets the code base (default http://127.0.0.1/), "width" and "height" the size.
 */
public class AppletRunner implements AppletStub, AppletContext {

    private final Map params = new HashMap();
    private final Applet applet;
    private final Frame frame;
    private boolean active = false;

    public static void main(String[] args) throws Exception {
        start(args);
    }

    /** Builds, shows and starts the applet named by args[0]; returns it once start() has run. */
    public static Applet start(String[] args) throws Exception {
        return new AppletRunner(args).applet;
    }

    private AppletRunner(String[] args) throws Exception {
        for (int i = 1; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            params.put(args[i].substring(0, eq).toLowerCase(), args[i].substring(eq + 1));
        }
        applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        applet.setStub(this);
        frame = new Frame(args[0]);
        frame.add(applet);
        frame.setSize(Integer.parseInt(param("width", "800")), Integer.parseInt(param("height", "600")));
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                active = false;
                applet.stop();
                applet.destroy();
                frame.dispose();
            }
        });
        // X11 AWT deadlocks when the pointer enters the window while another thread (the one on
        // which thinlet.AppletLauncher builds its view) first loads MouseEvent: load it before.
        Class.forName("java.awt.event.MouseEvent");
        frame.addNotify(); // init() may draw (getGraphics) before the window is shown
        applet.init();
        frame.setVisible(true);
        active = true;
        applet.start();
    }

    private String param(String name, String def) {
        String value = getParameter(name);
        return value == null ? def : value;
    }

    // AppletStub

    public boolean isActive() {
        return active;
    }

    public URL getDocumentBase() {
        return getCodeBase();
    }

    public URL getCodeBase() {
        try {
            return new URL(param("codebase", "http://127.0.0.1/"));
        } catch (Exception e) {
            throw new IllegalArgumentException(e.toString());
        }
    }

    public String getParameter(String name) {
        return (String) params.get(name.toLowerCase());
    }

    public AppletContext getAppletContext() {
        return this;
    }

    public void appletResize(int width, int height) {
        frame.setSize(width, height);
    }

    // AppletContext

    public AudioClip getAudioClip(URL url) {
        return null;
    }

    public Image getImage(URL url) {
        return Toolkit.getDefaultToolkit().getImage(url);
    }

    public Applet getApplet(String name) {
        return null;
    }

    public Enumeration getApplets() {
        return Collections.enumeration(Collections.singleton(applet));
    }

    public void showDocument(URL url) {
        System.out.println("showDocument " + url);
    }

    public void showDocument(URL url, String target) {
        System.out.println("showDocument " + url + " " + target);
    }

    public void showStatus(String status) {
        System.out.println(status);
    }

    public void setStream(String key, InputStream stream) {
    }

    public InputStream getStream(String key) {
        return null;
    }

    public Iterator getStreamKeys() {
        return Collections.emptyIterator();
    }
}
