/*
 * Replaces the HTML named entities in the edit text with their Unicode characters, then writes the
 * result back into the same builder.
 */
package net.brirodor.plugins.filehandler.texteditor;

import javax.swing.text.JTextComponent;

import net.brirodor.gui.action.text.EditAction;
import net.brirodor.text.html.HtmlNamedEntities;

public final class EditHtmlDecodeAction extends EditAction {
	private static final long serialVersionUID = 8029614025921986515L;

	public EditHtmlDecodeAction(JTextComponent target) {
		super(false, target);
	}

	@Override
	protected boolean performEdit(StringBuilder modBase) throws Exception {
		String replacedStr = HtmlNamedEntities.getInstance().replaceEntitiesWithUnicode(modBase.toString());
		modBase.replace(0, modBase.length(), replacedStr);
		// Returns true even when no entity was found.
		return true;
	}
}
