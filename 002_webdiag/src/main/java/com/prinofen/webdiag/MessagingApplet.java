package com.prinofen.webdiag;

import com.prinofen.webdiag.component.ScrollLink;
import com.prinofen.webdiag.component.ScrollListener;
import com.prinofen.webdiag.object.Messaging;
import com.prinofen.webdiag.object.MessagingConnection;
import com.prinofen.webdiag.object.WebDiagData;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;
import java.util.Enumeration;

public class MessagingApplet extends WebDiagLokiApplet implements MouseListener, ScrollListener {
    private static final long serialVersionUID = -8176360541838201475L;

    private Messaging messaging;

    private int firstVariableIdent = 0;

    protected ScrollLink scroll;

    /**
     * The widths of the eight columns, in pixels, sum to 745. Their indexes match columnsTitle and
     * the x steps in drawDataCenter.
     */
    private int columnsSize[] = { 60, 135, 90, 90, 90, 90, 100, 90 };

    /**
     * Holds one label for each of the ten visible rows, laid over column 1 (the remote address).
     */
    private Label HyperText[];

    String columnsTitle[] = null;

    /**
     * Caches the getWidth result; 0 means it is not computed yet.
     */
    int newWidth = 0;

    public void init() {
        super.init();
        columnsTitle = new String[] { strings.getString("messaging.table.connection"),
                strings.getString("messaging.table.remoteAddresse"),
                strings.getString("messaging.table.remotePort"),
                strings.getString("messaging.table.localPort"),
                strings.getString("messaging.table.commType"),
                strings.getString("messaging.table.nbSentMessages"),
                strings.getString("messaging.table.nbReceivedMessages"),
                strings.getString("messaging.table.nbError") };

        // Clickable remote address label for each table row
        int y;
        HyperText = new Label[10];
        for (int i = 0; i < 10; i++) {
            // Row i's label sits at y 75 + 25i, so row 0 is at 75 and row 9 at 300. Its x is 10 +
            // 60 = 70 and it is 100 wide.
            y = 75 + i * 25;
            int x = 10 + columnsSize[0];
            HyperText[i] = new Label();
            HyperText[i].setBounds(x, y, columnsSize[1] - 35, 12);
            HyperText[i].setCursor(new Cursor(Cursor.HAND_CURSOR));
            HyperText[i].setBackground(Color.white);
            HyperText[i].setFont(boldFont);
            HyperText[i].setForeground(Color.blue);
            HyperText[i].addMouseListener(this);
            add(HyperText[i]);

            // Labels stay disabled until drawDataCenter puts a connection's address in their row.
            HyperText[i].setEnabled(false);
        }

        // Barre de defilement
        int x = 5;
        for (int i = 0; i < columnsSize.length; i++) {
            x += columnsSize[i];
        }
        // x ends at 5 + 745 = 750, which places the bar just right of the last column.
        scroll = new ScrollLink(x, 70, 30, 240, 10);
        scroll.addListener(this);
        // A null layout keeps the setBounds positions given to the labels.
        setLayout(null);
        add(scroll);
        scroll.invalidate();
        scroll.repaint();

        // Mise à jour des données associées aux composants
        updateData();
    } // init

    public void dataChange(WebDiagData newObj) {
        // A null update (a failed read) keeps the last data.
        if (newObj != null) {
            messaging = (Messaging) newObj;
            validate();
            repaint();
            setError(null);
        }
    }

    public void paint(Graphics g) {
        if (messaging != null) {
            g.setColor(Color.white);
            g.fillRect(0, 0, getWidth() + 200, 66);
            g.fillRect(0, 66, getWidth() + 200, 340);

            drawTop(g);
            drawCenter(g);
            drawDataCenter(g);
        }

        // The children (labels and scroll bar) are painted after the table, so they appear over
        // it.
        super.paint(g);
    } // paint()

    public void update(Graphics g) {
        paint(g);
    }

    public void drawTop(Graphics g) {
        if (messaging != null) {
            g.setColor(WebDiagLokiApplet.TEXT_COLOR);
            FontMetrics fontInfo = g.getFontMetrics();
            FontMetrics fontInfoBold = g.getFontMetrics(boldFont);
            String st1 = strings.getString("messaging.nbSentMessages") + " : ";
            String st2 = "" + messaging.getNbSendMessages();
            String st3 = " | " + strings.getString("messaging.nbReceivedMessages") + " : ";
            String st4 = "" + messaging.getNbReceiveMessages();
            int w1 = fontInfo.stringWidth(st1);
            int w2 = fontInfo.stringWidth(st3);
            int w3 = fontInfoBold.stringWidth(st2);
            int w4 = fontInfoBold.stringWidth(st4);
            // Centered the same way as the other headers, but against the overridden width of 745,
            // not the applet's real width.
            int startX = (getWidth() - w1 - w2 - w3 - w4) / 2;
            g.drawString(st1, startX, 20);
            g.drawString(st3, startX + w1 + w3, 20);
            g.setFont(boldFont);
            g.drawString(st2, startX + w1, 20);
            g.drawString(st4, startX + w1 + w3 + w2, 20);
            g.setFont(font);
        }
    } // drawTop()

    /**
     * The header cells fill y 31 to 65. Each of the ten body rows is 25 high from y 66, so row 9
     * spans 291 to 315. Every cell uses the widths in columnsSize.
     */
    public void drawCenter(Graphics g) {
        int x = 0;
        g.setColor(WebDiagLokiApplet.FILL_COLOR);
        g.drawRect(0, 30, getWidth() + 1, 284);

        for (int i = 0; i < columnsTitle.length; i++) {
            g.setColor(WebDiagLokiApplet.FILL_COLOR);
            g.drawRect(1 + x, 31, columnsSize[i] - 1, 34);
            g.fillRect(2 + x, 32, columnsSize[i] - 2, 33);
            g.setColor(WebDiagLokiApplet.TEXT_COLOR);
            g.drawString(columnsTitle[i], 5 + x, 50);
            x += columnsSize[i];
        }

        g.setColor(WebDiagLokiApplet.FILL_COLOR);
        for (int i = 0; i < 10; i++) {
            x = 0;
            for (int j = 0; j < columnsTitle.length; j++) {
                g.drawRect(1 + x, 66 + i * 25, columnsSize[j] - 1, 24);
                x += columnsSize[j];
            }
        }
    }

    /**
     * Paints each body cell white, inset 1 to 2 pixels, so that the grid lines stay visible.
     */
    protected void clear(Graphics g) {
        g.setColor(Color.white);
        for (int i = 0; i < 10; i++) {
            int x = 0;
            for (int j = 0; j < columnsTitle.length; j++) {
                g.fillRect(1 + x + 1, 67 + i * 25, columnsSize[j] - 3, 22);
                x += columnsSize[j];
            }
        }
    }// clear()

    /**
     * Row numbers are 1-based absolute indexes: with firstVariableIdent at 10, row 0 shows 11. The
     * text baseline 86 + 25i falls inside row i's cell. Column 1 is skipped because its label
     * shows the address.
     */
    public void drawDataCenter(Graphics g) {
        g.setColor(WebDiagLokiApplet.TEXT_COLOR);
        int i = 0;
        Enumeration enu = messaging.getConnections(firstVariableIdent, 10);
        while (enu.hasMoreElements() && i < 10) {
            int y = 86 + i * 25;
            int x = 10;
            MessagingConnection conn = (MessagingConnection) enu.nextElement();
            g.drawString("" + (i + 1 + firstVariableIdent), x, y);
            x += columnsSize[0];
            HyperText[i].setEnabled(true);
            HyperText[i].setText(conn.getAddress());
            x += columnsSize[1];
            g.drawString("" + conn.getRemotePort(), x, y);
            x += columnsSize[2];
            g.drawString("" + conn.getLocalPort(), x, y);
            x += columnsSize[3];
            g.drawString("" + conn.getType(), x, y);
            x += columnsSize[4];
            g.drawString("" + conn.getNbSendMessages(), x, y);
            x += columnsSize[5];
            g.drawString("" + conn.getNbReceiveMessages(), x, y);
            x += columnsSize[6];
            g.drawString("" + conn.getNbErrors(), x, y);
            g.setFont(font);
            i++;
        }

        // Rows with no connection get their labels emptied and disabled, so that addresses from an
        // earlier page do not linger.
        while (i < 10) {
            HyperText[i].setEnabled(false);
            HyperText[i].setText("");
            i = i + 1;
        }
    }

    /**
     * Returns the sum of the column widths (745), whatever the applet's real size. It is computed
     * on the first call and reused afterwards.
     */
    public int getWidth() {
        if (newWidth == 0)
            for (int i = 0; i < columnsSize.length; i++) {
                newWidth += columnsSize[i];
            }
        return newWidth;
    }

    public void scrollValueChange(int newValue) {
        // A start index is accepted only while it is below the connection count (none before the
        // first data). Otherwise the bar is moved back to newValue / 10 - 1, so 30 gives 2.
        if (messaging != null && newValue < messaging.getNbConnectionsObjet()) {
            firstVariableIdent = newValue;
            repaint();
        } else
            scroll.setPosition(newValue / 10 - 1);
    }

    /**
     * The label's text is used as the host of an http URL. Any exception from building or showing
     * it is ignored, so a bad address does nothing.
     */
    public void mouseClicked(MouseEvent event) {
        Label label = ((Label) event.getSource());
        String address = label.getText();
        try {
            URL url = new URL("http://" + address);
            getAppletContext().showDocument(url, "_top");
        } catch (Exception e) {
        }
    }

    /**
     * Turns black while pressed and blue again on release, which gives click feedback.
     */
    public void mousePressed(MouseEvent event) {
        ((Label) event.getSource()).setForeground(Color.black);
    }

    public void mouseReleased(MouseEvent event) {
        ((Label) event.getSource()).setForeground(Color.blue);
    }

    public void mouseEntered(MouseEvent event) {

    }

    public void mouseExited(MouseEvent event) {

    }

    /**
     * Goes through dataChange, so a null from the handler keeps the last table.
     */
    public void updateData() {
    	if (this.handler != null)
    		this.dataChange(this.handler.getObjMessaging());
    	
    }

}
