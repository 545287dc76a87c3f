// Stands in for the missing framework class.
package net.brirodor.gui.action.text;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import net.brirodor.util.TextSearchParameterImpl;

public class EditReplaceAction extends EditAction {
	private static final long serialVersionUID = 1L;
	private final JTextComponent mTarget;
	private final TextSearchParameterImpl mParams;

	public EditReplaceAction(JTextComponent target, TextSearchParameterImpl params) {
		super(true, target);
		mTarget = target;
		mParams = params;
	}

	@Override
	protected boolean performEdit(StringBuilder text) {
		JTextField searchText = new JTextField(mParams.getSearchText(), 20);
		JTextField replacement = new JTextField(mParams.getReplacement(), 20);
		Object[] fields = { "Find:", searchText, "Replace with:", replacement };
		if (JOptionPane.showConfirmDialog(mTarget, fields, "Replace", JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
			return false;
		}
		mParams.setSearchText(searchText.getText());
		mParams.setReplacement(replacement.getText());
		if (searchText.getText().isEmpty()) {
			return false;
		}
		text.replace(0, text.length(), text.toString().replace(searchText.getText(), replacement.getText()));
		return true;
	}
}
