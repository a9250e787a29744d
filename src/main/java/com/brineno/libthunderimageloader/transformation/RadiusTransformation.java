/*
 * Glide bitmap transformation that paints the source into a pooled ARGB_8888 bitmap clipped to a
 * rounded rectangle. It does not resize or crop the source. The radius enters the disk cache key,
 * equality and the hash code.
 */
package com.brineno.libthunderimageloader.transformation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;

import java.security.MessageDigest;

public class RadiusTransformation extends BitmapTransformation {

    public final String cacheId = RadiusTransformation.class.getName();

    /**
     * This field is not final, yet updateDiskCacheKey, equals and hashCode all read it. Changing
     * it after the transformation has been used changes its cache key and hash.
     */
    public int radius;

    public RadiusTransformation(int radius) {
        super();
        this.radius = radius;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Sized from the source rather than from outWidth and outHeight, so a 400x300 input gives
        // a 400x300 output whatever the target size.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Marks the bitmap as having transparency so the cut-off corners stay see-through.
        result.setHasAlpha(true);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP
                , Shader.TileMode.CLAMP);
        paint.setShader(shader);

        RectF rectF = new RectF(0f, 0f, width, height);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Appends the radius to the class name, so for radius 8 the digest covers the class name
        // followed by "8". This keeps cached results for different radii apart.
        messageDigest.update((cacheId + radius).getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RadiusTransformation) {
            RadiusTransformation other = (RadiusTransformation) o;
            return radius == other.radius;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = cacheId.hashCode();
        result = Util.hashCode(radius) * 31 + result;
        return result;
    }
}
