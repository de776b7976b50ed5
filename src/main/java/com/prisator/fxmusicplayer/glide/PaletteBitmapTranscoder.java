package com.prisator.fxmusicplayer.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.prisator.fxmusicplayer.data.models.glide.PaletteBitmap;
import com.prisator.fxmusicplayer.data.models.glide.PaletteBitmapResource;
import com.prisator.fxmusicplayer.util.BlurHelper;
import com.prisator.fxmusicplayer.util.Logger;
import com.bumptech.glide.g_2;

/**
 * Transcodes a {@link Bitmap}, optionally blurred, into a {@link PaletteBitmap} wrapped in a
 * {@link PaletteBitmapResource}
 */
public class PaletteBitmapTranscoder implements com.bumptech.glide.load.resource.e.c_2<Bitmap, PaletteBitmap>
{
	private final com.bumptech.glide.load.b.a.c_2 bitmapPool;

	/**
	 * These public fields are read on every transcode, so changing them affects later calls.
	 */
	public float sampleScale;
	public float blurRadius;
	public boolean blurEnabled;
	private Context appContext;

	/**
	 * Default constructor
	 * @param context Context used to get the app context and the bitmap pool
	 * @param blurEnabled Whether to blur the image or not
	 * @param sampleScale Scale factor passed to the blur
	 * @param blurRadius Radius passed to the blur
	 */
	public PaletteBitmapTranscoder(Context context, boolean blurEnabled, float sampleScale, float blurRadius)
	{
		Logger.helpStrings("Initializing PaletteBitmapTranscoder");

		// Only the application context is kept, so the transcoder does not hold on to the context
		// it was built with.
		appContext = context.getApplicationContext();

		this.blurEnabled = blurEnabled;
		this.sampleScale = sampleScale;
		this.blurRadius = blurRadius;
		bitmapPool = g_2.a(context).b;
	}

	@Override
	public final com.bumptech.glide.load.b.k<PaletteBitmap> a(com.bumptech.glide.load.b.k<Bitmap> toTranscode)
	{
		Logger.helpStrings("Transcoding bitmap");

		Bitmap bitmap = toTranscode.c();

		if (blurEnabled)
		{
			Logger.helpStrings("Blur is enabled, blur image");

			// Blur and assign to the same bitmap if needed
			Bitmap blurred = BlurHelper.blur(appContext, bitmap, blurRadius, sampleScale);
			// When the blur gives null, the original bitmap is used. The palette comes from
			// whichever bitmap is kept.
			if (blurred != null)
			{
				Logger.helpStrings("Blurred image is not null, using it");
				bitmap = blurred;
			}
		}

		// Build the palette without filters and with at most 24 colors
		final android.support.v7.d.b_2.a_2 paletteBuilder = new android.support.v7.d.b_2.a_2(bitmap);
		paletteBuilder.b.clear();
		paletteBuilder.a = 24;
		final android.support.v7.d.b_2 buildThis = paletteBuilder.a();
		final PaletteBitmap paletteBitmap = new PaletteBitmap(bitmap, buildThis);
		return new PaletteBitmapResource(paletteBitmap, bitmapPool);
	}

	@Override
	public final String a()
	{
		// Every instance returns the same string, whatever its blur settings.
		return PaletteBitmapTranscoder.class.getName();
	}
}
