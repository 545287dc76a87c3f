// Stands in for the missing framework class.
package net.brirodor.util;

public enum EOL {
	LF("\n"), CRLF("\r\n"), CR("\r");

	private final String mString;

	EOL(String string) {
		mString = string;
	}

	public String getString() {
		return mString;
	}

	public static EOL getSystemEOL() {
		for (EOL eol : values()) {
			if (eol.mString.equals(System.lineSeparator())) {
				return eol;
			}
		}
		return LF;
	}
}
