/*
 * Image-loading contract whose methods take a context or activity, a URL or model, a target view,
 * and optional sizes and resource ids. pause and resume take only a context. Implementations
 * decide how each overload maps to the loading library.
 */
package com.platform.usercenter.support.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

public interface IGlide {

    /**
     * Delivers the result to glideCallback rather than to a view.
     */
    void loadLister(Context context, String url, GlideCallback glideCallback);

    void loadView(Context context, String url, int targetWidth, int errorHolder, ImageView imageView);

    void pause(Context context);

    void resume(Context context);

    void loadView(Context context, String url, int targetWidth, int placeholderHolder, ImageView imageView, int errorHolder);

    /**
     * Takes a Drawable where the other overloads take a resource id.
     */
    void loadView(Context context, String url, int i, Drawable mAvatarOldDrawable, ImageView mAvatarView);

    void loadView(Activity activity, String portrait_url, int screenWidth, int screenHeight, ImageView imageView);

    void loadView(Activity activity, String portrait_url, int screenWidth, int screenHeight, ImageView imageView, int i);

    /**
     * Loads into a TextView rather than an ImageView.
     */
    void loadView(Context context, String url, TextView textView);

    void loadView(Context context, String url, int targetWidth, ImageView imageView);

    <T>void setCircularImage(ImageView into, T model,boolean isCenterCrop, int errorHolder);
}
