package com.heytap.store.util;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * Loads a store image url into an ImageView: GlideHolder.load(url).radius(4).intoTarget(view).
 */
public class GlideHolder {

    public static Request load(String url) {
        return new Request(url);
    }

    public static class Request {
        private final String url;
        private int placeholder;
        private int radius;
        private int edgeOffset;
        private int df;
        private boolean needReLayout;
        private boolean circle;
        private IProductLoadImgListener listener;

        Request(String url) {
            this.url = url;
        }

        public Request placeholder(int resId) { this.placeholder = resId; return this; }
        public Request radius(int radius) { this.radius = radius; return this; }
        /** Horizontal margin (dp) the image leaves on the screen, used when re-laying out. */
        public Request edgeOffset(int dp) { this.edgeOffset = dp; return this; }
        /** Pixel-density factor of the source image (1x, 2x, 3x; 0 = as served). */
        public Request df(int factor) { this.df = factor; return this; }
        public Request needReLayout(boolean need) { this.needReLayout = need; return this; }
        public Request roundAsCircle(boolean circle) { this.circle = circle; return this; }
        public Request listener(IProductLoadImgListener l) { this.listener = l; return this; }

        public String getUrl() { return url; }

        public void intoTarget(ImageView view) {
            if (view == null) return;
            // An empty url never reaches Glide: the placeholder is shown and the listener hears a
            // failure.
            if (TextUtils.isEmpty(url)) {
                if (placeholder != 0) view.setImageResource(placeholder);
                if (listener != null) listener.onFailure();
                return;
            }
            RequestOptions options = new RequestOptions();
            if (placeholder != 0) options = options.placeholder(placeholder);
            // A circle takes precedence over radius when both are set.
            if (circle) {
                options = options.transform(new CircleCrop());
            } else if (radius > 0) {
                // radius is in dp and is turned into px for this view's screen.
                options = options.transform(new RoundedCorners(DisplayUtil.dip2px(view.getContext(), radius)));
            }
            try {
                Glide.with(view.getContext()).load(url).apply(options)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                        Target<Drawable> target, boolean isFirstResource) {
                                if (listener != null) listener.onFailure();
                                // Returning false lets Glide still show its error or placeholder
                                // drawable.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                           DataSource dataSource, boolean isFirstResource) {
                                if (listener != null) {
                                    // Only a BitmapDrawable yields a Bitmap; any other drawable,
                                    // such as a GIF, gives null.
                                    listener.onSuccess(resource instanceof android.graphics.drawable.BitmapDrawable
                                            ? ((android.graphics.drawable.BitmapDrawable) resource).getBitmap() : null);
                                }
                                // Returning false lets Glide still set the image on the view.
                                return false;
                            }
                        }).into(view);
            } catch (IllegalArgumentException e) {
                // the view's activity is already gone
                if (listener != null) listener.onFailure();
            }
        }
    }
}
