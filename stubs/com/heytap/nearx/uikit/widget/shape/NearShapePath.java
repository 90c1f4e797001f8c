// Stand-in for the NearX UI kit's NearShapePath (com.heytap.nearx.uikit.widget.shape), which the source
// lacks: round-rect paths with a chosen set of rounded corners.
package com.heytap.nearx.uikit.widget.shape;

import android.graphics.Path;
import android.graphics.RectF;

public final class NearShapePath {
    private NearShapePath() {
    }

    public static Path getRoundRectPath(Path path, RectF rect, float radius) {
        return getRoundRectPath(path, rect, radius, true, true, true, true);
    }

    public static Path getRoundRectPath(Path path, RectF rect, float radius, boolean tl, boolean tr, boolean bl, boolean br) {
        path.reset();
        float r = Math.min(radius, Math.min(rect.width(), rect.height()) / 2);
        float a = tl ? r : 0;
        float b = tr ? r : 0;
        float c = br ? r : 0;
        float d = bl ? r : 0;
        path.addRoundRect(rect, new float[]{a, a, b, b, c, c, d, d}, Path.Direction.CW);
        return path;
    }
}
