/*
 * Fills variables in the edit text using the application's variable replacer, with file variables
 * set from the editor's current source file only for the length of the call.
 */
package net.brirodor.plugins.filehandler.texteditor;

import net.brirodor.afw.Application;
import net.brirodor.gui.action.text.EditAction;
import net.brirodor.util.ReplacementMapper;

public final class ExpandVariablesAction extends EditAction {
	private static final long serialVersionUID = 3016375979788361288L;
	private final TextEditor mEditor;

	public ExpandVariablesAction(TextEditor editor) {
		super(false, editor.getTextArea());
		mEditor = editor;
	}

	@Override
	protected boolean performEdit(StringBuilder modBase) throws Exception {
		ReplacementMapper mapper = Application.getAppInstance().getVariableReplacer();
		mapper.setDynamicFileVariables(mEditor.getSourceFile());
		try {
			String unfilled = modBase.toString();
			String filled = mapper.fill(unfilled);
			if (unfilled.equals(filled)) {
				// Returning false when nothing was replaced leaves the text and its undo history
				// untouched.
				return false;
			}
			modBase.replace(0, modBase.length(), filled);
			return true;
		} finally {
			// The replacer belongs to the application instance, so its file variables are cleared
			// again even when fill throws.
			mapper.setDynamicFileVariables(null);
		}
	}
}
