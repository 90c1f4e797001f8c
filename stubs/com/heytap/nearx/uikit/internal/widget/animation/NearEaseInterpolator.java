// Stand-in for com.heytap.nearx.uikit.internal.widget.animation.NearEaseInterpolator of the NearX UI kit SDK:
// the kit's ease curve as a cubic Bezier path interpolator.
package com.heytap.nearx.uikit.internal.widget.animation;

import android.view.animation.PathInterpolator;

public class NearEaseInterpolator extends PathInterpolator {
    public NearEaseInterpolator() {
        super(0.25f, 0.1f, 0.25f, 1f);
    }
}
