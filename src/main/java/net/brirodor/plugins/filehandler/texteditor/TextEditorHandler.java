/*
 * Connects TextEditor to the file handler framework. The editor is created in buildUserInterface,
 * follows the handler's read-only flag, receives files through setFileIntoControls, and saves and
 * restores the caret as a line number plus an end-of-file flag in properties.
 */
package net.brirodor.plugins.filehandler.texteditor;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;

import net.brirodor.gui.widget.FileHandlerBase;
import net.brirodor.gui.widget.FileHandlerNotSupportedException;
import net.brirodor.gui.widget.FileType;
import net.brirodor.util.Logger;

public final class TextEditorHandler extends FileHandlerBase {
	private static final Logger LOG = Logger.getLogger(TextEditorHandler.class);
	/**
	 * Null until buildUserInterface runs. close, saveSettings, isModified and
	 * notifyReadOnlyChanged check for that, while the file and state methods expect the interface
	 * to be built already.
	 */
	private TextEditor editor;

	public TextEditorHandler() {
		super(false);
	}

	@Override
	public void close() {
		super.close();
		if (editor != null) {
			editor.close();
		}
	}

	@Override
	public void saveSettings() {
		super.saveSettings();
		if (editor != null) {
			editor.saveSettings(getDialogSettings());
		}
	}

	@Override
	public boolean needsScrollPane() {
		return false; // TextEditor uses and manages scrollpane internally
	}

	public final boolean isModified() {
		return editor != null && editor.isModified();
	}

	@Override
	protected void notifyReadOnlyChanged() {
		if (editor != null) {
			editor.setEditable(!isReadOnly());
		}
	}

	@Override
	protected Component buildUserInterface() {
		editor = new TextEditor(getDialogSettings());
		editor.setEditable(!isReadOnly());
		return editor;
	}

	@Override
	protected void setFileIntoControls(File file, FileType fileType) 
			throws FileHandlerNotSupportedException {
		try {
			editor.setFile(file);
		} catch (IOException ex) {
			LOG.warn("error loading file into controls: " + ex, ex);
			// A load failure is logged and wrapped in FileHandlerNotSupportedException, the only
			// checked exception this method declares.
			throw new FileHandlerNotSupportedException(ex);
		}
	}

	@Override
	protected void storeStateInto(Properties target) {
		super.storeStateInto(target);
		JTextArea ta = editor.getTextArea();
		try {
			int caretPos = ta.getCaretPosition();
			// The end-of-file flag is kept apart from the line, so a caret at the very end is
			// restored to the end even if the file has grown.
			boolean isEofSelected = (caretPos == ta.getDocument().getLength());
			int line = ta.getLineOfOffset(caretPos);

			target.setProperty("line", "" + line);
			target.setProperty("eof", "" + isEofSelected);
		} catch (BadLocationException ignored) {
			// state is not stored
		}
	}

	@Override
	protected void restoreStateFrom(Properties source) {
		super.restoreStateFrom(source);
		JTextArea ta = editor.getTextArea();
		try {
			// A missing or non-numeric "line" makes parseInt throw NumberFormatException, and the
			// caret is left unchanged. Lines count from zero, so line=3 with eof=false puts the
			// caret at the start of the fourth line.
			int line = Integer.parseInt(source.getProperty("line"));
			boolean isEofSelected = "true".equals(source.getProperty("eof"));

			int caretPos = 0;
			int docLen = ta.getDocument().getLength();

			if (isEofSelected) {
				caretPos = docLen;
			} else {
				caretPos = ta.getLineStartOffset(line);
			}
			ta.setCaretPosition(caretPos);
		} catch (BadLocationException | NumberFormatException ignored) {
		}
	}
}
