// Stands in for the missing framework class.
package net.brirodor.gui.action.text;

import java.util.Base64;

import javax.swing.text.JTextComponent;

import net.brirodor.util.HexTool;

public class EditHexDecodeBase64Action extends EditAction {
	private static final long serialVersionUID = 1L;

	public EditHexDecodeBase64Action(JTextComponent target) {
		super(false, target);
	}

	@Override
	protected boolean performEdit(StringBuilder text) {
		text.replace(0, text.length(), Base64.getEncoder().encodeToString(HexTool.decode(text.toString())));
		return true;
	}
}
