/*
 * Drives the text editor through its handler the way a user would, by firing the actions bound to
 * key strokes or behind toolbar buttons and popup menu items. It then asserts on the text area, on
 * the files on disk and on the Save and Reload buttons. Each test builds a fresh handler, editor
 * and text area with handler() or open(), and the helpers read those shared fields. Dialogs that
 * an action opens are answered by a Swing timer in answer() while the test thread waits on them.
 */
package net.brirodor.plugins.filehandler.texteditor;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.Timer;

import org.junit.Test;

import net.brirodor.afw.Application;
import net.brirodor.gui.util.MousePopupTrigger;
import net.brirodor.gui.widget.FileHandlerNotSupportedException;
import net.brirodor.gui.widget.LineNumberScrollPaneHeaderView;
import net.brirodor.gui.widget.TextComponentColumnTracker;
import net.brirodor.util.EOL;
import net.brirodor.util.TextSearchParameterImpl;

public class TextEditorTest {
	/**
	 * Set together by handler(); a test that calls handler() once and then setFile twice keeps one
	 * editor and its user encoding.
	 */
	private TextEditorHandler mHandler;
	private TextEditor mEditor;
	private JTextArea mArea;

	interface Job {
		void run() throws Exception;
	}

	static File file(byte[] content) throws Exception {
		File file = Files.write(Files.createTempFile("text", ".txt"), content).toFile();
		file.deleteOnExit();
		return file;
	}

	/** Builds the handler and its editor as the host does, before it gives them a file. */
	private void handler() {
		mHandler = new TextEditorHandler();
		mEditor = (TextEditor) mHandler.getComponent();
		mArea = mEditor.getTextArea();
	}

	private File open(byte[] content) throws Exception {
		handler();
		File file = file(content);
		mHandler.setFile(file);
		return file;
	}

	private File open(String text) throws Exception {
		return open(text.getBytes(StandardCharsets.UTF_8));
	}

	private void press(String keyStroke) {
		// Runs the action bound to the key stroke in the area's input map directly, with a null
		// event, so no focus or real key event is needed; a key without a binding throws.
		mArea.getActionMap().get(mArea.getInputMap().get(KeyStroke.getKeyStroke(keyStroke))).actionPerformed(null);
	}

	/** Clicks the toolbar button or popup menu item with that label. */
	private void click(String label) throws Exception {
		AbstractButton button = find(mEditor, label);
		for (MouseListener popup : mArea.getMouseListeners()) {
			if (button == null && popup instanceof MousePopupTrigger) {
				// The popup comes from calling the trigger's handlePopup with a null event by
				// reflection. It is asked only while no button has been found, and an unknown
				// label fails with a NullPointerException below.
				button = find((Container) popup.getClass().getDeclaredMethod("handlePopup", MouseEvent.class).invoke(popup, (Object) null), label);
			}
		}
		button.getAction().actionPerformed(null);
	}

	private void check(String expected, String keyOrLabel) throws Exception {
		// Optional ctrl/alt/shift prefixes followed by one upper-case key name mean a key stroke,
		// e.g. 'F5' or 'ctrl alt RIGHT', while 'Undo' goes to click(). An all-capitals label such
		// as 'CRLF' would be taken for a key.
		if (keyOrLabel.matches("(ctrl |alt |shift )*[A-Z0-9]+")) {
			press(keyOrLabel);
		} else {
			click(keyOrLabel);
		}
		assertEquals(expected, mArea.getText());
	}

	private void assertModified(boolean modified) {
		// Modified shows in two ways: Save is enabled and the Reload label gains ' *'.
		assertEquals(modified, find(mEditor, "Save").isEnabled());
		assertNotNull(find(mEditor, modified ? "Reload *" : "Reload"));
	}

	static AbstractButton find(Container container, String label) {
		return all(container, AbstractButton.class).stream().filter(b -> label.equals(b.getText())).findFirst().orElse(null);
	}

	/**
	 * Collects depth-first, a parent before its children, in getComponents order; tests index the
	 * result, e.g. a dialog's i-th text field.
	 */
	static <T> List<T> all(Container container, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component c : container.getComponents()) {
			if (type.isInstance(c)) {
				found.add(type.cast(c));
			}
			if (c instanceof Container) {
				found.addAll(all((Container) c, type));
			}
		}
		return found;
	}

	/** Runs the job while a timer answers its dialog: fills the text fields, presses OK. */
	static boolean answer(Job job, String... fields) throws Exception {
		List<Window> answered = new ArrayList<>();
		// Every 50 ms on the event thread, each showing JDialog gets fields[i] in its i-th text
		// field and then has its 'OK' button clicked. Meanwhile the test thread blocks inside the
		// job on the modal dialog.
		Timer timer = new Timer(50, e -> {
			for (Window dialog : Window.getWindows()) {
				if (dialog instanceof JDialog && dialog.isShowing()) {
					for (int i = 0; i < fields.length; i++) {
						all(dialog, JTextField.class).get(i).setText(fields[i]);
					}
					answered.add(dialog);
					find(dialog, "OK").doClick();
				}
			}
		});
		timer.start();
		job.run();
		timer.stop();
		// True once any dialog was seen, e.g. an error dialog from a failed action.
		return !answered.isEmpty();
	}

	@Test
	public void startShowsTheFileInTheEditor() throws Exception {
		open("hello");
		assertEquals("hello", mArea.getText());
	}

	@Test
	public void versionInfoPrintsItsLine() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		VersionInfo.main(new String[0]);
		System.setOut(out);
		for (String part : new String[] { VersionInfo.COMPANY, VersionInfo.VERSION, VersionInfo.STATUS, VersionInfo.CREATED }) {
			assertTrue(printed.toString().contains(part));
		}
	}

	@Test
	public void readOnlyKeepsSaveDisabled() throws Exception {
		open("text");
		mHandler.setReadOnly(true);
		// append changes the document even in a non-editable area, yet Save stays disabled until
		// read-only is lifted; then the changed text enables it.
		mArea.append("!");
		assertFalse(mEditor.isEditable());
		assertFalse(find(mEditor, "Save").isEnabled());
		mHandler.setReadOnly(false);
		assertTrue(mEditor.isEditable());
		assertTrue(find(mEditor, "Save").isEnabled());
	}

	@Test
	public void stateKeepsTheCaretLineOrTheEnd() throws Exception {
		open("one\ntwo\nthree");
		mArea.setCaretPosition(6);
		Properties line = mHandler.storeState();
		mArea.setCaretPosition(13);
		Properties end = mHandler.storeState();
		assertEquals("1", line.getProperty("line"));
		assertEquals("true", end.getProperty("eof"));
		mHandler.restoreState(line);
		// A restored line puts the caret at the line's start, 4, not at the old column.
		assertEquals(4, mArea.getCaretPosition());
		mArea.append(" more");
		// The text is now 18 long. eof moves the caret to the new end, and the unparsable 'x' and
		// an empty set must leave it there.
		mHandler.restoreState(end);
		line.setProperty("line", "x");
		mHandler.restoreState(line);
		mHandler.restoreState(new Properties());
		assertEquals(18, mArea.getCaretPosition());
	}

	@Test
	public void savedSettingsReachTheNextHandler() throws Exception {
		handler();
		// The search text is set on a parameter object that is then replaced, yet the next
		// handler's F3 must select 'needle'. So the text has to survive both the replacement and
		// saveSettings().
		mHandler.getDialogSettings().getTextSearchParameter().setSearchText("needle");
		mHandler.getDialogSettings().setTextSearchParameter(new TextSearchParameterImpl());
		mHandler.saveSettings();
		open("hay needle");
		press("F3");
		assertEquals("needle", mArea.getSelectedText());
	}

	@Test(expected = FileHandlerNotSupportedException.class)
	public void unreadableFileIsNotSupported() throws Exception {
		handler();
		mEditor.setUserEncoding("no-such-charset");
		mHandler.setFile(file(new byte[0]));
	}

	@Test
	public void expandVariablesFillsFileAndSystemVariables() throws Exception {
		File file = open("${file.name} ${file.dir} ${file} ${user.home}");
		check(file.getName() + " " + file.getParent() + " " + file + " " + System.getProperty("user.home"), "Expand Variables");
		open("${nobody.knows}");
		// An unknown variable stays as written, and that unchanged result must not mark the editor
		// modified.
		check("${nobody.knows}", "Expand Variables");
		assertFalse(mEditor.isModified());
		// The application-wide replacer must not keep the file variables afterwards.
		assertEquals("${file}", Application.getAppInstance().getVariableReplacer().fill("${file}"));
	}

	@Test
	public void openTakesTheEncodingFromTheByteOrderMarkOrTheActiveOne() throws Exception {
		for (String charset : new String[] { "UTF-8", "UTF-16LE", "UTF-16BE" }) {
			// A UTF-8, UTF-16LE or UTF-16BE byte order mark picks the encoding and is not shown in
			// the text.
			open("\uFEFFä€".getBytes(charset));
			assertEquals("ä€", mArea.getText());
		}
		handler();
		mEditor.setUserEncoding("ISO-8859-1");
		// Without a mark the user encoding rules: the byte 0xE4 reads as 'ä' in ISO-8859-1.
		mHandler.setFile(file(new byte[] { (byte) 0xE4 }));
		assertEquals("ä", mArea.getText());
		// A missing path opens as empty, unmodified text with Reload disabled.
		mHandler.setFile(new File(file(new byte[0]).getPath() + ".missing"));
		assertEquals("", mArea.getText());
		assertModified(false);
		assertFalse(find(mEditor, "Reload").isEnabled());
	}

	@Test
	public void editMarksModifiedUntilUndone() throws Exception {
		open("abc");
		mArea.append("d");
		assertModified(true);
		check("abc", "Undo");
		assertModified(false);
		check("abcd", "Redo");
		assertModified(true);
	}

	@Test
	public void saveWritesTheActiveEncoding() throws Exception {
		File file = open("ä");
		mEditor.setUserEncoding("UTF-16LE");
		assertModified(true);
		press("ctrl S");
		// UTF-16LE is saved after the mark FF FE. It then becomes the detected encoding, and the
		// user choice is cleared.
		assertArrayEquals("\uFEFFä".getBytes("UTF-16LE"), Files.readAllBytes(file.toPath()));
		assertModified(false);
		assertEquals("UTF-16LE", mEditor.getDetectedEncoding());
		assertNull(mEditor.getUserEncoding());
		mEditor.setUserEncoding("ISO-8859-1");
		press("ctrl S");
		// ISO-8859-1 is saved with no mark, as the single byte 0xE4, and this user choice stays
		// set.
		assertArrayEquals(new byte[] { (byte) 0xE4 }, Files.readAllBytes(file.toPath()));
		assertEquals("ISO-8859-1", mEditor.getUserEncoding());
		mEditor.setUserEncoding(" ");
		assertEquals("UTF-16LE", mEditor.getActiveEncoding());
	}

	@Test
	public void reloadKeepsTheCaretRowAndColumn() throws Exception {
		File file = open("one\ntwo\nthree");
		// Offset 6 is row 1, column 2. The new row 1 is just 't', so the column is cut to 1: 4 + 1
		// = 5.
		mArea.setCaretPosition(6);
		Files.writeString(file.toPath(), "one\nt\nthree");
		check("one\nt\nthree", "F5");
		assertEquals(5, mArea.getCaretPosition());
		// Offset 11 is the end of the text. After row 2 grows, the caret stays at the end, 20,
		// rather than at its old column 5, offset 11.
		mArea.setCaretPosition(11);
		Files.writeString(file.toPath(), "one\nt\nthree and more");
		press("F5");
		assertEquals(20, mArea.getCaretPosition());
	}

	@Test
	public void lineEndingButtonSwitchesTheEndingThatSaveWrites() throws Exception {
		File file = open("a\r\nb\r\n");
		// Clicked directly because check() would read the all-capitals label as a key; one click
		// makes save write CR endings.
		find(mEditor, "CRLF").doClick();
		assertModified(true);
		press("ctrl S");
		assertEquals("a\rb\r", Files.readString(file.toPath()));
		open("");
		assertNotNull(find(mEditor, EOL.getSystemEOL().name()));
	}

	@Test
	public void lineNumbersAndColumnFollowTheText() throws Exception {
		open("abc");
		JComponent numbers = all(mEditor, LineNumberScrollPaneHeaderView.class).get(0);
		int width = numbers.getPreferredSize().width;
		// Ten lines need two digits, so the number column widens. Offset 15 is the end of 'xyz',
		// column 3 zero-based, shown as '4'.
		mArea.append("\n\n\n\n\n\n\n\n\nxyz");
		mArea.setCaretPosition(15);
		assertTrue(numbers.getPreferredSize().width > width);
		assertEquals("4", all(mEditor, TextComponentColumnTracker.class).get(0).getText());
	}

	@Test
	public void findAndReplace() throws Exception {
		open("ab ab");
		// The find field gets 'b'. In 'ab ab' the matches start at 1 and 4, and F3 past the last
		// one does not wrap.
		assertTrue(answer(() -> press("ctrl F"), "b"));
		assertEquals(1, mArea.getSelectionStart());
		press("F3");
		assertEquals(4, mArea.getSelectionStart());
		press("F3");
		assertEquals(4, mArea.getSelectionStart());
		press("shift F3");
		assertEquals(1, mArea.getSelectionStart());
		// With no selection, Replace covers the whole text; its two fields take the search text
		// and the replacement.
		mArea.select(0, 0);
		assertTrue(answer(() -> check("ac ac", "ctrl H"), "b", "c"));
	}

	@Test
	public void caseLinesAndIndentOfTheSelectionOrAll() throws Exception {
		open("hello World");
		// Without a selection an action covers all the text, so the selection is cleared before
		// each such step. With a selection, only 'HELLO' changes.
		check("HELLO WORLD", "alt UP");
		mArea.select(0, 5);
		check("hello WORLD", "alt DOWN");
		mArea.select(0, 0);
		check("Hello World", "ctrl alt RIGHT");
		open("b\na\nb\n");
		// Duplicates keep their first place. Reverse Text reverses every character, which moves
		// the final newline to the front.
		check("b\na\n", "Remove Duplicate Lines");
		check("a\nb\n", "F9");
		check("b\na\n", "Reverse Lines");
		check("\na\nb", "Reverse Text");
		open("a\n    b\n");
		// A tab goes at each line start but not after the last newline. Outdent removes the tab
		// first, then the four spaces as one step.
		check("\ta\n\t    b\n", "alt RIGHT");
		check("a\n    b\n", "alt LEFT");
		check("a\nb\n", "alt LEFT");
	}

	@Test
	public void base64AndHexRefuseBadInput() throws Exception {
		open("ä");
		// 'ä' is UTF-8 C3 A4, which is 'w6Q=' in Base64 and 'C3A4' in hex; each step converts the
		// previous result.
		check("w6Q=", "Base64 Encode");
		check("C3A4", "Base64 Decode Hex");
		check("w6Q=", "Hex Decode Base64");
		check("ä", "Base64 Decode");
		check("C3A4", "Hex Encode");
		check("ä", "Hex Decode");
		// 'ä' is neither hex nor Base64, so each decoder shows an error dialog and leaves the text
		// as it was.
		assertTrue(answer(() -> check("ä", "Hex Decode")));
		assertTrue(answer(() -> check("ä", "Base64 Decode")));
	}

	@Test
	public void htmlEncodesOneCharacterAsHexAndMoreAsNames() throws Exception {
		open("<ä>");
		// The selected 'ä' alone becomes a hex entity. Encoding all the text then turns <, & and >
		// into named entities, and each decode undoes one level.
		mArea.select(1, 2);
		check("<&#x00E4;>", "Html Encode");
		mArea.select(0, 0);
		check("&lt;&amp;#x00E4;&gt;", "Html Encode");
		check("<&#x00E4;>", "Html Decode");
		check("<ä>", "Html Decode");
	}

	@Test
	public void clipboardSelectionAndUuid() throws Exception {
		open("abc");
		press("ctrl A");
		assertEquals("abc", mArea.getSelectedText());
		click("Select None");
		assertNull(mArea.getSelectedText());
		mArea.select(0, 1);
		check("bc", "Selection Cut");
		mArea.setCaretPosition(0);
		check("abc", "Selection Paste");
		mArea.select(0, 1);
		click("Selection Copy");
		mArea.setCaretPosition(3);
		check("abca", "Selection Paste");
		check("abc", "Undo");
		mArea.setCaretPosition(0);
		click("Insert UUID");
		// The UUID goes in at the caret, before 'abc', in 8-4-4-4-12 hex form.
		assertTrue(mArea.getText().matches("\\p{XDigit}{8}(-\\p{XDigit}{4}){3}-\\p{XDigit}{12}abc"));
	}

	@Test
	public void formatTableAndXml() throws Exception {
		open("a\tbb\tc\nccc\td\n");
		// Each cell is padded to its column's widest cell plus one space, here 3 and 2. A row's
		// last cell is not padded, and the final newline stays.
		check("a   bb c\nccc d\n", "ctrl T");
		mArea.setText("<a><b>x</b></a>");
		// The XML is indented by two spaces and ends with a newline; the unparsable '<a>' shows an
		// error dialog and stays as it was.
		check("<a>\n  <b>x</b>\n</a>\n", "Format Xml");
		mArea.setText("<a>");
		assertTrue(answer(() -> check("<a>", "Format Xml")));
	}
}
