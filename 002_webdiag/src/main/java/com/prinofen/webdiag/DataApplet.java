/*
 * Base for applets that show 64 clickable indicators in four rows of sixteen beside a scroll
 * control, above a frame and a four-cell legend. init creates the indicators and the scroll with
 * absolute bounds. paint clears the background and, once initialize is set, calls drawTop,
 * drawCenter, drawCenterData and drawBottom in that order before painting the children, so
 * subclasses extend those hooks and supply dataChange and scrollValueChange. Each indicator's name
 * is used as a host: hovering shows it in a label and clicking opens it in the browser.
 */
package com.prinofen.webdiag;

import com.prinofen.webdiag.component.DataManagerListener;
import com.prinofen.webdiag.component.ScrollLink;
import com.prinofen.webdiag.component.ScrollListener;
import com.prinofen.webdiag.object.WebDiagData;

import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.net.URL;

public abstract class DataApplet extends WebDiagLokiApplet implements DataManagerListener, ScrollListener,
    MouseListener, MouseMotionListener {
  private static final long serialVersionUID = 6829590571771147843L;
  /**
   * Offset added to the row labels, e.g. 16 labels row 0 as 17 to 32.
   */
  protected int firstVariableIdent = 0;
  protected IOCanvas[] indics;
  protected ScrollLink scroll;

  private Label IP_Info;

  protected static Color brightGray = new Color(240, 240, 240);
  protected static Color green = new Color(128, 255, 128);
  private Color backColor;

  
  public DataApplet() {
    // initialize listener
    enableEvents(AWTEvent.MOUSE_EVENT_MASK);
  }
  
  public void init() {
    super.init();

    IP_Info = new Label();
    IP_Info.setBounds(9, 26, 100, 20);
    IP_Info.setFont(boldFont);
    IP_Info.setForeground(Color.blue);
    IP_Info.setBackground(Color.white);
    add(IP_Info);

    final Cursor handCursor = new Cursor(Cursor.HAND_CURSOR);
    int index = 0;
    indics = new IOCanvas[64];
    for (int y = 0; y < 4; y++) {
      for (int x = 1; x <= 16; x++) {
        indics[index] = new IOCanvas();
        // x runs 1 to 16 with left edge 610 - 35x, so index grows right to left within a row
        // (index 0 at x 575, index 15 at x 50) and row by row downwards: index = 16y + x - 1.
        indics[index].setBounds(610 - (x * 35), 100 + y * 45, 30, 40);
        indics[index].setCursor(handCursor);
        indics[index].setBackground(brightGray);
        indics[index].setEnabled(false);
        indics[index].addMouseListener(this);
        indics[index].addMouseMotionListener(this);
        add(indics[index]);
        addMouseMotionListener(this);
        index++;
      }
    }
    scroll = new ScrollLink(650, 100, 30, 170, 16);
    scroll.addListener(this);
    // A null layout keeps the setBounds positions given to the indicators, the label and the
    // scroll.
    setLayout(null);
    add(scroll);
    scroll.invalidate();
    scroll.repaint();
  }

  public void paint(final Graphics g) {

    
    // drawing background
    g.setColor(Color.white);
    g.fillRect(0, 0, getWidth(), 1000);
    if (initialize) {
      // drawing titles
      drawTop(g);
      // Drawing center
      drawCenter(g);
      // drawing center data
      drawCenterData();

      drawBottom(g);
    }
    super.paint(g);
  }

  public void drawTop(final Graphics g) {
    g.setColor(Color.white);
    g.fillRect(0, 0, 650, 45);
  }

  public void drawCenter(final Graphics g) {
    final FontMetrics fm = g.getFontMetrics();

    g.setColor(WebDiagLokiApplet.FILL_COLOR);
    g.drawRect(10, 50, getWidth() - 20, 230); // ensemble
    g.setColor(Color.lightGray);
    g.fillRect(15, 55, getWidth() - 30, 40); // titre

    // draing indicators
    for (int y = 0; y < 4; y++) {
      g.setColor(WebDiagLokiApplet.FILL_COLOR);
      g.fillRect(getWidth() - 45, 100 + y * 45, 30, 40); // trait indicateur
      g.fillRect(15, 100 + y * 45, 30, 40); // trait indicateur
      g.setColor(WebDiagLokiApplet.TEXT_COLOR);
      // Labels follow the indicator order: normally a row's first number sits at the right end,
      // where index 0 is; REVERSE_LABELS set to TRUE only swaps the two labels, not the
      // indicators.
      final String sReverse = getParameter("REVERSE_LABELS");
      if (sReverse != null && sReverse.equalsIgnoreCase("TRUE")) {
        final String firstIdent = "" + (firstVariableIdent + y * 16 + 1);
        g.drawString(firstIdent, 30 - (fm.stringWidth(firstIdent) / 2), 120 + y * 45);
        final String lastIdent = "" + (firstVariableIdent + y * 16 + 16);
        g.drawString(lastIdent, getWidth() - 30 - (fm.stringWidth(lastIdent) / 2), 120 + y * 45);
      } else {
        final String firstIdent = "" + (firstVariableIdent + y * 16 + 1);
        g.drawString(firstIdent, getWidth() - 30 - (fm.stringWidth(firstIdent) / 2), 120 + y * 45);
        final String lastIdent = "" + (firstVariableIdent + y * 16 + 16);
        g.drawString(lastIdent, 30 - (fm.stringWidth(lastIdent) / 2), 120 + y * 45);
      }
    }

  }

  public void drawBottom(final Graphics g) {
    g.setColor(WebDiagLokiApplet.FILL_COLOR);
    final int gap = 35;
    g.drawRect(gap, 285, getWidth() - 2 * gap, 50); // ensemble
    for (int x = 0; x < 4; x++) {
      // Each legend cell is 145 pixels wide: a 30 by 40 indicator box, then 35 pixels later a
      // 105-wide label box, e.g. cell 1 starts at 185 with its label box at 220.
      g.drawRect(gap + 5 + x * (140 + 5), 290, 30, 40); // indic
      g.drawRect(gap + 40 + x * (140 + 5), 290, 105, 40); // label
    }
  }

  public void drawCenterData() {
  }

  public int getWidth() {
    return 655;
  }

  public void mouseClicked(final MouseEvent e) {
    final String name = ((IOCanvas) e.getSource()).getName();
    if (!name.equals("0.0.0.0")) {
      try {
        final URL url = new URL("http://" + name);
        getAppletContext().showDocument(url, "_top");
      } catch (final Exception ex) {
      } // error
    }
  }

  public void mousePressed(final MouseEvent e) {
    final Canvas canvas = (Canvas) e.getSource();
    // One field holds the colour saved at press time, and mouseReleased puts it back on the
    // released canvas.
    backColor = canvas.getBackground();
    canvas.setBackground(backColor.darker());
  }

  public void mouseReleased(final MouseEvent e) {
    final Canvas canvas = (Canvas) e.getSource();
    canvas.setBackground(backColor);
  }

  public void mouseEntered(final MouseEvent e) {
  }

  public void mouseExited(final MouseEvent e) {
  }

  public void mouseDragged(final MouseEvent e) {
  }

  public void mouseMoved(final MouseEvent e) {
    // Events from the applet itself, which also listens to its own motion, clear the label.
    if (e.getSource().getClass() == IOCanvas.class) {
      IP_Info.setText(" " + ((IOCanvas) e.getSource()).getName());
    } else {
      IP_Info.setText("");
    }
  }

  
  public abstract void dataChange(WebDiagData data);

  public abstract void scrollValueChange(int value);
}
