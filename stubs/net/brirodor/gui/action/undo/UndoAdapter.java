// Stands in for the missing framework class.
package net.brirodor.gui.action.undo;

import javax.swing.event.UndoableEditEvent;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

public class UndoAdapter extends UndoManager {
	private static final long serialVersionUID = 1L;
	private final UndoAction mUndoAction = new UndoAction(this);
	private final RedoAction mRedoAction = new RedoAction(this);
	private Document mDocument;
	/** The edit that undo would take back at the saved point; null when there was none. */
	private UndoableEdit mSavedPoint;
	private boolean mbUndoOrRedoRunning;

	public void attachTo(JTextComponent component) {
		close();
		mDocument = component.getDocument();
		mDocument.addUndoableEditListener(this);
		discardAllEdits();
		updateActions();
	}

	public void close() {
		if (mDocument != null) {
			mDocument.removeUndoableEditListener(this);
		}
	}

	@Override
	public void undoableEditHappened(UndoableEditEvent e) {
		super.undoableEditHappened(e);
		updateActions();
	}

	public UndoAction getUndoAction() {
		return mUndoAction;
	}

	public RedoAction getRedoAction() {
		return mRedoAction;
	}

	public void markAsUnmodified() {
		mSavedPoint = editToBeUndone();
	}

	public boolean isModified() {
		return editToBeUndone() != mSavedPoint;
	}

	public boolean isUndoOrRedoActionRunning() {
		return mbUndoOrRedoRunning;
	}

	void undoOrRedo(boolean undo) {
		mbUndoOrRedoRunning = true;
		try {
			if (undo) {
				undo();
			} else {
				redo();
			}
		} finally {
			mbUndoOrRedoRunning = false;
			updateActions();
		}
	}

	private void updateActions() {
		mUndoAction.setEnabled(canUndo());
		mRedoAction.setEnabled(canRedo());
	}
}
