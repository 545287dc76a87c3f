package net.brirodor.plugins.filehandler.texteditor;

import java.nio.charset.StandardCharsets;

import javax.swing.text.JTextComponent;

import net.brirodor.gui.action.text.EditAction;
import net.brirodor.text.html.HtmlNamedEntities;
import net.brirodor.util.HexTool;

public final class EditHtmlEncodeAction extends EditAction {
	private static final long serialVersionUID = 6286232558085230417L;

	public EditHtmlEncodeAction(JTextComponent target) {
		super(false, target);
	}

	@Override
	protected boolean performEdit(StringBuilder modBase) throws Exception {
		String replacedStr;
		// A single character becomes a hex numeric entity; any other text is mapped to named
		// entities.
		if (modBase.length() != 1) {
			replacedStr = HtmlNamedEntities.getInstance().replaceUnicodeWithEntities(modBase.toString());
		} else {
			// prepare conversion to hex-number entity; UTF-16BE bytes give the character's own code:
			replacedStr = "&#x" + HexTool.encode(modBase.toString().getBytes(StandardCharsets.UTF_16BE)) + ";";
		}
		modBase.replace(0, modBase.length(), replacedStr);
		return true;
	}
}
