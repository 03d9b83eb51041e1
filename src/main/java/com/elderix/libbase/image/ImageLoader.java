/*
 * Static helpers that start a Glide load of a URL, Uri or File into an ImageView, tied to the
 * given context through Glide.with. All but the first overload add the same placeholder and error
 * drawables through options.
 */
package com.elderix.libbase.image;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Loads images into views through Glide.
 */
public class ImageLoader {

    public static void displayImg(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void displayImg(Context context, String url, ImageView imageView, int placeholder, int error) {
        Glide.with(context).load(url).apply(options(placeholder, error)).into(imageView);
    }

    public static void displayImgUri(Context context, Uri uri, ImageView imageView, int placeholder, int error) {
        Glide.with(context).load(uri).apply(options(placeholder, error)).into(imageView);
    }

    public static void displayImgFile(Context context, File file, ImageView imageView, int placeholder, int error) {
        Glide.with(context).load(file).apply(options(placeholder, error)).into(imageView);
    }

    /**
     * Builds new options on each call: the placeholder shows while the load runs, and the error
     * drawable replaces it when the load fails.
     */
    private static RequestOptions options(int placeholder, int error) {
        return new RequestOptions().placeholder(placeholder).error(error);
    }
}
