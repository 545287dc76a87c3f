// Stands in for the missing framework class.
package net.brirodor.gui.widget;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public abstract class DocumentModifiedAdapter implements DocumentListener {
	public abstract void modifiedUpdate();

	@Override
	public void insertUpdate(DocumentEvent e) {
		modifiedUpdate();
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		modifiedUpdate();
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		modifiedUpdate();
	}
}
