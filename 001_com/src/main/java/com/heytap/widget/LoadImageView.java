package com.heytap.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.heytap.store.util.GlideHolder;

/** An image view that loads its picture from a url: {@code loadUrl(url).autoPlay(true).intoTarget()}. */
public class LoadImageView extends AppCompatImageView {

    public LoadImageView(Context context) {
        this(context, null);
    }

    public LoadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Nothing loads until intoTarget() is called on the returned request.
     */
    public Request loadUrl(String url) {
        return new Request(url);
    }

    /**
     * Non-static inner class, so intoTarget() loads into the view that created the request.
     */
    public class Request {
        private final String url;
        private boolean autoPlay;

        Request(String url) {
            this.url = url;
        }

        /** Animated pictures play on their own. */
        public Request autoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public void intoTarget() {
            // A null or empty url clears the picture, so a reused view does not keep its last one.
            if (url == null || url.isEmpty()) {
                setImageDrawable(null);
                return;
            }
            GlideHolder.load(url).intoTarget(LoadImageView.this);
        }
    }
}
