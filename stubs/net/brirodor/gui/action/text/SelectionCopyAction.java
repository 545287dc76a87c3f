// Stands in for the missing framework class.
package net.brirodor.gui.action.text;

import java.awt.event.ActionEvent;

import javax.swing.text.JTextComponent;

import net.brirodor.gui.DesktopAction;

public class SelectionCopyAction extends DesktopAction {
	private static final long serialVersionUID = 1L;
	private final JTextComponent mTarget;

	public SelectionCopyAction(JTextComponent target) {
		super(false);
		mTarget = target;
	}

	@Override
	protected void performAction(ActionEvent e) {
		mTarget.copy();
	}
}
