package com.heytap.nearx.uikit.utils;

import com.heytap.nearx.uikit.internal.utils.ChangeTextUtil;

/** The kit's public face of {@link ChangeTextUtil}: text sizes capped by font-scale level. */
public final class NearChangeTextUtil {
    /**
     * Mirrors of ChangeTextUtil's levels, so callers need not reach into the internal package.
     */
    public static final int G1 = ChangeTextUtil.G1;
    public static final int G2 = ChangeTextUtil.G2;
    public static final int G3 = ChangeTextUtil.G3;
    public static final int G4 = ChangeTextUtil.G4;
    public static final int G5 = ChangeTextUtil.G5;

    private NearChangeTextUtil() {
    }

    public static float getSuitableFontSize(float sizePx, float fontScale, int level) {
        // Passes straight through; level should be one of G1 to G5.
        return ChangeTextUtil.getSuitableFontSize(sizePx, fontScale, level);
    }
}
