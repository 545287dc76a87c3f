// Stands in for the missing framework class.
package net.brirodor.util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReplacementMapper {
	private static final Pattern VARIABLE = Pattern.compile("\\$\\{([^}]+)\\}");
	private final Map<String, String> mFileVariables = new HashMap<>();

	public void setDynamicFileVariables(File file) {
		mFileVariables.clear();
		if (file != null) {
			mFileVariables.put("file", file.getAbsolutePath());
			mFileVariables.put("file.name", file.getName());
			mFileVariables.put("file.dir", file.getAbsoluteFile().getParent());
		}
	}

	public String fill(String text) {
		return VARIABLE.matcher(text).replaceAll(variable -> {
			String name = variable.group(1);
			String value = mFileVariables.containsKey(name) ? mFileVariables.get(name) : System.getProperty(name);
			return Matcher.quoteReplacement(value != null ? value : variable.group());
		});
	}
}
