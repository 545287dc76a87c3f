// Stands in for the missing framework class.
package net.brirodor.util;

public class TextSearchParameterImpl {
	private String mSearchText = "";
	private String mReplacement = "";

	public String getSearchText() {
		return mSearchText;
	}

	public void setSearchText(String searchText) {
		mSearchText = searchText;
	}

	public String getReplacement() {
		return mReplacement;
	}

	public void setReplacement(String replacement) {
		mReplacement = replacement;
	}
}
