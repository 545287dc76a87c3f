// Stands in for the missing framework class.
package net.brirodor.afw;

import net.brirodor.util.ReplacementMapper;

public class Application {
	private static Application sInstance;
	private final ReplacementMapper mVariableReplacer = new ReplacementMapper();

	protected Application() {
		sInstance = this;
	}

	public static Application getAppInstance() {
		return sInstance;
	}

	public ReplacementMapper getVariableReplacer() {
		return mVariableReplacer;
	}
}
