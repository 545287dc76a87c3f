// Stands in for the missing framework class.
package net.brirodor.gui.action.text;

import javax.swing.text.JTextComponent;

public class EditReverseTextAction extends EditAction {
	private static final long serialVersionUID = 1L;

	public EditReverseTextAction(JTextComponent target) {
		super(false, target);
	}

	@Override
	protected boolean performEdit(StringBuilder text) {
		text.reverse();
		return true;
	}
}
