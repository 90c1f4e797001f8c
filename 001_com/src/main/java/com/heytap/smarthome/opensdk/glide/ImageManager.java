package com.heytap.smarthome.opensdk.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

/**
 * Loads the app's pictures (device icons, avatars, banners) with Glide.
 */
public class ImageManager {

    private static volatile ImageManager sInstance;

    /**
     * Lazy singleton with a double check; the volatile field lets other threads see the fully
     * built instance.
     */
    public static ImageManager getInstance() {
        if (sInstance == null) {
            synchronized (ImageManager.class) {
                if (sInstance == null) {
                    sInstance = new ImageManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * A null context or view, or an Activity that is finishing or destroyed, skips the load,
     * because Glide.with rejects a destroyed Activity.
     */
    private static boolean usable(Context context, ImageView view) {
        if (context == null || view == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity a = (Activity) context;
            return !a.isFinishing() && !a.isDestroyed();
        }
        return true;
    }

    private RequestBuilder<Drawable> request(Context context, String url, RequestOptions options) {
        // An empty url becomes null, so Glide fails the load at once and shows whichever fallback,
        // error or placeholder drawable is set.
        return Glide.with(context).load(TextUtils.isEmpty(url) ? null : url).apply(options);
    }

    public void loadImage(Context context, ImageView view, String url) {
        if (usable(context, view)) {
            request(context, url, new RequestOptions()).into(view);
        }
    }

    public void loadImage(Context context, ImageView view, String url, int placeholder) {
        if (usable(context, view)) {
            request(context, url, new RequestOptions().placeholder(placeholder).error(placeholder)).into(view);
        }
    }

    /**
     * radius is in pixels, as RoundedCorners takes it; a radius of 0 or less loads the picture
     * unrounded.
     */
    public void loadImage(Context context, ImageView view, String url, boolean round, int radius) {
        if (usable(context, view)) {
            RequestOptions options = new RequestOptions();
            // Rounding needs both the flag and a positive radius; CenterCrop runs first, so the
            // corners are cut from the cropped picture.
            if (round && radius > 0) {
                options = options.transform(new CenterCrop(), new RoundedCorners(radius));
            }
            request(context, url, options).into(view);
        }
    }

    public void loadImage(Context context, ImageView view, String url, int placeholder, boolean round, int radius) {
        if (usable(context, view)) {
            RequestOptions options = new RequestOptions().placeholder(placeholder).error(placeholder);
            if (round && radius > 0) {
                options = options.transform(new CenterCrop(), new RoundedCorners(radius));
            }
            request(context, url, options).into(view);
        }
    }

    /** As above; the signature (e.g. the avatar's update time) makes a changed picture load anew. */
    public void loadImage(Context context, ImageView view, String url, int placeholder, boolean round, int radius,
                          Object signature) {
        if (usable(context, view)) {
            // String.valueOf turns a null signature into the text "null", so every null signature
            // shares one cache key.
            RequestOptions options = new RequestOptions().placeholder(placeholder).error(placeholder)
                    .signature(new ObjectKey(String.valueOf(signature)));
            if (round && radius > 0) {
                options = options.transform(new CenterCrop(), new RoundedCorners(radius));
            }
            request(context, url, options).into(view);
        }
    }

    /**
     * Skips both the memory and the disk cache, so each call fetches the url again.
     */
    public void loadImageNocache(Context context, ImageView view, String url, int placeholder, boolean round, int radius) {
        if (usable(context, view)) {
            RequestOptions options = new RequestOptions().placeholder(placeholder).error(placeholder)
                    .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
            if (round && radius > 0) {
                options = options.transform(new CenterCrop(), new RoundedCorners(radius));
            }
            request(context, url, options).into(view);
        }
    }

    public void loadImagePreImage(Context context, ImageView view, String url, int preImage, boolean round, int radiusDp) {
        // Converts dp to pixels and truncates, e.g. 8 dp at density 2.75 gives 22 px; with no
        // context the density counts as 1, though the load is then skipped anyway.
        int radius = (int) (radiusDp * (context != null ? context.getResources().getDisplayMetrics().density : 1f));
        loadImage(context, view, url, preImage, round, radius);
    }

    public void loadImageCircle(Context context, ImageView view, String url) {
        if (usable(context, view)) {
            request(context, url, new RequestOptions().transform(new CircleCrop())).into(view);
        }
    }

    /** SVG icons: Glide has no SVG decoder here, so they load as plain images where the format allows. */
    public void loadImageSvg(Context context, ImageView view, String url) {
        loadImage(context, view, url);
    }

    /**
     * The argument order differs from loadImage: the url and radius come before the view.
     */
    public void loadRoundImage(Context context, String url, int radius, ImageView view) {
        loadImage(context, view, url, true, radius);
    }

    public void loadBrandImage(Context context, String url, ImageView view) {
        loadImage(context, view, url);
    }
}
