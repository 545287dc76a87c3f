// Stands in for the missing framework class.
package net.brirodor.gui.action.undo;

import java.awt.event.ActionEvent;

import net.brirodor.gui.DesktopAction;

public class RedoAction extends DesktopAction {
	private static final long serialVersionUID = 1L;
	private final UndoAdapter mAdapter;

	public RedoAction(UndoAdapter adapter) {
		super(false);
		mAdapter = adapter;
	}

	@Override
	protected void performAction(ActionEvent e) {
		mAdapter.undoOrRedo(false);
	}
}
