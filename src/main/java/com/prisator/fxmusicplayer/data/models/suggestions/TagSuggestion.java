package com.prisator.fxmusicplayer.data.models.suggestions;

/**
 * Model that is used to give suggestions via tags
 *
 */
public class TagSuggestion extends Suggestion {

	public String mTitle;
	public String mSubTitle;
	public String[] mTags;

	@Override
	public final String a() {
		return mTitle;
	}

	/**
	 * This is always the tag layout, whatever mTags holds.
	 */
	@Override
	public final int b() {
		return SuggestionItemLayout.TAG;
	}
}
