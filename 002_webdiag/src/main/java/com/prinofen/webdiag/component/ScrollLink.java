package com.prinofen.webdiag.component;

import com.prinofen.webdiag.util.UpDownButton;

import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * Heavyweight up and down arrows placed at fixed bounds. Down adds 1 to the position, up takes 1
 * off but not below 0; both then tell the listeners position * step.
 */
public class ScrollLink extends Panel {

	private static final long serialVersionUID = 1L;

	private Vector listeners = new Vector();
	private int step;
	private int position = 0;

	public ScrollLink(int x, int y, int width, int height, int step) {
		super(new GridLayout(2, 1));
		this.step = step;
		setBounds(x, y, width, height);
		add(newArrow(true, -1));
		add(newArrow(false, 1));
	}

	private UpDownButton newArrow(boolean isUp, final int move) {
		UpDownButton arrow = new UpDownButton(10, isUp);
		arrow.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setPosition(position + move);
				for (int i = 0; i < listeners.size(); i++) {
					((ScrollListener) listeners.elementAt(i)).scrollValueChange(position * step);
				}
			}
		});
		return arrow;
	}

	public void addListener(ScrollListener listener) {
		listeners.addElement(listener);
	}

	/**
	 * Moves to position (0 at least) without telling the listeners.
	 */
	public void setPosition(int position) {
		this.position = Math.max(0, position);
	}
}
