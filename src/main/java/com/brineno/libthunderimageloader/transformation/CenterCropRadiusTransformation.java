/*
 * Glide bitmap transformation that first center-crops the source to the requested output size. It
 * then paints the cropped image into a pooled ARGB_8888 bitmap, clipped to a rounded rectangle.
 * The radius goes into the disk cache key, equality and the hash code, so instances with the same
 * radius share cached results while a different radius gets its own entry.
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
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Util;

import java.security.MessageDigest;

/**
 * @Title: CenterCropRadiusTransformation
 * @Description: 带圆角的裁剪处理
 */
public class CenterCropRadiusTransformation extends BitmapTransformation {

    /**
     * Class-name prefix of the cache key; updateDiskCacheKey and hashCode combine it with the
     * radius.
     */
    public final String cacheId = CenterCropRadiusTransformation.class.getName();

    public final int radius;

    public CenterCropRadiusTransformation(int radius) {
        this.radius = radius;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping happens before rounding so the corners land on the final visible edges. Width
        // and height are read back from the cropped bitmap rather than taken from outWidth and
        // outHeight.
        Bitmap toTransformed = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = toTransformed.getWidth();
        int height = toTransformed.getHeight();

        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Marks the bitmap as having transparency so the area outside the rounded corners is
        // treated as transparent, not opaque.
        result.setHasAlpha(true);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The shader maps the cropped bitmap pixel for pixel onto the canvas, which has the same
        // size, so CLAMP only affects the edges.
        paint.setShader(new BitmapShader(toTransformed, Shader.TileMode.CLAMP
                , Shader.TileMode.CLAMP));
        RectF rectF = new RectF(0f, 0f, width, height);
        // The radius is used as both the x and y corner radius, in pixels. For example, radius 20
        // on a 200x100 crop rounds each corner with a 20-pixel arc.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update((cacheId + radius).getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof CenterCropRadiusTransformation) {
            CenterCropRadiusTransformation other = (CenterCropRadiusTransformation) o;
            return radius == other.radius;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the class-name hash with the radius hash, so instances that are equal by radius
        // get equal hash codes.
        int result = cacheId.hashCode();
        result = Util.hashCode(radius) * 31 + result;
        return result;
    }
}
