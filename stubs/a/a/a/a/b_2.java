// Stand-in for glide-transformations' RoundedCornersTransformation (obfuscated name b_2): rounds the bitmap's corners.
package a.a.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public class b_2 implements com.bumptech.glide.load.g {
    /** CornerType; only ALL is used. */
    public enum a_2 { ALL }

    private final int radius;

    /**
     * Context is ignored: the library takes Glide's bitmap pool from it, while this stub allocates
     * every bitmap anew.
     */
    public b_2(Context context, int radius, a_2 cornerType) { this.radius = radius; }

    @Override
    public Bitmap a(Bitmap src, int w, int h) {
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawRoundRect(new RectF(0, 0, src.getWidth(), src.getHeight()), radius, radius, paint);
        return out;
    }
}
