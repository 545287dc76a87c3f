// Stands in for the missing framework class.
package net.brirodor.gui.widget;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JTextArea;

public class LineNumberScrollPaneHeaderView extends JComponent {
	private static final long serialVersionUID = 1L;
	private final JTextArea mTextArea;

	public LineNumberScrollPaneHeaderView(JTextArea textArea) {
		mTextArea = textArea;
		textArea.addCaretListener(e -> {
			revalidate();
			repaint();
		});
	}

	@Override
	public Dimension getPreferredSize() {
		FontMetrics metrics = getFontMetrics(mTextArea.getFont());
		return new Dimension(metrics.stringWidth(" " + mTextArea.getLineCount() + " "), mTextArea.getPreferredSize().height);
	}

	@Override
	protected void paintComponent(Graphics g) {
		g.setFont(mTextArea.getFont());
		FontMetrics metrics = g.getFontMetrics();
		for (int line = 0; line < mTextArea.getLineCount(); line++) {
			g.drawString(" " + (line + 1), 0, mTextArea.getInsets().top + line * metrics.getHeight() + metrics.getAscent());
		}
	}
}
