// Stands in for the missing framework class.
package net.brirodor.gui.action.text;

import java.util.Arrays;
import java.util.StringJoiner;

import javax.swing.text.JTextComponent;

public class EditFormatTableAction extends EditAction {
	private static final long serialVersionUID = 1L;

	public EditFormatTableAction(JTextComponent target) {
		super(false, target);
	}

	@Override
	protected boolean performEdit(StringBuilder text) {
		String s = text.toString();
		String[][] rows = s.lines().map(line -> line.split("\t", -1)).toArray(String[][]::new);
		int[] widths = new int[Arrays.stream(rows).mapToInt(row -> row.length).max().orElse(0)];
		for (String[] row : rows) {
			for (int i = 0; i < row.length; i++) {
				widths[i] = Math.max(widths[i], row[i].length());
			}
		}
		StringJoiner table = new StringJoiner("\n", "", s.endsWith("\n") ? "\n" : "");
		for (String[] row : rows) {
			StringBuilder line = new StringBuilder();
			for (int i = 0; i < row.length - 1; i++) {
				line.append(String.format("%-" + (widths[i] + 1) + "s", row[i]));
			}
			table.add(line.append(row[row.length - 1]));
		}
		text.replace(0, text.length(), table.toString());
		return true;
	}
}
