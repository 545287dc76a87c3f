// Stands in for the missing framework class.
package net.brirodor.gui.widget;

import net.brirodor.util.TextSearchParameterImpl;

public class DialogPropertyRegistry {
	private TextSearchParameterImpl mTextSearchParameter = new TextSearchParameterImpl();

	public TextSearchParameterImpl getTextSearchParameter() {
		return mTextSearchParameter;
	}

	public void setTextSearchParameter(TextSearchParameterImpl parameter) {
		mTextSearchParameter = parameter;
	}
}
