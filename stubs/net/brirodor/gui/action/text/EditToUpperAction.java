// Stands in for the missing framework class.
package net.brirodor.gui.action.text;

import javax.swing.text.JTextComponent;

public class EditToUpperAction extends EditAction {
	private static final long serialVersionUID = 1L;

	public EditToUpperAction(JTextComponent target) {
		super(false, target);
	}

	@Override
	protected boolean performEdit(StringBuilder text) {
		text.replace(0, text.length(), text.toString().toUpperCase());
		return true;
	}
}
