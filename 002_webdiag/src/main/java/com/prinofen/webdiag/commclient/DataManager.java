package com.prinofen.webdiag.commclient;

import com.prinofen.webdiag.component.DataManagerListener;
import com.prinofen.webdiag.component.ErrorEvent;
import com.prinofen.webdiag.component.ErrorListener;
import com.prinofen.webdiag.xml.WebDiagHandler;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

import javax.xml.parsers.SAXParserFactory;

/**
 * Thread that reads the service URL every refresh milliseconds, parses the document with the
 * handler and hands the handler's object to the listeners. A document that does not parse gives
 * the error "error.xmlFormatException", a server that cannot be read "error.serverNotRespond"
 * (the ErrorEvent's source is that bundle key). Without keep-alive every request asks the server
 * to close the connection ("Connection: close"); with it, the connection is kept for the next read.
 */
public class DataManager extends Thread {

	private int refresh;
	private ConnectionData connectionData;
	private WebDiagHandler handler;
	private Vector listeners = new Vector();
	private Vector errorListeners = new Vector();
	private volatile boolean running = true;

	public DataManager(int refresh, ConnectionData connectionData, WebDiagHandler handler) {
		super("DataManager");
		this.refresh = refresh;
		this.connectionData = connectionData;
		this.handler = handler;
	}

	public void addListener(DataManagerListener listener) {
		listeners.addElement(listener);
	}

	public void addErrorListener(ErrorListener listener) {
		errorListeners.addElement(listener);
	}

	/**
	 * False ends the thread; a sleep in progress is interrupted.
	 */
	public void setRunning(boolean running) {
		this.running = running;
		if (!running)
			interrupt();
	}

	public void run() {
		while (running) {
			String error = read();
			if (error == null) {
				for (int i = 0; i < listeners.size(); i++)
					((DataManagerListener) listeners.elementAt(i)).dataChange(handler.getWebDiagData());
			} else {
				for (int i = 0; i < errorListeners.size(); i++)
					((ErrorListener) errorListeners.elementAt(i)).errorOccured(new ErrorEvent(error));
			}
			try {
				sleep(refresh);
			} catch (InterruptedException e) {
				// setRunning(false)
			}
		}
	}

	/**
	 * Reads and parses the document once; returns null, or the bundle key of the error.
	 */
	private String read() {
		try {
			URLConnection connection = new URL(connectionData.getService()).openConnection();
			connection.setUseCaches(false);
			if (!connectionData.isKeepAlive())
				connection.setRequestProperty("Connection", "close");
			InputStream in = connection.getInputStream();
			try {
				SAXParserFactory.newInstance().newSAXParser().parse(in, handler);
			} finally {
				in.close();
			}
			return null;
		} catch (IOException e) {
			return "error.serverNotRespond";
		} catch (Exception e) {
			return "error.xmlFormatException";
		}
	}
}
