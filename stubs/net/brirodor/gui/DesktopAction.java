// Stands in for the missing framework class.
package net.brirodor.gui;

import java.awt.event.ActionEvent;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import net.brirodor.util.Logger;

public abstract class DesktopAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	private static final Map<String, String> ACCELERATORS = Map.of("Save", "ctrl S", "Reload", "F5", "Find", "ctrl F",
			"FindNext", "F3", "FindPrev", "shift F3", "Replace", "ctrl H", "SelectAll", "ctrl A");

	protected DesktopAction(boolean opensDialog) {
		String name = getClass().getSimpleName().replaceAll("FileEditor|Edit|Action", "");
		String label = name.replaceAll("(?<=[a-z0-9])(?=[A-Z])", " ") + (opensDialog ? "..." : "");
		putValue(NAME, label);
		putValue(SHORT_DESCRIPTION, label);
		if (ACCELERATORS.containsKey(name)) {
			putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(ACCELERATORS.get(name)));
		}
	}

	protected abstract void performAction(ActionEvent e) throws Exception;

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			performAction(e);
		} catch (Exception ex) {
			Logger.getLogger(getClass()).warn(getValue(NAME) + " failed: " + ex, ex);
			JOptionPane.showMessageDialog(null, ex.toString(), (String) getValue(NAME), JOptionPane.ERROR_MESSAGE);
		}
	}

	public void attachToInputMapOf(JComponent c, String key) {
		c.getActionMap().put(key, this);
		KeyStroke accelerator = (KeyStroke) getValue(ACCELERATOR_KEY);
		if (accelerator != null) {
			c.getInputMap().put(accelerator, key);
		}
	}

	public void attachToInputMapOf(JComponent c, String key, int keyCode, int modifiers) {
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(keyCode, modifiers));
		attachToInputMapOf(c, key);
	}
}
