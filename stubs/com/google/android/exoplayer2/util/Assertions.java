// Stands in for ExoPlayer 2.11 (com.google.android.exoplayer2, which the OPlus TBL player is built on; the registry
// serves no ExoPlayer 2.x): argument checks.
package com.google.android.exoplayer2.util;

import android.text.TextUtils;

public final class Assertions {
    private Assertions() {
    }

    public static String checkNotEmpty(String string) {
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException();
        }
        return string;
    }
}
