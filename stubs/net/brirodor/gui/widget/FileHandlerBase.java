// Stands in for the missing framework class.
package net.brirodor.gui.widget;

import java.awt.Component;
import java.io.File;
import java.util.Properties;

import javax.swing.JScrollPane;

public abstract class FileHandlerBase {
	private static final DialogPropertyRegistry DIALOG_SETTINGS = new DialogPropertyRegistry();
	private boolean mbReadOnly;
	private Component mComponent;

	public FileHandlerBase(boolean readOnly) {
		mbReadOnly = readOnly;
	}

	public Component getComponent() {
		if (mComponent == null) {
			Component ui = buildUserInterface();
			mComponent = needsScrollPane() ? new JScrollPane(ui) : ui;
		}
		return mComponent;
	}

	public void setFile(File file) throws FileHandlerNotSupportedException {
		setFileIntoControls(file, new FileType());
	}

	public boolean isReadOnly() {
		return mbReadOnly;
	}

	public void setReadOnly(boolean readOnly) {
		if (mbReadOnly != readOnly) {
			mbReadOnly = readOnly;
			notifyReadOnlyChanged();
		}
	}

	public Properties storeState() {
		Properties state = new Properties();
		storeStateInto(state);
		return state;
	}

	public void restoreState(Properties state) {
		restoreStateFrom(state);
	}

	public void saveSettings() {
	}

	public void close() {
	}

	public DialogPropertyRegistry getDialogSettings() {
		return DIALOG_SETTINGS;
	}

	public boolean needsScrollPane() {
		return true;
	}

	protected void notifyReadOnlyChanged() {
	}

	protected void storeStateInto(Properties target) {
	}

	protected void restoreStateFrom(Properties source) {
	}

	protected abstract Component buildUserInterface();

	protected abstract void setFileIntoControls(File file, FileType fileType) throws FileHandlerNotSupportedException;
}
