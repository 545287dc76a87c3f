// Stands in for the missing framework class.
package net.brirodor.gui.widget;

import java.awt.Component;
import java.nio.charset.Charset;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class EncodingDialog extends JDialog {
	private static final long serialVersionUID = 1L;
	private final JComboBox<String> mChoice = new JComboBox<>(Charset.availableCharsets().keySet().toArray(new String[0]));
	private boolean mbAllowEmptySelection;
	private boolean mbConfirmed;

	public EncodingDialog(Component owner) {
		super(SwingUtilities.getWindowAncestor(owner), "Encoding", ModalityType.APPLICATION_MODAL);
		JOptionPane pane = new JOptionPane(mChoice, JOptionPane.QUESTION_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
		pane.addPropertyChangeListener(JOptionPane.VALUE_PROPERTY, e -> {
			mbConfirmed = Integer.valueOf(JOptionPane.OK_OPTION).equals(e.getNewValue())
					&& (mbAllowEmptySelection || getSelectedEncodingName() != null);
			dispose();
		});
		setContentPane(pane);
		pack();
		setLocationRelativeTo(owner);
	}

	public void setSelectedEncodingName(String name) {
		// on the model, which keeps "" even before setAllowEmptySelection adds it to the list
		mChoice.getModel().setSelectedItem(name == null ? "" : Charset.forName(name).name());
	}

	public String getSelectedEncodingName() {
		String name = (String) mChoice.getSelectedItem();
		return name == null || name.isEmpty() ? null : name;
	}

	public void setAllowEmptySelection(boolean allow) {
		if (allow && !mbAllowEmptySelection) {
			mChoice.insertItemAt("", 0);
		} else if (!allow && mbAllowEmptySelection) {
			mChoice.removeItem("");
		}
		mbAllowEmptySelection = allow;
	}

	@Override
	public boolean isValid() {
		return mbConfirmed;
	}
}
