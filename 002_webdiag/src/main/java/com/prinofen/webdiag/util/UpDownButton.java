package com.prinofen.webdiag.util;

import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * Arrow button drawn on a Canvas. Each completed click is reported to the listeners registered
 * through addActionListener as an ActionEvent.
 */
public class UpDownButton extends Canvas {

    private static final long serialVersionUID = -4049591979798628266L;
    private int _patternSize;


    private boolean _isUp = false;
    private boolean _isInside = false;

    // List of ActionListeners. This list is created on demand in
    // addActionListener().
    private transient Vector actionListeners;

    public UpDownButton(int patternSize, boolean isUp) {
        super();
        this._patternSize = patternSize;
        // allow mouse events
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
        _isUp = isUp;
    }
    
        /** Process Mouse Events. */
    public void processMouseEvent(MouseEvent evt) {
        // A click fires only if the pointer is over the button at release. Leaving before release
        // clears _isInside and cancels the click.
        switch (evt.getID()) {
            case MouseEvent.MOUSE_RELEASED:
                // Release button
                if (_isInside) {
                    // if cursor is inside 'perform' one action
                    fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ""));
                }
                break;
            case MouseEvent.MOUSE_ENTERED: // Mouse pointer enters Canvas
                _isInside = true;
                // little finger icon
                this.setCursor(new Cursor(Cursor.HAND_CURSOR));
                break;
            case MouseEvent.MOUSE_EXITED: // Mouse pointer leaves Canvas
                _isInside = false;
                this.setCursor(Cursor.getDefaultCursor());
                break;
        }
        // Passes the event on so any MouseListeners registered on the canvas still receive it.
        super.processMouseEvent(evt);
    }

    
    /**
     * Paint.
     */
    public void paint(Graphics g) {
        Dimension d = getSize();
        // draw the border
        g.drawRect(1, 1, d.width - 2, d.height - 2);
        // determine center
        int ax = (d.width - _patternSize) / 2;
        // The arrow is two stacked chevrons, patternSize wide and centred. With width 20, height
        // 20 and pattern 10, ax is 5. An up arrow starts at oy 15 with tips at 10 and 5; a down
        // arrow mirrors this from oy 5, with tips at 10 and 15.
        int oy;
        int sign;
        // compute baseline and arrow direction
        if (_isUp) {
            oy = (d.height + _patternSize) / 2;
            sign = 1;
        }
        else {
            oy = (d.height - _patternSize) / 2;
            sign = -1;
        }
        // draw arrow
        // left angled line
        g.drawLine(ax, oy, ax + _patternSize / 2, oy - (sign * _patternSize / 2));
        // right angled line
        g.drawLine(ax + _patternSize / 2, oy - (sign * _patternSize / 2),
            ax + _patternSize, oy);
        // left initial base line
        g.drawLine(ax, oy - (sign * _patternSize / 2),
            ax + _patternSize / 2, oy - (sign * _patternSize));
        // right initial base line
        g.drawLine(ax + _patternSize / 2, oy - (sign * _patternSize),
            ax + _patternSize, oy - (sign * _patternSize / 2));
    }

    /**
     * Removes an ActionListener.
     *
     * @param listener the action listener
     */
    public synchronized void removeActionListener(ActionListener listener) {
        // The listener list is copy-on-write: add and remove install a new Vector under the lock
        // instead of changing the old one. This lets fireActionPerformed walk its copy without
        // locking.
        if (actionListeners != null && actionListeners.contains(listener)) {
            Vector v = (Vector) actionListeners.clone();
            v.removeElement(listener);
            actionListeners = v;
        }
    }

    /**
     * Add an ActionListener to button.
     *
     * @param listener the action listener
     */
    public synchronized void addActionListener(ActionListener listener) {
        Vector v = actionListeners == null ? new Vector(2) : (Vector) actionListeners.clone();
        // Adding the same listener twice has no effect.
        if (!v.contains(listener)) {
            v.addElement(listener);
            actionListeners = v;
        }
    }

    /**
     * Inform ActionListeners of a new action event.
     */
     protected void fireActionPerformed(ActionEvent e) {
        if (actionListeners != null) {
            // Dispatch uses the Vector read at this moment. Listeners added or removed during
            // dispatch take effect from the next event.
            Vector listeners = actionListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((ActionListener) listeners.elementAt(i)).actionPerformed(e);
            }
        }
    }
}
