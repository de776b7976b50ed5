/*
 * Returns the object g_2.b(context) produces; only when insertUrlFailureLoader is true does it
 * also build a UrlFailureModelLoader and pass it to a new inner b_2 of that object.
 */
package com.prisator.fxmusicplayer.glide;

import android.content.Context;

import com.bumptech.glide.g_2;

public final class GlideConfigurator {

	public static com.bumptech.glide.j createGlide(Context context, boolean insertUrlFailureLoader) {
		com.bumptech.glide.j glide;
		if (insertUrlFailureLoader) {
			glide = g_2.b(context);
			UrlFailureModelLoader urlFailureModelLoader = new UrlFailureModelLoader();
			glide.new b_2<>(urlFailureModelLoader);
		} else {
			glide = g_2.b(context);
		}
		return glide;
	}
}
