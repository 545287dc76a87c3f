// Stands in for the missing framework class.
package net.brirodor.gui.widget;

import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.text.DefaultEditorKit;

import net.brirodor.util.EOL;

public class TextComponentLineEndingTracker extends JButton {
	private static final long serialVersionUID = 1L;
	private final JTextArea mTextArea;

	public TextComponentLineEndingTracker(JTextArea textArea) {
		mTextArea = textArea;
		setBorder(null);
		setFont(getFont().deriveFont(8f));
		textArea.addPropertyChangeListener("document", e -> displayLineEnding());
		addActionListener(e -> {
			setLineEnding(EOL.values()[(getLineEnding().ordinal() + 1) % EOL.values().length]);
			displayLineEnding();
		});
		displayLineEnding();
	}

	private EOL getLineEnding() {
		Object eol = mTextArea.getDocument().getProperty(DefaultEditorKit.EndOfLineStringProperty);
		for (EOL candidate : EOL.values()) {
			if (candidate.getString().equals(eol)) {
				return candidate;
			}
		}
		return EOL.getSystemEOL();
	}

	public void setLineEnding(EOL eol) {
		mTextArea.getDocument().putProperty(DefaultEditorKit.EndOfLineStringProperty, eol.getString());
	}

	public void displayLineEnding() {
		setText(getLineEnding().name());
		setToolTipText(getText());
	}
}
