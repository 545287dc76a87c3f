// Stands in for the missing framework class.
package net.brirodor.gui.action.text;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.swing.text.JTextComponent;

public class EditReverseLinesAction extends EditAction {
	private static final long serialVersionUID = 1L;

	public EditReverseLinesAction(JTextComponent target) {
		super(false, target);
	}

	@Override
	protected boolean performEdit(StringBuilder text) {
		String s = text.toString();
		Deque<String> lines = new ArrayDeque<>();
		s.lines().forEach(lines::push);
		text.replace(0, text.length(), String.join("\n", lines) + (s.endsWith("\n") ? "\n" : ""));
		return true;
	}
}
