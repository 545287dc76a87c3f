// Stands in for the missing framework class.
package net.brirodor.text.html;

import org.apache.commons.text.StringEscapeUtils;

public final class HtmlNamedEntities {
	private static final HtmlNamedEntities INSTANCE = new HtmlNamedEntities();

	public static HtmlNamedEntities getInstance() {
		return INSTANCE;
	}

	public String replaceEntitiesWithUnicode(String text) {
		return StringEscapeUtils.unescapeHtml4(text);
	}

	public String replaceUnicodeWithEntities(String text) {
		return StringEscapeUtils.escapeHtml4(text);
	}
}
