// Stands in for the missing framework class.
package net.brirodor.gui.action.text;

import java.awt.event.ActionEvent;

import javax.swing.text.JTextComponent;

import net.brirodor.gui.DesktopAction;
import net.brirodor.util.TextSearchParameterImpl;

public class FindPrevAction extends DesktopAction {
	private static final long serialVersionUID = 1L;
	private final JTextComponent mTarget;
	private final TextSearchParameterImpl mParams;

	public FindPrevAction(JTextComponent target, TextSearchParameterImpl params) {
		super(false);
		mTarget = target;
		mParams = params;
	}

	@Override
	protected void performAction(ActionEvent e) {
		String searchText = mParams.getSearchText();
		int found = mTarget.getText().lastIndexOf(searchText, mTarget.getSelectionStart() - searchText.length());
		if (found >= 0) {
			mTarget.select(found, found + searchText.length());
			mTarget.requestFocusInWindow();
		}
	}
}
