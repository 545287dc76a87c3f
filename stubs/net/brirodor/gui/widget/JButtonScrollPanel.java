// Stands in for the missing framework class.
package net.brirodor.gui.widget;

import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.JToolBar;

public class JButtonScrollPanel extends JScrollPane {
	private static final long serialVersionUID = 1L;

	public JButtonScrollPanel(JToolBar toolBar) {
		super(toolBar, VERTICAL_SCROLLBAR_NEVER, HORIZONTAL_SCROLLBAR_AS_NEEDED);
		setBorder(null);
	}

	@Override
	public Dimension getPreferredSize() {
		// no width of its own; narrower than the toolbar, it is as high as both it and the scroll bar
		Dimension toolBar = getViewport().getView().getPreferredSize();
		int scrollBar = getWidth() < toolBar.width ? getHorizontalScrollBar().getPreferredSize().height : 0;
		return new Dimension(0, toolBar.height + scrollBar);
	}
}
