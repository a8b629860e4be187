/*
 * A lazily created singleton that loads images by URL into ImageViews through Glide, with each
 * request tied to the given context.
 */
package com.ralnozo.discernclint.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class ImagePlayerUtils {

    private static ImagePlayerUtils imagePlayerUtils;

    public static ImagePlayerUtils getPlayer() {
        if (imagePlayerUtils == null) {
            imagePlayerUtils = new ImagePlayerUtils();
        }
        return imagePlayerUtils;
    }

    public void loadImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Loads url into imageView with corners rounded by radius px.
     */
    public void roundImgLoad(Context context, String url, int radius, ImageView imageView) {
        // Because a transformation is set here, Glide adds no scale-type transformation of its own
        // in into. Only the rounding is applied, with radius in pixels.
        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new RoundedCorners(radius))).into(imageView);
    }
}
