package com.platform.usercenter.support.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/** Image helpers of the account pages: avatars shown as circles. */
public class ViewExt {

    public static void setCircularImage(ImageView view, Bitmap bitmap) {
        // A null view or bitmap changes nothing; the previous image stays.
        if (view == null || bitmap == null) {
            return;
        }
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(view.getResources(), bitmap);
        drawable.setCircular(true);
        view.setImageDrawable(drawable);
    }

    public static void setCircularImage(ImageView view, String url) {
        // A null or empty url leaves the current image. Glide ties the load to the view's
        // lifecycle.
        if (view == null || url == null || url.isEmpty()) {
            return;
        }
        Glide.with(view).load(url).apply(RequestOptions.circleCropTransform()).into(view);
    }
}
