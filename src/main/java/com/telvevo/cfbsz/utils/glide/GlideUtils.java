/*
 * Wraps Glide image loading into one-call helpers that bind a request to the given context, load a
 * URL, resource id or in-memory bitmap, optionally crop it or apply a circle or rounded transform,
 * and put the result into an ImageView. Every request uses DiskCacheStrategy.RESULT, so the disk
 * cache holds the final transformed image rather than the raw source. The bitmap variants first
 * encode the bitmap to PNG bytes and load those bytes, so they follow the same pipeline as URL
 * loads.
 */
package com.telvevo.cfbsz.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvevo.cfbsz.R;
import com.telvevo.cfbsz.utils.glide.transform.GlideCircleTransform;
import com.telvevo.cfbsz.utils.glide.transform.GlideRoundTransform;

import java.io.ByteArrayOutputStream;

public class GlideUtils {

    public static void setNetBitmap(Context context, String url, ImageView imageView) {
        // Glide.with ties the request to the lifecycle of the context when it is an activity, so
        // the load is dropped when that screen is destroyed; crossFade animates from the previous
        // drawable to the new image.
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .crossFade()
                .into(imageView);
    }

    //center_crop
    public static void setNetBitmapCenterCrop(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .centerCrop()
                .crossFade()
                .into(imageView);
    }

    public static void setNativeBitmap(Context context, Bitmap bitmap, ImageView imageView) {
        // PNG is lossless, so the quality argument of 100 has no effect; the whole bitmap is
        // re-encoded on the calling thread on every call.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();
        Glide.with(context)
                .load(bytes)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(imageView);
    }

    public static void setNativeResource(Context context, Integer resId, ImageView imageView) {
        Glide.with(context)
                .load(resId)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(imageView);
    }

    /**
     * Same request as setNetBitmap without the cross-fade, so the image appears without animation.
     */
    public static void setNativeUrl(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(imageView);
    }

    /**
     * The circle transform is applied before the result is written to the disk cache.
     */
    public static void setNetCircleBitmap(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .transform(new GlideCircleTransform(context))
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(imageView);
    }

    /**
     * Like setNetCircleBitmap, but shows the avatar resource while the load is in flight.
     */
    public static void setNetAvatarBitmap(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .transform(new GlideCircleTransform(context))
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(R.mipmap.avatar)
                .into(imageView);
    }

    public static void setNativeCircleBitmap(Context context, Bitmap bitmap, ImageView imageView) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();
        Glide.with(context)
                .load(bytes)
                .transform(new GlideCircleTransform(context))
                .diskCacheStrategy(DiskCacheStrategy.RESULT).into(imageView);
    }

    /**
     * Rounded-corner transform, then the same cross-fade as the other network loads.
     */
    public static void setNetRoundPath(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .transform(new GlideRoundTransform(context))
                .crossFade()
                .into(imageView);
    }

    //center_crop
    public static void setNetBitmapForRecycler(Context context, String url, ImageView imageView) {
        // Builds exactly the same request as setNetBitmapCenterCrop.
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .centerCrop()
                .crossFade()
                .into(imageView);
    }

    /**
     * Same PNG-bytes path as setNativeBitmap, with the rounded-corner transform applied before
     * caching.
     */
    public static void setNativeRoundBitmap(Context context, Bitmap bitmap, ImageView imageView) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();
        Glide.with(context)
                .load(bytes)
                .transform(new GlideRoundTransform(context))
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(imageView);
    }
}
