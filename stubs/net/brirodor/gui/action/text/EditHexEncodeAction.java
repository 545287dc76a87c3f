// Stands in for the missing framework class.
package net.brirodor.gui.action.text;

import java.nio.charset.StandardCharsets;

import javax.swing.text.JTextComponent;

import net.brirodor.util.HexTool;

public class EditHexEncodeAction extends EditAction {
	private static final long serialVersionUID = 1L;

	public EditHexEncodeAction(JTextComponent target) {
		super(false, target);
	}

	@Override
	protected boolean performEdit(StringBuilder text) {
		text.replace(0, text.length(), HexTool.encode(text.toString().getBytes(StandardCharsets.UTF_8)));
		return true;
	}
}
