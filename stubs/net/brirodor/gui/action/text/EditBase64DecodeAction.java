// Stands in for the missing framework class.
package net.brirodor.gui.action.text;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.swing.text.JTextComponent;

public class EditBase64DecodeAction extends EditAction {
	private static final long serialVersionUID = 1L;

	public EditBase64DecodeAction(JTextComponent target) {
		super(false, target);
	}

	@Override
	protected boolean performEdit(StringBuilder text) {
		text.replace(0, text.length(), new String(Base64.getDecoder().decode(text.toString().trim()), StandardCharsets.UTF_8));
		return true;
	}
}
