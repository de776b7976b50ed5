package com.prisator.fxmusicplayer.glide;

import com.prisator.fxmusicplayer.data.models.metadata.Image;
import com.prisator.fxmusicplayer.util.CollectionUtils;

import io.realm.bj;

final class ImageUrlSelector {

	/**
	 * Returns null for a null or empty list. A single image is used whatever the connection state.
	 */
	static String selectImageUrl(bj<Image> list) {
		String image = null;
		com.c.a.a.c_2 connectionState = com.c.a.a.b_2.a_2.a.a();
		if (CollectionUtils.isEmpty(list)) {
			(new Object[1])[0] = "Image url list is empty";
		} else if (list.size() == 1) {
			image = list.b(0).b();
		} else if (connectionState.compareTo(com.c.a.a.c_2.POOR) == 0) {
			// A poor connection takes the second image of the list
			// This needs at least two entries, which the size checks above guarantee.
			image = list.b(1).b();
		} else if (connectionState.compareTo(com.c.a.a.c_2.MODERATE) == 0) {
			// Every state except poor, including unknown, takes the first image.
			image = list.b(0).b();
		} else if (connectionState.compareTo(com.c.a.a.c_2.GOOD) == 0) {
			image = list.b(0).b();
		} else if (connectionState.compareTo(com.c.a.a.c_2.EXCELLENT) == 0) {
			image = list.b(0).b();
		} else {
			image = list.b(0).b();
		}
		return image;
	}
}
