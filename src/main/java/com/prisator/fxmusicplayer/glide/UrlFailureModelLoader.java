package com.prisator.fxmusicplayer.glide;

import java.io.IOException;

// Model loader for String URLs whose fetcher always fails, so nothing is loaded from the network
final class UrlFailureModelLoader implements com.bumptech.glide.load.c.b.d_2<String>
{

	@Override
	public final com.bumptech.glide.load.a.c_2 a(final Object model, final int width, final int height)
	{
		// The model must be a String; b() returns it unchanged.
		final String url = (String) model;
		return new com.bumptech.glide.load.a.c_2()
		{

			@Override
			public final Object a(final int priority) throws IOException
			{
				// Every load fails, and a() and c() have nothing to release or stop.
				throw new IOException("Forced Glide network failure");
			}

			@Override
			public final void a()
			{
			}

			@Override
			public final String b()
			{
				return url;
			}

			@Override
			public final void c()
			{
			}
		};
	}
}
