/*
 * Lets the user choose the editor's encoding in a dialog that opens with the active encoding
 * preselected and that accepts an empty selection.
 */
package net.brirodor.plugins.filehandler.texteditor;

import java.awt.event.ActionEvent;

import net.brirodor.gui.DesktopAction;
import net.brirodor.gui.widget.EncodingDialog;

public final class EncodingAction extends DesktopAction {
	private static final long serialVersionUID = 5865911572265255564L;
	private final TextEditor mEditor;

	public EncodingAction(TextEditor editor) {
		super(true);
		mEditor = editor;
	}

	@Override
	protected void performAction(ActionEvent e) throws Exception {
		EncodingDialog dialog = new EncodingDialog(mEditor);
		dialog.setSelectedEncodingName(mEditor.getActiveEncoding());
		dialog.setAllowEmptySelection(true);
		dialog.setVisible(true);
		if (dialog.isValid()) {
			// Only a valid dialog result is applied. setUserEncoding also marks the editor
			// modified, which can enable saving the text in the new encoding.
			mEditor.setUserEncoding(dialog.getSelectedEncodingName());
		}
	}
}
