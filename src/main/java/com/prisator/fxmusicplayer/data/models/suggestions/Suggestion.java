package com.prisator.fxmusicplayer.data.models.suggestions;

import com.prisator.fxmusicplayer.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * This model represents a suggested music that should be played
 *
 */
public abstract class Suggestion {

	/**
	 * Gets the title of this suggestion
	 *
	 * @return string title
	 */
	public abstract String a();

	/**
	 * Gets the suggestion type of this suggestion
	 *
	 * @return type
	 */
	@SuggestionItemLayout
	public abstract int b();

	/**
	 * Each value is a layout resource id, so the type that b() returns is also the item layout.
	 * Source retention only, so nothing checks it at run time.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface SuggestionItemLayout {

		int ONE = R.layout.item_suggestion_song_one, TWO = R.layout.item_suggestion_song_two,
				THREE = R.layout.item_suggestion_song_three, FOUR = R.layout.item_suggestion_song_four,
				TAG = R.layout.item_suggestion_tags, ALBUM = R.layout.item_suggestion_album,
				ARTIST = R.layout.item_suggestion_artist, COLLAGE = R.layout.item_suggestion_container_recently_played;
	}
}
