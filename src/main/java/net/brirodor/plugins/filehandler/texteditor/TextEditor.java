/*
 * Builds a Swing text editor panel around a JTextArea, with a line-number header, column and
 * line-ending trackers in the lower corners, a toolbar and a popup menu of text actions. Its
 * editable, modified and file state lives in the TextEditorHelper, which also calls back into
 * saveTo and setFile. setFile reads a file through a byte-order-mark aware reader, which replaces
 * the Document, reattaches the modification listener and undo handler, and puts the caret back
 * near its old row and column when the same file is reloaded. saveTo writes with the active
 * encoding, which is the user's choice if set and otherwise the detected one. After every state
 * change, updateButtons brings the save and reload actions and the reload label's star marker in
 * line with that state.
 */
package net.brirodor.plugins.filehandler.texteditor;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import net.brirodor.gui.DesktopApplication;
import net.brirodor.gui.action.text.EditBase64DecodeAction;
import net.brirodor.gui.action.text.EditBase64DecodeHexAction;
import net.brirodor.gui.action.text.EditBase64EncodeAction;
import net.brirodor.gui.action.text.EditFormatTableAction;
import net.brirodor.gui.action.text.EditFormatXmlAction;
import net.brirodor.gui.action.text.EditHexDecodeAction;
import net.brirodor.gui.action.text.EditHexDecodeBase64Action;
import net.brirodor.gui.action.text.EditHexEncodeAction;
import net.brirodor.gui.action.text.EditInsertUUIDAction;
import net.brirodor.gui.action.text.EditRemoveDuplicateLinesAction;
import net.brirodor.gui.action.text.EditReplaceAction;
import net.brirodor.gui.action.text.EditReverseLinesAction;
import net.brirodor.gui.action.text.EditReverseTextAction;
import net.brirodor.gui.action.text.EditSortLinesAction;
import net.brirodor.gui.action.text.EditToLowerAction;
import net.brirodor.gui.action.text.EditToTitleAction;
import net.brirodor.gui.action.text.EditToUpperAction;
import net.brirodor.gui.action.text.FindAction;
import net.brirodor.gui.action.text.FindNextAction;
import net.brirodor.gui.action.text.FindPrevAction;
import net.brirodor.gui.action.text.IndentInAction;
import net.brirodor.gui.action.text.IndentOutAction;
import net.brirodor.gui.action.text.SelectAllAction;
import net.brirodor.gui.action.text.SelectNoneAction;
import net.brirodor.gui.action.text.SelectionCopyAction;
import net.brirodor.gui.action.text.SelectionCutAction;
import net.brirodor.gui.action.text.SelectionPasteAction;
import net.brirodor.gui.action.undo.RedoAction;
import net.brirodor.gui.action.undo.UndoAction;
import net.brirodor.gui.action.undo.UndoAdapter;
import net.brirodor.gui.util.MousePopupTrigger;
import net.brirodor.gui.widget.DialogPropertyRegistry;
import net.brirodor.gui.widget.DocumentModifiedAdapter;
import net.brirodor.gui.widget.FileEditorActionReload;
import net.brirodor.gui.widget.FileEditorActionSave;
import net.brirodor.gui.widget.JButtonScrollPanel;
import net.brirodor.gui.widget.LineNumberScrollPaneHeaderView;
import net.brirodor.gui.widget.TextComponentColumnTracker;
import net.brirodor.gui.widget.TextComponentLineEndingTracker;
import net.brirodor.util.ArgumentTool;
import net.brirodor.util.EOL;
import net.brirodor.util.StreamTool;
import net.brirodor.util.TextSearchParameterImpl;

public class TextEditor extends JPanel {
	private static final long serialVersionUID = -6006676161227798127L;
	/**
	 * Holds the editable, modified, file and load-time state that isEditable, isModified and
	 * getSourceFile read.
	 */
	private final TextEditorHelper mHelper;
	private final TextSearchParameterImpl mSearchParams;
	private JTextArea mTextArea;
	/**
	 * Attached again to each new Document, and asked in the document listener whether a change
	 * counts as a modification.
	 */
	UndoAdapter mUndoHandler;
	private JButton mSaveBtn;
	private JButton mReloadBtn;
	/**
	 * The plain reload label, captured once, so updateButtons can add or drop the star without
	 * stacking it.
	 */
	private String mReloadBtnText;
	private TextComponentLineEndingTracker mLineEndingTracker;
	/**
	 * Taken from the reader on each load of an existing file, and replaced by a UTF user encoding
	 * after a save.
	 */
	private String mDetectedEncoding;
	/**
	 * Null unless the user picked an encoding; when set, it wins over the detected encoding.
	 */
	private String mUserEncoding;
	/**
	 * True only after setFile loaded an existing regular file; for any other path, save and reload
	 * stay disabled.
	 */
	private boolean mbAllowSaveToExistingFile;

	public TextEditor(DialogPropertyRegistry settings) {
		setLayout(new BorderLayout());

		mHelper = new TextEditorHelper(this);
		// A new editor starts editable and unmodified, before any document listener can fire.
		mHelper.getWriteableState().setEditable(true);
		mHelper.getWriteableState().setModified(false);
		mUndoHandler = new UndoAdapter();
		mTextArea = new JTextArea("", 24, 80);
		mTextArea.setEditable(true);
		mTextArea.setFont(Font.decode("Monospaced-PLAIN-12"));
		mTextArea.setDragEnabled(true);
		// Needs the text area to exist because it registers on its current Document; it runs again
		// whenever the Document is replaced.
		attachDocumentHandlers();

		Cursor cursor = Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR);
		mTextArea.setCursor(cursor);

		mLineEndingTracker = new TextComponentLineEndingTracker(mTextArea);
		// A "text" property change from the line-ending tracker is treated as an edit and marks
		// the editor modified.
		mLineEndingTracker.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				if ("text".equals(evt.getPropertyName())) {
					setModified(true);
				}
			}
		});
		// Both scrollbars are always shown, so both lower corners exist to hold the column tracker
		// and the line-ending tracker.
		JScrollPane scrollPane = new JScrollPane(mTextArea, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		scrollPane.setRowHeaderView(new LineNumberScrollPaneHeaderView(mTextArea));
		scrollPane.setCorner(JScrollPane.LOWER_LEFT_CORNER, new TextComponentColumnTracker(mTextArea));
		scrollPane.setCorner(JScrollPane.LOWER_RIGHT_CORNER, mLineEndingTracker);

		add(scrollPane, BorderLayout.CENTER);

		// create buttons
		JToolBar toolBar = new JToolBar();
		toolBar.setFloatable(false);
		toolBar.setRollover(true);

		// The same parameter object is shared by find, find next, find previous and replace, so a
		// search set up in one is used by the others; saveSettings stores it back.
		mSearchParams = settings.getTextSearchParameter();

		// create actions:
		FileEditorActionSave editorActionSave = new FileEditorActionSave(mHelper);
		FileEditorActionReload editorActionReload = new FileEditorActionReload(mHelper);
		EncodingAction encodingAction = new EncodingAction(this);
		FindAction findAction = new FindAction(mTextArea, mSearchParams);
		FindNextAction findNextAction = new FindNextAction(mTextArea, mSearchParams);
		FindPrevAction findPrevAction = new FindPrevAction(mTextArea, mSearchParams);
		EditReplaceAction replaceAction = new EditReplaceAction(mTextArea, mSearchParams);
		ExpandVariablesAction expandVariablesAction = new ExpandVariablesAction(this);
		EditToLowerAction toLowerAction = new EditToLowerAction(mTextArea);
		EditToUpperAction toUpperAction = new EditToUpperAction(mTextArea);
		EditToTitleAction toTitleAction = new EditToTitleAction(mTextArea);
		EditBase64EncodeAction editBase64EncodeAction = new EditBase64EncodeAction(mTextArea);
		EditBase64DecodeAction editBase64DecodeAction = new EditBase64DecodeAction(mTextArea);
		EditBase64DecodeHexAction editBase64DecodeHexAction = new EditBase64DecodeHexAction(mTextArea);
		EditHexEncodeAction editHexEncodeAction = new EditHexEncodeAction(mTextArea);
		EditHexDecodeAction editHexDecodeAction = new EditHexDecodeAction(mTextArea);
		EditHexDecodeBase64Action editHexDecodeBase64Action = new EditHexDecodeBase64Action(mTextArea);
		EditHtmlEncodeAction editHtmlEncodeAction = new EditHtmlEncodeAction(mTextArea);
		EditHtmlDecodeAction editHtmlDecodeAction = new EditHtmlDecodeAction(mTextArea);
		EditRemoveDuplicateLinesAction editRemoveDuplicateLinesAction = new EditRemoveDuplicateLinesAction(mTextArea);
		EditSortLinesAction editSortLinesAction = new EditSortLinesAction(mTextArea);
		EditReverseLinesAction editReverseLinesAction = new EditReverseLinesAction(mTextArea);
		EditReverseTextAction editReverseTextAction = new EditReverseTextAction(mTextArea);
		EditFormatTableAction editFormatTableAction = new EditFormatTableAction(mTextArea);
		EditFormatXmlAction editFormatXmlAction = new EditFormatXmlAction(mTextArea);
		EditInsertUUIDAction editInsertUUIDAction = new EditInsertUUIDAction(mTextArea);
		IndentInAction indentInAction = new IndentInAction(mTextArea);
		IndentOutAction indentOutAction = new IndentOutAction(mTextArea);

		// more actions for popup menu:
		SelectionCopyAction copyAction = new SelectionCopyAction(mTextArea);
		SelectionCutAction cutAction = new SelectionCutAction(mTextArea);
		SelectionPasteAction pasteAction = new SelectionPasteAction(mTextArea);

		UndoAction undoAction = mUndoHandler.getUndoAction();
		RedoAction redoAction = mUndoHandler.getRedoAction();

		SelectAllAction selectAllAction = new SelectAllAction(mTextArea);
		SelectNoneAction selectNoneAction = new SelectNoneAction(mTextArea);

		// attach action to keyboard:
		editorActionSave.attachToInputMapOf(mTextArea, "SaveToFile");
		editorActionReload.attachToInputMapOf(mTextArea, "Reload");
		findAction.attachToInputMapOf(mTextArea, "Find");
		findNextAction.attachToInputMapOf(mTextArea, "FindNext");
		findPrevAction.attachToInputMapOf(mTextArea, "FindPrev");
		replaceAction.attachToInputMapOf(mTextArea, "Replace");
		// Alt+Up and Alt+Down change case, Alt+Left and Alt+Right indent, and Ctrl+Alt+Right is
		// title case. The extra Ctrl is what keeps title case apart from indent-in.
		toLowerAction.attachToInputMapOf(mTextArea, "ToLower", KeyEvent.VK_DOWN, KeyEvent.ALT_MASK);
		toUpperAction.attachToInputMapOf(mTextArea, "ToUpper", KeyEvent.VK_UP, KeyEvent.ALT_MASK);
		toTitleAction.attachToInputMapOf(mTextArea, "ToTitle", KeyEvent.VK_RIGHT, KeyEvent.ALT_MASK + KeyEvent.CTRL_MASK);
		editSortLinesAction.attachToInputMapOf(mTextArea, "SortLines", KeyEvent.VK_F9, 0);
		editFormatTableAction.attachToInputMapOf(mTextArea, "FormatTable", KeyEvent.VK_T, KeyEvent.CTRL_MASK);
		indentInAction.attachToInputMapOf(mTextArea, "IndentIn", KeyEvent.VK_RIGHT, KeyEvent.ALT_MASK);
		indentOutAction.attachToInputMapOf(mTextArea, "IndentOut", KeyEvent.VK_LEFT, KeyEvent.ALT_MASK);
		selectAllAction.attachToInputMapOf(mTextArea, "SelectAll");

		// create popupmenu on right mouse click:
		mTextArea.addMouseListener(new MousePopupTrigger(mTextArea) {
			@Override
			protected JPopupMenu handlePopup(MouseEvent e) {
				JPopupMenu menu = new JPopupMenu();
				menu.add(copyAction);
				menu.add(cutAction);
				menu.add(pasteAction);
				menu.addSeparator();
				menu.add(undoAction);
				menu.add(redoAction);
				menu.addSeparator();
				menu.add(selectAllAction);
				menu.add(selectNoneAction);
				menu.addSeparator();
				menu.add(editInsertUUIDAction);
				menu.addSeparator();
				menu.add(editSortLinesAction);
				menu.add(editRemoveDuplicateLinesAction);
				menu.add(editReverseLinesAction);
				menu.add(editReverseTextAction);
				menu.addSeparator();
				menu.add(editFormatTableAction);
				menu.add(editFormatXmlAction);
				menu.addSeparator();
				menu.add(editBase64DecodeHexAction);
				menu.add(editHexDecodeBase64Action);
				return menu;
			}
		});

		// create actual buttons:
		mSaveBtn = new JButton(editorActionSave);
		mReloadBtn = new JButton(editorActionReload);
		mReloadBtnText = mReloadBtn.getText();
		JButton encodingBtn = new JButton(encodingAction);
		JButton findBtn = new JButton(findAction);
		JButton findNextBtn = new JButton(findNextAction);
		JButton findPrevBtn = new JButton(findPrevAction);
		JButton replaceBtn = new JButton(replaceAction);

		toolBar.add(mSaveBtn);
		toolBar.add(mReloadBtn);
		toolBar.add(encodingBtn);
		toolBar.addSeparator();
		toolBar.add(findBtn);
		toolBar.add(findNextBtn);
		toolBar.add(findPrevBtn);
		toolBar.add(replaceBtn);
		toolBar.addSeparator();
		JButton expandVariablesBtn = new JButton(expandVariablesAction);
		toolBar.add(expandVariablesBtn);
		toolBar.addSeparator();
		JButton toLowerBtn = new JButton(toLowerAction);
		toolBar.add(toLowerBtn);
		JButton toUpperBtn = new JButton(toUpperAction);
		toolBar.add(toUpperBtn);
		JButton toTitleBtn = new JButton(toTitleAction);
		toolBar.add(toTitleBtn);
		toolBar.addSeparator();
		JButton editBase64EncodeBtn = new JButton(editBase64EncodeAction);
		toolBar.add(editBase64EncodeBtn);
		JButton editBase64DecodeBtn = new JButton(editBase64DecodeAction);
		toolBar.add(editBase64DecodeBtn);
		toolBar.addSeparator();
		JButton editHexEncodeBtn = new JButton(editHexEncodeAction);
		toolBar.add(editHexEncodeBtn);
		JButton editHexDecodeBtn = new JButton(editHexDecodeAction);
		toolBar.add(editHexDecodeBtn);
		toolBar.addSeparator();
		JButton editHtmlEncodeBtn = new JButton(editHtmlEncodeAction);
		toolBar.add(editHtmlEncodeBtn);
		JButton editHtmlDecodeBtn = new JButton(editHtmlDecodeAction);
		toolBar.add(editHtmlDecodeBtn);
		toolBar.addSeparator();
		JButton indentInBtn = new JButton(indentInAction);
		toolBar.add(indentInBtn);
		JButton indentOutBtn = new JButton(indentOutAction);
		toolBar.add(indentOutBtn);

		// show the help texts of the toolbar actions in the status bar:
		DesktopApplication desktop = DesktopApplication.getDesktopInstance();
		desktop.displayHelpTextInStatusbarForActionItemsOf(toolBar);

		// This call needs mSaveBtn and mReloadBtn, so it can only run once the buttons exist. With
		// no file loaded, mbAllowSaveToExistingFile is false, so both save and reload start
		// disabled.
		updateButtons(); // required to set stored actions to disabled

		final JButtonScrollPanel panel = new JButtonScrollPanel(toolBar);
		add(panel, BorderLayout.NORTH);
	}

	public void saveSettings(DialogPropertyRegistry target) {
		target.setTextSearchParameter(mSearchParams);
	}

	public void close() {
		// Called from TextEditorHandler.close to release the undo handler.
		mUndoHandler.close();
	}

	public final boolean isEditable() {
		return mHelper.getState().isEditable();
	}

	public final void setEditable(boolean isEditable) {
		// Only a real change updates the state and refreshes the buttons.
		if (isEditable() != isEditable) {
			mHelper.getWriteableState().setEditable(isEditable);
			updateButtons();
		}
	}

	public final boolean isModified() {
		return mHelper.getState().isModified();
	}

	/**
	 * TextEditorHelper uses this to clear the flag after a save. As with setEditable, nothing
	 * happens unless the value changes.
	 */
	void setModified(boolean modified) {
		if (isModified() != modified) {
			mHelper.getWriteableState().setModified(modified);
			updateButtons();
		}
	}

	/**
	 * Save needs all three: a file that existed when loaded, editable, and modified. For example,
	 * a loaded read-only file with edits still has save disabled. Reload depends only on the file
	 * having existed, and its label ends in " *" while the text is modified.
	 */
	private void updateButtons() {
		mSaveBtn.getAction().setEnabled(mbAllowSaveToExistingFile && isEditable() && isModified());
		mReloadBtn.getAction().setEnabled(mbAllowSaveToExistingFile);

		mReloadBtn.setText(mReloadBtnText + (isModified() ? " *" : ""));
	}

	public final String getUserEncoding() {
		return mUserEncoding;
	}

	public final void setUserEncoding(String encoding) {
		mUserEncoding = ArgumentTool.nonEmptyWhenTrimmedOrNull(encoding);
		setModified(true); // set modified=true -> updates the buttons and enables the save button
	}

	public final String getDetectedEncoding() {
		return mDetectedEncoding;
	}

	/**
	 * Can return null when no user encoding is set and no existing file has been loaded yet.
	 */
	public final String getActiveEncoding() {
		// user or detected encoding:
		return (mUserEncoding != null) ? mUserEncoding : mDetectedEncoding;
	}

	public final File getSourceFile() {
		// The file last passed to setFile, whether or not it existed.
		return mHelper.getState().getFile();
	}

	public final JTextArea getTextArea() {
		return mTextArea;
	}

	/**
	 * A path that is not a regular file becomes the target with an empty document and no save or
	 * reload. An existing file is read in, and when it is the same file as before, the caret is
	 * moved back near its old place. IOException from opening or reading reaches the caller, and
	 * the stream is closed in finally once it was opened.
	 */
	public void setFile(File file) throws IOException {
		if (!file.isFile()) {
			mHelper.getWriteableState().setFile(file);
			mTextArea.setDocument(new PlainDocument());
			// setDocument and read replace the Document, so the listener and undo handler are
			// attached to the new one.
			attachDocumentHandlers();
			mbAllowSaveToExistingFile = false;
			mHelper.getWriteableState().setModified(false);
			// Needed because mbAllowSaveToExistingFile changed, and the state was set directly, so
			// no setModified call would have refreshed the buttons.
			updateButtons();
		} else {
			mbAllowSaveToExistingFile = true;
			FileInputStream fis = new FileInputStream(file);
			try {
				// Compared while the helper still holds the previous file, which is replaced
				// further down.
				boolean sameFile = file.equals(getSourceFile());
				int prevCaretPos = 0;
				int prevCaretLine = 0;
				int prevLineStartPos = 0;
				boolean prevFileEndSelected = false;
				if (sameFile) {
					prevCaretPos = mTextArea.getCaretPosition();
					// A caret at the end of the document is remembered on its own, so it stays at
					// the end even if the reloaded file is longer.
					prevFileEndSelected = prevCaretPos == mTextArea.getDocument().getLength();
					try {
						prevCaretLine = mTextArea.getLineOfOffset(prevCaretPos);
						prevLineStartPos = mTextArea.getLineStartOffset(prevCaretLine);
					} catch (BadLocationException e) {
					}
				}
				// The column within the old line; for example, caret 57 on a line starting at 50
				// gives column 7. For a different file all three values stay 0.
				int prevCaretColumn = prevCaretPos - prevLineStartPos;

				mHelper.getWriteableState().setFile(file);
				// The active encoding at this moment, either the user's choice or the previously
				// detected one, is handed to the reader. The reader's own encoding then becomes
				// the detected encoding.
				InputStreamReader isr = StreamTool.autoDetectEncodingFromUnicodeByteOrderMark(fis, getActiveEncoding(),
						true);
				mDetectedEncoding = isr.getEncoding();
				mTextArea.read(isr, null);
				attachDocumentHandlers();
				// An empty file has no line ending to detect, so the system line ending is shown.
				if (file.length() == 0) {
					mLineEndingTracker.setLineEnding(EOL.getSystemEOL());
					mLineEndingTracker.displayLineEnding();
				}

				int newCaretPos = 0;
				if (sameFile) {
					int docLen = mTextArea.getDocument().getLength();
					// For example, with an old caret at 120 and a reloaded document of 100
					// characters, the else branch puts the caret at 100.
					if (prevCaretPos < docLen && !prevFileEndSelected) {
						try {
							// if the reloaded file has fewer lines, the caret goes to the start of its last line,
							// otherwise to the old row and column, limited to the end of that line.
							int newLineOfLastExistingChar = mTextArea.getLineOfOffset(docLen);
							if (newLineOfLastExistingChar < prevCaretLine) {
								newCaretPos = mTextArea.getLineStartOffset(newLineOfLastExistingChar);
							} else {
								int lineStartOffset = mTextArea.getLineStartOffset(prevCaretLine);
								int lineEndOffset = mTextArea.getLineEndOffset(prevCaretLine);
								newCaretPos = lineStartOffset + prevCaretColumn;
								// The line end offset lies past the newline, so end - 1 is the
								// last position on the line. For example, on a line from 40 to 46
								// with column 9, 49 is clamped to 45.
								if (newCaretPos >= lineEndOffset) {
									newCaretPos = lineEndOffset - 1;
								}
							}
						} catch (BadLocationException e) {
						}
					} else {
						// caret was at the end of the file or beyond the new length: keep it at the end
						newCaretPos = docLen;
					}
				}
				// For a different file newCaretPos is still 0, so the caret starts at the top.
				mTextArea.setCaretPosition(newCaretPos);
				mHelper.getWriteableState().setTimeOfLoadedVersion(file.lastModified());
				mHelper.getWriteableState().setModified(false); // discard changes from notification
				updateButtons();
			} finally {
				fis.close();
			}
		}
	}

	public void saveTo(OutputStream outStr) throws IOException {
		// Flushes both the writer and the caller's stream but closes neither; TextEditorHelper
		// closes the file stream.
		OutputStreamWriter osr = StreamTool.writeUnicodeByteOrderMark(outStr, getActiveEncoding());
		mTextArea.write(osr);

		osr.flush();
		outStr.flush();

		// For example, a user choice of "UTF-8" becomes the detected encoding and the user choice
		// is cleared. A choice of "ISO-8859-1" stays the user encoding for later saves.
		if (mUserEncoding != null && mUserEncoding.toLowerCase().startsWith("utf")) {
			// a user selected UTF encoding becomes the detected encoding from now on
			mDetectedEncoding = mUserEncoding;
			mUserEncoding = null;
		}

		// no more modified unless user edits the text:
		mUndoHandler.markAsUnmodified();
	}

	/**
	 * Must run once for each new Document, because the listener stays with the Document it was
	 * added to. It also resets the undo handler's modified mark to the current text.
	 */
	private void attachDocumentHandlers() {
		mTextArea.getDocument().addDocumentListener(new DocumentModifiedAdapter() {
			public void modifiedUpdate() {
				// A change counts as a modification unless an undo or redo is running and the undo
				// handler reports the text unmodified. So undoing back to the saved text clears
				// the flag, while any ordinary edit sets it.
				TextEditor.this.setModified(mUndoHandler.isModified() || !mUndoHandler.isUndoOrRedoActionRunning());
			}
		});
		mUndoHandler.attachTo(mTextArea);
		mUndoHandler.markAsUnmodified();
	}
}
