/*
 * Draws four bandwidth figures as one horizontal bar of four coloured segments, with a centred
 * text line giving the values below it. start builds and starts a DataManager with a
 * BandwidthHandler and registers the applet as its data and error listener. dataChange stores each
 * new Bandwidth and asks for a repaint. paint draws the bar and the text only once initialize is
 * set and data is present, and all layout uses the fixed 760-pixel width from getWidth.
 */
package com.prinofen.webdiag;

import com.prinofen.webdiag.commclient.DataManager;
import com.prinofen.webdiag.object.Bandwidth;
import com.prinofen.webdiag.object.WebDiagData;
import com.prinofen.webdiag.xml.BandwidthHandler;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class BandwidthApplet extends WebDiagApplet {
  private static final long serialVersionUID = 2467683000121085130L;
  private Bandwidth bandwidth;

  private static final Color GLOBALDATA_COLOR = Color.blue;
  private static final Color IOSCANNING_COLOR = Color.yellow;
  private static final Color MESSAGING_COLOR = Color.green;
  private static final Color OTHER_COLOR = Color.gray;

  public void start() {
    super.start();
    manager = new DataManager(refresh, connectionData, new BandwidthHandler());
    manager.addListener(this);
    manager.addErrorListener(this);
    manager.start();
  }

  public void dataChange(final WebDiagData data) {
    // A null update still replaces the stored value, so paint draws nothing of its own until the
    // next non-null data arrives.
    bandwidth = (Bandwidth) data;
    if (bandwidth != null) {
      setError(null);
      validate();
      repaint();
    }
  }

  public void paint(final Graphics g) {
    if (initialize && (bandwidth != null)) {
      // drawing title
      g.setColor(Color.white);
      g.fillRect(0, 0, getWidth(), 29);
      // The bottom band is cleared first because it starts at y 120, inside the bar's frame (y 30
      // to 130); drawing the centre afterwards keeps the frame and bars from being wiped by that
      // white fill.
      drawBottom(g);

      drawCenter(g);
    }

    super.paint(g);
  }

  public void drawBottom(final Graphics g) {
    g.setColor(Color.white);
    g.fillRect(0, 120, getWidth(), 40);

    g.setColor(WebDiagApplet.TEXT_COLOR);
    final FontMetrics fm = g.getFontMetrics();
    final FontMetrics fmBold = g.getFontMetrics(boldFont);

    final String label1 = strings.getString("bandwidth.globalData") + " : ";
    final String value1 = "" + bandwidth.getGlobalDataBandwidth();
    final String label2 = " | " + strings.getString("bandwidth.ioScanning") + " : ";
    final String value2 = "" + bandwidth.getIoScanningBandwidth();
    final String label3 = " | " + strings.getString("bandwidth.messaging") + " : ";
    final String value3 = "" + bandwidth.getMessagingBandwidth();
    final String label4 = " | " + strings.getString("bandwidth.other") + " : ";
    final String value4 = "" + bandwidth.getOther();
    // Taille du texte total
    final int wlabel1 = fm.stringWidth(label1);
    final int wvalue1 = fmBold.stringWidth(value1);
    final int wlabel2 = fm.stringWidth(label2);
    final int wvalue2 = fmBold.stringWidth(value2);
    final int wlabel3 = fm.stringWidth(label3);
    final int wvalue3 = fmBold.stringWidth(value3);
    final int wlabel4 = fm.stringWidth(label4);
    final int wvalue4 = fmBold.stringWidth(value4);
    // Labels are measured with the plain metrics and values with the bold ones, matching how each
    // is drawn; half the leftover width is the left margin, and each piece starts where the
    // previous ones end, e.g. label1 80 and value1 20 pixels wide put label2 at gap + 100.
    final int gap = (getWidth() - wlabel1 - wvalue1 - wlabel2 - wvalue2 - wlabel3 - wvalue3 - wlabel4 - wvalue4) / 2;
    final int posValue = 145;

    g.drawString(label1, gap, posValue);
    g.drawString(label2, gap + wlabel1 + wvalue1, posValue);
    g.drawString(label3, gap + wlabel1 + wvalue1 + wlabel2 + wvalue2, posValue);
    g.drawString(label4, gap + wlabel1 + wvalue1 + wlabel2 + wvalue2 + wlabel3 + wvalue3, posValue);
    g.setFont(boldFont);
    g.drawString(value1, gap + wlabel1, posValue);
    g.drawString(value2, gap + wlabel1 + wvalue1 + wlabel2, posValue);
    g.drawString(value3, gap + wlabel1 + wvalue1 + wlabel2 + wvalue2 + wlabel3, posValue);
    g.drawString(value4, gap + wlabel1 + wvalue1 + wlabel2 + wvalue2 + wlabel3 + wvalue3 + wlabel4, posValue);
    // Restores the plain font so later drawing on this Graphics is not bold.
    g.setFont(font);
  }

  public void drawCenter(final Graphics g) {
    g.setColor(Color.black);
    g.draw3DRect(0, 30, getWidth() - 2, 100, true);
    g.draw3DRect(1, 31, getWidth() - 4, 98, true);
    // Global data
    g.setColor(GLOBALDATA_COLOR);
    // Values are taken as percentages of the 758-pixel inner width, truncated by integer division,
    // e.g. 25 gives 25 * 758 / 100 = 189 pixels.
    int width = bandwidth.getGlobalDataBandwidth() * (getWidth() - 2) / 100;
    g.fillRect(2, 32, width, 97);
    // IO scanning
    g.setColor(IOSCANNING_COLOR);
    // Segments sit end to end from x = 2 plus the running total, so values summing past 100
    // extend beyond the frame.
    g.fillRect(width + 2, 32, bandwidth.getIoScanningBandwidth() * (getWidth() - 2) / 100, 97);
    // width accumulates the pixel lengths drawn so far, so the next segment starts right after the
    // last one.
    width = width + bandwidth.getIoScanningBandwidth() * (getWidth() - 2) / 100;
    // messaging
    g.setColor(MESSAGING_COLOR);
    g.fillRect(width + 2, 32, bandwidth.getMessagingBandwidth() * (getWidth() - 2) / 100, 97);
    width = width + bandwidth.getMessagingBandwidth() * (getWidth() - 2) / 100;
    // other
    g.setColor(OTHER_COLOR);
    g.fillRect(width + 2, 32, bandwidth.getOther() * (getWidth() - 2) / 100, 97);
  }

  /**
   * Fixed size used for every layout computation in this class instead of the component's real
   * width.
   */
  public int getWidth() {
    return 760;
  }
}
