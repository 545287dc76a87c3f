// Stands in for the missing framework class.
package net.brirodor.gui.widget;

import java.awt.event.ActionEvent;

import net.brirodor.gui.DesktopAction;

public class FileEditorActionSave extends DesktopAction {
	private static final long serialVersionUID = 1L;
	private final FileEditorHelperBase mHelper;

	public FileEditorActionSave(FileEditorHelperBase helper) {
		super(false);
		mHelper = helper;
	}

	@Override
	protected void performAction(ActionEvent e) throws Exception {
		mHelper.doSaveTo(mHelper.getState().getFile());
	}
}
