/*
 * Starts Glide loads into an ImageView from a URL or a drawable resource, each tied through
 * Glide.with to the given context; URL loads keep the transformed result in the disk cache.
 */
package com.obneria.talentapp.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Image loads through Glide 3.
 */
public class ImageLoader {

    /**
     * The image at url, cropped to fill the view.
     */
    public static void load(Context context, String url, ImageView iv) {
        // RESULT stores the cropped, resized image, so a later load of this URL at the same size
        // reuses it.
        Glide.with(context).load(url).centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(iv);
    }

    public static void load(Context context, @DrawableRes int res, ImageView iv) {
        // No cache strategy is set here, so Glide's default applies.
        Glide.with(context).load(res).centerCrop().into(iv);
    }

    /**
     * The image at url, uncropped (scaled as the view's scaleType says).
     */
    public static void loadnoCC(Context context, String url, ImageView iv) {
        Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(iv);
    }

    /**
     * The image at url, cropped to a circle.
     */
    public static void circle(Context context, String url, final ImageView iv) {
        // asBitmap hands setResource a Bitmap to wrap; the square crop runs first, so the circle
        // fills the view.
        Glide.with(context).load(url).asBitmap().centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(new BitmapImageViewTarget(iv) {
                    // Replaces the default, which would show the plain bitmap, with a drawable
                    // clipped to a circle.
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(iv.getResources(), resource);
                        drawable.setCircular(true);
                        iv.setImageDrawable(drawable);
                    }
                });
    }
}
