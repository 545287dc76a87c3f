// Stands in for the missing framework class.
package net.brirodor.gui.widget;

import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;

public class TextComponentColumnTracker extends JLabel {
	private static final long serialVersionUID = 1L;

	public TextComponentColumnTracker(JTextArea textArea) {
		super("1");
		textArea.addCaretListener(e -> {
			try {
				setText("" + (e.getDot() - textArea.getLineStartOffset(textArea.getLineOfOffset(e.getDot())) + 1));
			} catch (BadLocationException ignored) {
			}
		});
	}
}
