// Stand-in for com.heytap.nearx.uikit.internal.widget.animation.BezierInterpolator of the NearX UI kit SDK:
// a cubic Bezier curve from (0,0) to (1,1) through the two control points, as the platform's path interpolator.
package com.heytap.nearx.uikit.internal.widget.animation;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public class BezierInterpolator implements Interpolator {
    private final PathInterpolator mCurve;

    public BezierInterpolator(double x1, double y1, double x2, double y2, boolean limit) {
        mCurve = new PathInterpolator((float) x1, (float) y1, (float) x2, (float) y2);
    }

    @Override
    public float getInterpolation(float input) {
        return mCurve.getInterpolation(input);
    }
}
