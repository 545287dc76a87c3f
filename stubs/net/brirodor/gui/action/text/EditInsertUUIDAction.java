// Stands in for the missing framework class.
package net.brirodor.gui.action.text;

import java.awt.event.ActionEvent;
import java.util.UUID;

import javax.swing.text.JTextComponent;

import net.brirodor.gui.DesktopAction;

public class EditInsertUUIDAction extends DesktopAction {
	private static final long serialVersionUID = 1L;
	private final JTextComponent mTarget;

	public EditInsertUUIDAction(JTextComponent target) {
		super(false);
		mTarget = target;
	}

	@Override
	protected void performAction(ActionEvent e) {
		mTarget.replaceSelection(UUID.randomUUID().toString());
	}
}
