// Stands in for the missing framework class.
package net.brirodor.util;

import java.util.logging.Level;

public final class Logger {
	private final java.util.logging.Logger mLogger;

	private Logger(Class<?> owner) {
		mLogger = java.util.logging.Logger.getLogger(owner.getName());
	}

	public static Logger getLogger(Class<?> owner) {
		return new Logger(owner);
	}

	public void warn(String message, Throwable cause) {
		mLogger.log(Level.WARNING, message, cause);
	}
}
