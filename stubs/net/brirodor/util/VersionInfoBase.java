// Stands in for the missing framework class.
package net.brirodor.util;

public abstract class VersionInfoBase {
	private final String mLine;

	protected VersionInfoBase(String company, String version, String status, String created) {
		mLine = company + ", version " + version + " (" + status + "), created " + created;
	}

	public void doMain(String[] args) {
		System.out.println(mLine);
	}
}
