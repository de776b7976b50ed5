/*
 * Hands Glide the PaletteBitmap it was built with, unchanged.
 */
package com.prisator.fxmusicplayer.data.models.glide;

/** Glide resource wrapping a PaletteBitmap (the transcoder's output). */
public class PaletteBitmapResource implements com.bumptech.glide.load.b.k<PaletteBitmap> {
    private final PaletteBitmap paletteBitmap;

    public PaletteBitmapResource(PaletteBitmap paletteBitmap, com.bumptech.glide.load.b.a.c_2 bitmapPool) {
        this.paletteBitmap = paletteBitmap;
    }

    /**
     * Returns the stored object itself on every call, never a copy.
     */
    @Override
    public PaletteBitmap c() {
        return paletteBitmap;
    }
}
