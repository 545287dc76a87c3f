/*
 * Routes the base helper's save and load to the editor: saving streams the text into the file and
 * clears the modified flag, and loading goes through TextEditor.setFile.
 */
package net.brirodor.plugins.filehandler.texteditor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.brirodor.gui.widget.FileEditorHelperBase;

public final class TextEditorHelper extends FileEditorHelperBase {
	private final TextEditor editor;

	public TextEditorHelper(TextEditor editor) {
		super(editor);
		this.editor = editor;
	}

	@Override
	protected final void doSaveTo(File file) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		try {
			editor.saveTo(out);
		} finally {
			out.close();
		}
		// Reached only when saveTo and close did not throw, so a failed write leaves the text
		// marked modified.
		editor.setModified(false);
	}

	@Override
	protected final void doLoadFrom(File file) throws IOException {
		editor.setFile(file);
	}
}
