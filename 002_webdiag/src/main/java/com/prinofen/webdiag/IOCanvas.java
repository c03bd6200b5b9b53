/*
 * AWT canvas used as one indicator, drawing its type text at (5, 25) in its text colour.
 */
package com.prinofen.webdiag;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;

class IOCanvas extends Canvas {
    private static final long serialVersionUID = 1L;
  String type;
  private Color textColor;

  public IOCanvas() {
    type = "";
    textColor = null;
  }

  /**
   * Calls paint directly; Canvas.paint already clears the area before the text is drawn.
   */
  public void update(final Graphics g) {
    paint(g);
  }

  public void paint(final Graphics g) {
    super.paint(g);
    g.setColor(textColor);
    g.drawString(this.type, 5, 25);
  }

  public void setType(final String type) {
    this.type = type;
  }

  public String getType() {
    return this.type;
  }

  public void setColor(final Color textColor) {
    this.textColor = textColor;
  }
}
