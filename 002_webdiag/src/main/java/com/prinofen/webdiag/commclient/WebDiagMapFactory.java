/*
 * Reads a device's platform over a short-lived connection, then builds and connects a handler for
 * it. getHandler connects and disconnects one WebDiagComm in initPlatform, then hands that comm to
 * the handler.
 */
package com.prinofen.webdiag.commclient;

import com.prinofen.factorycast.CommBeanSupport;

import java.io.IOException;

public class WebDiagMapFactory {
  public static final int M340 = 0;
  public static final int PREMIUM = 1;
  public static final int QUANTUM = 2;

  protected static int platform = M340;

  public WebDiagMapFactory()
  {

  }

  public static int getPlatform()
  {
    return platform;
  }

  public static void initPlatform(WebDiagComm comm, String host)
  {
      comm.connect(host);
      // The static field is shared, so each call overwrites the platform seen by every caller.
      platform = comm.getCommBean().getServer().getPlateform();
      comm.disconnect();
  }
  public static WebDiagMapHandlerInterface getHandler(String host) throws IOException {
    WebDiagMapHandlerInterface handler = null;

    WebDiagComm comm = new WebDiagComm();
    initPlatform(comm, host);

    switch (WebDiagMapFactory.getPlatform())
    {
      case M340:
      case PREMIUM:
      case QUANTUM:
          handler = new WebDiagMapHandler(comm, host);
        break;
    }
    handler.connect();
    return handler;
  }
}
