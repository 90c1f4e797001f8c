package com.heytap.nearx.uikit.internal.utils;

import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

/** Rounded-rectangle outlines the NearX widgets clip and fill with. */
public class NearRoundRectUtil {
    private static final NearRoundRectUtil INSTANCE = new NearRoundRectUtil();
    /**
     * One Path is shared by every caller, and each getPath call resets it. A returned path stays
     * valid only until the next call.
     */
    private final Path mPath = new Path();

    public static NearRoundRectUtil getInstance() {
        return INSTANCE;
    }

    public Path getPath(Rect rect, float radius) {
        return getPath(rect == null ? null : new RectF(rect), radius);
    }

    public Path getPath(RectF rect, float radius) {
        mPath.reset();
        // A null rect gives back the empty path.
        if (rect != null) {
            mPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        }
        return mPath;
    }
}
