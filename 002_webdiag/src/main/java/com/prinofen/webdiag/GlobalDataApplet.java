/*
 * Displays global data status: a header with the overall status and the subscription and
 * publication counts, a legend, and 64 indicators coloured by each variable's status. Data enters
 * through dataChange, from the handler via updateData at init or from any later call, and is kept
 * in globalData for the draw hooks that DataApplet.paint calls. The scroll moves
 * firstVariableIdent, and drawCenterData then re-reads up to 64 variables from there and recolours
 * and renames every indicator, the name being the address used for hover and click.
 */
package com.prinofen.webdiag;

import com.prinofen.webdiag.object.GlobalData;
import com.prinofen.webdiag.object.GlobalDataVariable;
import com.prinofen.webdiag.object.WebDiagData;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Enumeration;

public class GlobalDataApplet extends DataApplet {
  private static final long serialVersionUID = -1203578365267158088L;
  private GlobalData globalData;

  private static final Color NONCONFIGURE_COLOR = brightGray;
  private static final Color SUBVARIABLE_COLOR = green;
  private static final Color PUBVARIABLE_COLOR = Color.black;
  private static final Color DEFAULT_COLOR = Color.red;

  public void init() {
    super.init();
    // call updateData that updates the display
    updateData();
  }

  public void dataChange(final WebDiagData data) {
    // A null update (a failed read) keeps the last data, which the picture and the scroll bar
    // still show.
    if (data != null) {
      globalData = (GlobalData) data;
      setError(null); // effacement du message d'erreur (s'il existe)
      validate(); // force la validation de la fenetre (= le repaint)
      repaint();
    }
  }

  public void drawTop(final Graphics g) {
    super.drawTop(g);
    if (globalData != null) {
      g.setColor(WebDiagLokiApplet.TEXT_COLOR);
      final FontMetrics fm = g.getFontMetrics();
      final FontMetrics fmBold = g.getFontMetrics(boldFont);
      final String label = strings.getString("globalData.status.label") + " : ";
      String sValue = null;
      // Any status other than GlobalData.OK is shown with the nok text.
      if (globalData.getStatus() == GlobalData.OK) {
        sValue = strings.getString("globalData.status.ok");
      } else {
        sValue = strings.getString("globalData.status.nok");
      }
      final int wlabel = fm.stringWidth(label);
      final int wvalue = fmBold.stringWidth(sValue);
      // The label and the bold value are centred as one piece, so the value starts exactly wlabel
      // pixels after the label's start.
      g.drawString(label, (getWidth() - wlabel - wvalue) / 2, 20);
      g.setFont(boldFont);
      g.drawString(sValue, (getWidth() - wlabel - wvalue) / 2 + wlabel, 20);
      g.setFont(font);

      final String label1 = strings.getString("globalData.nbSubscription") + " : ";
      final String value1 = "" + globalData.getNbSubscriptions();
      final String label2 = " | " + strings.getString("globalData.nbPublication") + " : ";
      final String value2 = "" + globalData.getNbPublications();
      // Taille du texte total
      final int wlabel1 = fm.stringWidth(label1);
      final int wlabel2 = fm.stringWidth(label2);
      final int wvalue1 = fmBold.stringWidth(value1);
      final int wvalue2 = fmBold.stringWidth(value2);

      final int gap = (getWidth() - wlabel1 - wvalue1 - wlabel2 - wvalue2) / 2;
      final int posValue = 40;
      g.drawString(label1, gap, posValue);
      g.drawString(label2, gap + wlabel1 + wvalue1, posValue);
      g.setFont(boldFont);
      g.drawString(value1, gap + wlabel1, posValue);
      g.drawString(value2, gap + wlabel1 + wvalue1 + wlabel2, posValue);
      g.setFont(font);
    }
  }

  public void drawCenter(final Graphics g) {
    super.drawCenter(g);
    if (globalData != null) {
      final FontMetrics fm = g.getFontMetrics();
      g.setColor(Color.black);
      final String title = strings.getString("globalData.status.label");
      g.drawString(title, (getWidth() - fm.stringWidth(title)) / 2, 75);
    }
  }

  public void drawBottom(final Graphics g) {
    super.drawBottom(g);
    if (globalData != null) {
      final int gap = 35;
      g.setColor(WebDiagLokiApplet.TEXT_COLOR);
      // The legend texts are 145 pixels apart to match the cells drawn by DataApplet.drawBottom.
      g.drawString(strings.getString("globalData.nonConfigured"), 80, 310);
      g.drawString(strings.getString("globalData.subVariable"), 225, 310);
      g.drawString(strings.getString("globalData.pubVariable"), 370, 310);
      g.drawString(strings.getString("globalData.default"), 515, 310);
      // non configure
      g.setColor(NONCONFIGURE_COLOR);
      // Fills start one pixel inside each 30 by 40 box outline (box at x 40, fill at 41, 29 by
      // 39), so the outline stays visible.
      g.fillRect(gap + 6, 291, 29, 39);
      g.setColor(SUBVARIABLE_COLOR);
      g.fillRect(gap + 151, 291, 29, 39);
      g.setColor(PUBVARIABLE_COLOR);
      g.fillRect(gap + 296, 291, 29, 39);
      g.setColor(DEFAULT_COLOR);
      g.fillRect(gap + 441, 291, 29, 39);
    }
  }

  /**
   * Initialise les indicateurs
   */
  public void drawCenterData() {
    Enumeration enu;
    int index = 0;
    if (globalData != null) {
      // Asks for up to 64 variables starting at firstVariableIdent; the indicators past the last
      // one show as non-configured.
      enu = globalData.getVariables(firstVariableIdent, 64);
      while (index < 64) {
        final GlobalDataVariable gdVariable = enu.hasMoreElements() ? (GlobalDataVariable) enu.nextElement() : new GlobalDataVariable();
        // Only statuses 1 and 3 leave the indicator enabled; a value outside 0 to 4 changes
        // neither colour nor enabled state, so the indicator keeps what it had from the previous
        // pass.
        switch (gdVariable.getStatus()) {
        case 0:
          indics[index].setEnabled(false);
          indics[index].setBackground(NONCONFIGURE_COLOR);
          break;
        case 1:
          indics[index].setEnabled(true);
          indics[index].setBackground(SUBVARIABLE_COLOR);
          break;
        case 2:
          indics[index].setEnabled(false);
          indics[index].setBackground(PUBVARIABLE_COLOR);
          break;
        case 3:
          indics[index].setEnabled(true);
          indics[index].setBackground(DEFAULT_COLOR);
          break;
        case 4:
          // draw a red 'D' over the indicator
          indics[index].setEnabled(false);
          indics[index].setBackground(PUBVARIABLE_COLOR);
          // The letter is drawn straight onto the canvas's current Graphics rather than kept in
          // the canvas's state, and this case then falls through to the empty default.
          final Graphics graphics = indics[index].getGraphics();
          graphics.setColor(Color.red);
          graphics.setFont(new Font(boldFont.getName(), boldFont.getStyle(), 30));
          graphics.drawString("D", 3, 32);
          graphics.dispose();
        default:
          break;
        }
        // Every indicator takes the variable's address as its name, which mouseMoved shows and
        // mouseClicked opens.
        indics[index].setName(gdVariable.getAddress());
        index++;
      }
    }
  }

  public void scrollValueChange(final int value) {
    // A new first index is accepted only while value + 48 is below the variable count (none
    // before the first data); otherwise the scroll moves back one step, e.g. 100 variables and
    // value 64 give position 3.
    if (globalData != null && (value + 48) < globalData.getNbVariables()) {
      firstVariableIdent = value;
      repaint();
    } else {
      scroll.setPosition((value / 16) - 1);
    }
  }

  public void updateData() {
    // The result goes through dataChange, so a null from the handler leaves the current data in
    // place.
    if (handler != null) {
      dataChange(handler.getGlobalStatusData());
    }
  }
}
