// Stands in for the missing framework class.
package net.brirodor.gui.widget;

public class FileHandlerNotSupportedException extends Exception {
	private static final long serialVersionUID = 1L;

	public FileHandlerNotSupportedException(Throwable cause) {
		super(cause);
	}
}
