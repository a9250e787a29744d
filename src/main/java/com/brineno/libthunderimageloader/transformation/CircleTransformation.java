/*
 * Glide bitmap transformation that cuts the largest centered square from the source. It paints
 * that square as an inscribed circle on a pooled ARGB_8888 bitmap. It ignores outWidth and
 * outHeight, so the output side equals the source's shorter side. The disk cache key holds only
 * the class name.
 */
package com.brineno.libthunderimageloader.transformation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;

import java.security.MessageDigest;

/**
 * 圆图
 *
 */

public class CircleTransformation extends BitmapTransformation {
    public final String cacheId = CircleTransformation.class.getName();

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int widthImg = toTransform.getWidth();
        int heightImg = toTransform.getHeight();
        // For a 300x200 source, newSize is 200, x is 50 and y is 0, which gives the centered
        // 200x200 square.
        int newSize = Math.min(widthImg, heightImg);

        int x = (toTransform.getWidth() - newSize) / 2;
        int y = (toTransform.getHeight() - newSize) / 2;

        // The square crop is made as its own bitmap, so the shader samples it starting from the
        // canvas origin.
        Bitmap toTransformed = Bitmap.createBitmap(toTransform, x, y, newSize, newSize);

        //先从缓存池里取得匹配的bitmap,否则就创建新的Bitmap
        Bitmap result = pool.get(newSize, newSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(toTransformed, Shader.TileMode.CLAMP
                , Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // The center and the radius are both half the side, so the circle touches all four edges.
        // For a side of 200 that means a center at (100,100) and radius 100.
        float res = (float) newSize / 2;
        canvas.drawCircle(res, res, res, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(cacheId.getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof CircleTransformation) {
            return this == o;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Depends only on the class name, so every instance has the same hash code.
        return Util.hashCode(cacheId.hashCode());
    }
}
