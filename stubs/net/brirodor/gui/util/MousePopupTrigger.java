// Stands in for the missing framework class.
package net.brirodor.gui.util;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

public abstract class MousePopupTrigger extends MouseAdapter {
	private final JComponent mComponent;

	public MousePopupTrigger(JComponent component) {
		mComponent = component;
	}

	protected abstract JPopupMenu handlePopup(MouseEvent e);

	@Override
	public void mousePressed(MouseEvent e) {
		mouseReleased(e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (e.isPopupTrigger()) {
			handlePopup(e).show(mComponent, e.getX(), e.getY());
		}
	}
}
