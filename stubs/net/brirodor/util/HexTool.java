// Stands in for the missing framework class.
package net.brirodor.util;

import java.util.HexFormat;

public final class HexTool {
	public static String encode(byte[] bytes) {
		return HexFormat.of().withUpperCase().formatHex(bytes);
	}

	public static byte[] decode(String hex) {
		return HexFormat.of().parseHex(hex.replaceAll("\\s", ""));
	}
}
