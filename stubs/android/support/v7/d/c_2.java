// Stand-in for the support library's Palette.Target (obfuscated name c_2): saturation and lightness ranges.
package android.support.v7.d;

public final class c_2 {
    /** Light vibrant, vibrant, dark vibrant, light muted, muted, dark muted. */
    public static final c_2 a = new c_2(0.35f, 0.74f, 1f, 0.55f, 1f);
    public static final c_2 b = new c_2(0.35f, 0.5f, 1f, 0.3f, 0.7f);
    public static final c_2 c = new c_2(0.35f, 0.26f, 1f, 0f, 0.45f);
    public static final c_2 d = new c_2(0f, 0.74f, 0.4f, 0.55f, 1f);
    public static final c_2 e = new c_2(0f, 0.5f, 0.4f, 0.3f, 0.7f);
    public static final c_2 f = new c_2(0f, 0.26f, 0.4f, 0f, 0.45f);

    final float minSat;
    final float targetLight;
    final float maxSat;
    final float minLight;
    final float maxLight;

    private c_2(float minSat, float targetLight, float maxSat, float minLight, float maxLight) {
        this.minSat = minSat;
        this.targetLight = targetLight;
        this.maxSat = maxSat;
        this.minLight = minLight;
        this.maxLight = maxLight;
    }
}
