// Stands in for the missing framework class.
package net.brirodor.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PushbackInputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class StreamTool {
	public static InputStreamReader autoDetectEncodingFromUnicodeByteOrderMark(InputStream in, String defaultEncoding,
			boolean skipByteOrderMark) throws IOException {
		PushbackInputStream stream = new PushbackInputStream(in, 3);
		byte[] head = new byte[3];
		int length = stream.readNBytes(head, 0, 3);
		String start = new String(head, 0, length, StandardCharsets.ISO_8859_1);
		String encoding = defaultEncoding != null ? defaultEncoding : Charset.defaultCharset().name();
		int markLength = 0;
		if (start.equals("\u00EF\u00BB\u00BF")) {
			encoding = "UTF-8";
			markLength = 3;
		} else if (start.startsWith("\u00FE\u00FF")) {
			encoding = "UTF-16BE";
			markLength = 2;
		} else if (start.startsWith("\u00FF\u00FE")) {
			encoding = "UTF-16LE";
			markLength = 2;
		}
		int skipped = skipByteOrderMark ? markLength : 0;
		stream.unread(head, skipped, length - skipped);
		return new InputStreamReader(stream, encoding);
	}

	public static OutputStreamWriter writeUnicodeByteOrderMark(OutputStream out, String encoding) throws IOException {
		OutputStreamWriter writer = encoding == null ? new OutputStreamWriter(out) : new OutputStreamWriter(out, encoding);
		String charset = Charset.forName(writer.getEncoding()).name();
		if (charset.equals("UTF-16BE") || charset.equals("UTF-16LE")) {
			writer.write('\uFEFF');
		}
		return writer;
	}
}
