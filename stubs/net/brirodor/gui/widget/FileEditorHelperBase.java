// Stands in for the missing framework class.
package net.brirodor.gui.widget;

import java.awt.Component;
import java.io.File;
import java.io.IOException;

public abstract class FileEditorHelperBase {
	private final State mState = new State();

	public FileEditorHelperBase(Component editor) {
	}

	public State getState() {
		return mState;
	}

	public State getWriteableState() {
		return mState;
	}

	protected abstract void doSaveTo(File file) throws IOException;

	protected abstract void doLoadFrom(File file) throws IOException;

	public static class State {
		private File mFile;
		private boolean mbEditable;
		private boolean mbModified;
		private long mTimeOfLoadedVersion;

		public File getFile() {
			return mFile;
		}

		public void setFile(File file) {
			mFile = file;
		}

		public boolean isEditable() {
			return mbEditable;
		}

		public void setEditable(boolean editable) {
			mbEditable = editable;
		}

		public boolean isModified() {
			return mbModified;
		}

		public void setModified(boolean modified) {
			mbModified = modified;
		}

		public void setTimeOfLoadedVersion(long time) {
			mTimeOfLoadedVersion = time;
		}
	}
}
