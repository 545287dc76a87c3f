// Stands in for the missing framework class.
package net.brirodor.gui.action.text;

import java.awt.event.ActionEvent;

import javax.swing.text.JTextComponent;

import net.brirodor.gui.DesktopAction;

public abstract class EditAction extends DesktopAction {
	private static final long serialVersionUID = 1L;
	private final JTextComponent mTarget;

	protected EditAction(boolean opensDialog, JTextComponent target) {
		super(opensDialog);
		mTarget = target;
	}

	protected abstract boolean performEdit(StringBuilder text) throws Exception;

	@Override
	protected void performAction(ActionEvent e) throws Exception {
		int start = mTarget.getSelectionStart();
		int end = mTarget.getSelectionEnd();
		boolean whole = start == end;
		if (whole) {
			start = 0;
			end = mTarget.getDocument().getLength();
		}
		StringBuilder text = new StringBuilder(mTarget.getText(start, end - start));
		if (performEdit(text)) {
			mTarget.select(start, end);
			mTarget.replaceSelection(text.toString());
			// a selection stays selected
			mTarget.select(start, whole ? start : start + text.length());
		}
	}
}
