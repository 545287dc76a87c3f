// Stands in for the missing framework class.
package net.brirodor.util;

public final class ArgumentTool {
	public static String nonEmptyWhenTrimmedOrNull(String text) {
		return text == null || text.trim().isEmpty() ? null : text.trim();
	}
}
