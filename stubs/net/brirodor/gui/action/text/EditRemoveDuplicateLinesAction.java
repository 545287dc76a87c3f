// Stands in for the missing framework class.
package net.brirodor.gui.action.text;

import java.util.stream.Collectors;

import javax.swing.text.JTextComponent;

public class EditRemoveDuplicateLinesAction extends EditAction {
	private static final long serialVersionUID = 1L;

	public EditRemoveDuplicateLinesAction(JTextComponent target) {
		super(false, target);
	}

	@Override
	protected boolean performEdit(StringBuilder text) {
		String s = text.toString();
		text.replace(0, text.length(), s.lines().distinct().collect(Collectors.joining("\n", "", s.endsWith("\n") ? "\n" : "")));
		return true;
	}
}
