package com.prisator.fxmusicplayer.data.models.suggestions;

import com.prisator.fxmusicplayer.data.mediastore.models.MediaItem;

import java.util.List;

/**
 * Model that is used to give suggestions based on media store
 *
 * @param <E> Type of media store to get suggestions from
 *
 */
public class MediaStoreSuggestion<E extends MediaItem> extends Suggestion {

	/**
	 * b() returns this value as the layout to use, so it should hold a SuggestionItemLayout value.
	 * Nothing here enforces that.
	 */
	public int mSuggestionType;
	public List<E> mMediaStoreItems;
	public String mTitle;
	public String mSubTitle;

	@Override
	public final String a() {
		return mTitle;
	}

	@Override
	public final int b() {
		return mSuggestionType;
	}
}
