/*
 * Shows an I/O scanning status screen. It draws a header with the scan status and the transaction
 * and connection counts, a title, a four-color legend, and a grid of 64 variable indicators. Data
 * arrives through dataChange, either passed in by a caller or pulled from the handler by
 * updateData, and is kept in ioScanning; every drawing step is skipped until that field is set.
 * paint clears the background, draws the fixed parts, then recolors the indicators from the
 * variables starting at firstVariableIdent. scrollValueChange moves that start and repaints.
 */
package com.prinofen.webdiag;

import com.prinofen.webdiag.component.DataManagerListener;
import com.prinofen.webdiag.object.IOScanning;
import com.prinofen.webdiag.object.IOScanningVariable;
import com.prinofen.webdiag.object.WebDiagData;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Enumeration;

public class IOScanningApplet extends DataApplet implements DataManagerListener {
    private static final long serialVersionUID = -1365110852268156652L;

    private IOScanning ioScanning;

    /**
     * The four colors pair, in this order, with variable status codes 0 to 3 in drawCenterData and
     * with the four legend swatches in drawBottom, so a change here changes both.
     */
    private static final Color NONCONFIGURE_COLOR = DataApplet.brightGray;

    private static final Color SCANNING_COLOR = DataApplet.green;

    private static final Color UNSCANNING_COLOR = Color.black;

    private static final Color DEFAULT_COLOR = Color.red;

    public void init() {
        // The inherited setup runs first, so that updateData can already use the handler and
        // repaint the components.
        super.init();
        updateData();
    }

    public void dataChange(WebDiagData newObj) {
        // A null update (a failed read) keeps the last data, which the picture and the scroll
        // bar still show; the error is cleared only for real data.
        if (newObj != null) {
            ioScanning = (IOScanning) newObj;
            validate();
            repaint();
            setError(null);
        }
    }

    /**
     * Two white bands cover y 0 to 66 and 66 to 406, 200 pixels wider than getWidth. The legend
     * and title are then drawn on top. drawCenterData comes last because it updates child
     * indicator components instead of drawing on g.
     */
    public void paint(Graphics g) {
        if (ioScanning != null) {
            g.setColor(Color.white);
            g.fillRect(0, 0, getWidth() + 200, 66);
            g.fillRect(0, 66, getWidth() + 200, 340);

            drawTop(g);
            drawCenter(g);
            drawBottom(g);
            drawCenterData();
        }
    } // paint()

    /**
     * Calling paint directly skips the default clear of the whole area before painting; paint
     * fills its own background.
     */
    public void update(Graphics g) {
        paint(g);
    }

    public void drawTop(Graphics g) {
        super.drawTop(g);
        if (ioScanning != null) {
            g.setColor(WebDiagLokiApplet.TEXT_COLOR);
            FontMetrics fontInfo = g.getFontMetrics();
            FontMetrics fontInfoBold = g.getFontMetrics(boldFont);
            String st1 = strings.getString("ioScanning.status.label") + " : ";
            String st2 = null;
            // Maps the status code to its localized label, which is drawn in bold after the plain
            // "status :" text.
            switch (ioScanning.getStatus()) {
            case IOScanning.OK:
                st2 = strings.getString("ioScanning.status.ok");
                break;
            case IOScanning.NOK:
                st2 = strings.getString("ioScanning.status.nok");
                break;
            case IOScanning.STOPPED:
                st2 = strings.getString("ioScanning.status.stopped");
                break;
            case IOScanning.IDLE:
                st2 = strings.getString("ioScanning.status.idle");
                break;
            case IOScanning.OPERATIONAL:
                st2 = strings.getString("ioScanning.status.operational");
                break;
            }

            // The plain label and the bold value are centered as one run. For example, with a
            // width of 600, w1 of 100 and w2 of 40, the label starts at x 230 and the value at
            // 330.
            int w1 = fontInfo.stringWidth(st1);
            int w2 = fontInfoBold.stringWidth(st2);
            g.drawString(st1, (getWidth() - w1 - w2) / 2, 20);
            g.setFont(boldFont);
            g.drawString(st2, (getWidth() - w1 - w2) / 2 + w1, 20);
            g.setFont(font);
            st1 = strings.getString("ioScanning.nbTransaction") + " : ";
            st2 = "" + ioScanning.getNbTransactions();
            String st3 = " | " + strings.getString("ioScanning.nbConnection") + " : ";
            String st4 = "" + ioScanning.getNbConnections();
            int w3 = fontInfo.stringWidth(st1);
            int w4 = fontInfo.stringWidth(st3);
            int w5 = fontInfoBold.stringWidth(st2);
            int w6 = fontInfoBold.stringWidth(st4);
            // The second line runs plain, bold, plain, bold. Both plain parts are drawn first and
            // both bold parts after one font switch, each at the summed widths of the parts before
            // it.
            int startX = (getWidth() - w3 - w4 - w5 - w6) / 2;
            g.drawString(st1, startX, 40);
            g.drawString(st3, startX + w3 + w5, 40);
            g.setFont(boldFont);
            g.drawString(st2, startX + w3, 40);
            g.drawString(st4, startX + w3 + w5 + w4, 40);
            g.setFont(font);
        }
    } // drawTop()

    public void drawCenter(Graphics g) {
        super.drawCenter(g);
        if (ioScanning != null) {
            FontMetrics fontInfo = g.getFontMetrics();
            g.setColor(WebDiagLokiApplet.TEXT_COLOR);
            String st = strings.getString("ioScanning.title");
            int w = fontInfo.stringWidth(st);
            g.drawString(st, (getWidth() - w) / 2, 75);
        }
    }

    /**
     * A 585-wide legend frame at x 35 holds four cells spaced 145 apart, each with a 30x40 swatch
     * box and a 105x40 label box; for example, cell 2's swatch is at 35+5+290 = 330. The fills
     * below are inset by 1 pixel (29x39) so that the outlines stay visible.
     */
    public void drawBottom(Graphics g) {
        g.setColor(WebDiagLokiApplet.FILL_COLOR);
        int startX = 35;
        g.drawRect(startX, 285, 585, 50);
        for (int i = 0; i < 4; i++) {
            g.drawRect(startX + 5 + 145 * i, 290, 30, 40);
            g.drawRect(startX + 40 + 145 * i, 290, 105, 40);
        }
        if (ioScanning != null) {
            g.setColor(WebDiagLokiApplet.TEXT_COLOR);
            g.drawString(strings.getString("ioScanning.nonConfigured"), startX + 40 + 5, 310);
            g.drawString(strings.getString("ioScanning.scanned"), startX + 40 + 5 + 145, 310);
            g.drawString(strings.getString("ioScanning.unscanned"), startX + 40 + 5 + 145 * 2, 310);
            g.drawString(strings.getString("ioScanning.default"), startX + 40 + 5 + 145 * 3, 310);
            g.setColor(NONCONFIGURE_COLOR);
            g.fillRect(startX + 6, 291, 29, 39);
            g.setColor(SCANNING_COLOR);
            g.fillRect(startX + 5 + 145 + 1, 291, 29, 39);
            g.setColor(UNSCANNING_COLOR);
            g.fillRect(startX + 5 + 145 * 2 + 1, 291, 29, 39);
            g.setColor(DEFAULT_COLOR);
            g.fillRect(startX + 5 + 145 * 3 + 1, 291, 29, 39);
        }
    }

    /**
     * Restyles all 64 indicators on each paint. Status 0 disables the slot and clears its type, 1
     * and 3 enable it on green or red, and 2 enables it with white text on black. A code outside 0
     * to 3 keeps the slot's previous enabled state and background.
     */
    public void drawCenterData() {
        int i = 0;
        if (ioScanning != null) {
            // Up to 64 variables from firstVariableIdent fill indics from index 0; the indicators
            // past the last one show as not configured.
            Enumeration enu = ioScanning.getVariables(firstVariableIdent, 64);
            while (i < 64) {
                IOScanningVariable var = enu.hasMoreElements() ? (IOScanningVariable) enu.nextElement() : new IOScanningVariable();
                indics[i].setType(var.getType());
                // The text color is reset to black on every pass because only status 2 sets white;
                // otherwise a slot that was once unscanned would keep white text.
                indics[i].setColor(Color.black);
                switch (var.getStatus()) {
                case 0:
                    indics[i].setEnabled(false);
                    indics[i].setBackground(NONCONFIGURE_COLOR);
                    indics[i].setType("");
                    break;
                case 1:
                    indics[i].setEnabled(true);
                    indics[i].setBackground(SCANNING_COLOR);
                    break;
                case 2:
                    indics[i].setEnabled(true);
                    indics[i].setBackground(UNSCANNING_COLOR);
                    indics[i].setColor(Color.white);
                    break;
                case 3:
                    indics[i].setEnabled(true);
                    indics[i].setBackground(DEFAULT_COLOR);
                    break;
                }
                // The address becomes the indicator's name, whatever the status.
                indics[i].setName(var.getAddress());
                indics[i].repaint();
                i++;
            }
        }
    }

    public void scrollValueChange(int newValue) {
        // A new start is accepted only while newValue + 48 stays below the variable count (none
        // before the first data). Otherwise the bar is moved back to newValue / 16 - 1, so 64
        // gives 3.
        if (ioScanning != null && (newValue + 48) < ioScanning.getNbVariables()) {
            firstVariableIdent = newValue;
            repaint();
        } else
            scroll.setPosition(newValue / 16 - 1);
    }

    /**
     * Goes through dataChange, the same path as pushed updates, so a null from the handler keeps
     * the data already shown.
     */
    public void updateData() {
    	if (this.handler != null)
    		this.dataChange(this.handler.getObjIOScanning());
    	
    }

}
