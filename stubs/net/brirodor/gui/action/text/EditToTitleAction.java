// Stands in for the missing framework class.
package net.brirodor.gui.action.text;

import javax.swing.text.JTextComponent;

public class EditToTitleAction extends EditAction {
	private static final long serialVersionUID = 1L;

	public EditToTitleAction(JTextComponent target) {
		super(false, target);
	}

	@Override
	protected boolean performEdit(StringBuilder text) {
		boolean wordStart = true;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			text.setCharAt(i, wordStart ? Character.toUpperCase(c) : Character.toLowerCase(c));
			wordStart = !Character.isLetterOrDigit(c);
		}
		return true;
	}
}
