// Stands in for the missing framework class.
package net.brirodor.gui.action.text;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

import net.brirodor.gui.DesktopAction;
import net.brirodor.util.TextSearchParameterImpl;

public class FindAction extends DesktopAction {
	private static final long serialVersionUID = 1L;
	private final JTextComponent mTarget;
	private final TextSearchParameterImpl mParams;

	public FindAction(JTextComponent target, TextSearchParameterImpl params) {
		super(true);
		mTarget = target;
		mParams = params;
	}

	@Override
	protected void performAction(ActionEvent e) {
		String searchText = JOptionPane.showInputDialog(mTarget, "Find:", mParams.getSearchText());
		if (searchText != null) {
			mParams.setSearchText(searchText);
			new FindNextAction(mTarget, mParams).actionPerformed(e);
		}
	}
}
