// Stands in for the missing framework class.
package net.brirodor.gui.action.text;

import java.util.Base64;

import javax.swing.text.JTextComponent;

import net.brirodor.util.HexTool;

public class EditBase64DecodeHexAction extends EditAction {
	private static final long serialVersionUID = 1L;

	public EditBase64DecodeHexAction(JTextComponent target) {
		super(false, target);
	}

	@Override
	protected boolean performEdit(StringBuilder text) {
		text.replace(0, text.length(), HexTool.encode(Base64.getDecoder().decode(text.toString().trim())));
		return true;
	}
}
