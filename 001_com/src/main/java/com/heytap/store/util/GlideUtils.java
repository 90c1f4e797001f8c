package com.heytap.store.util;

import android.view.ViewGroup;
import android.widget.ImageView;

/** Image loading helpers of the store's cards. */
public class GlideUtils {

    /**
     * Loads url into view as one of count images side by side in a row parentWidth wide with spaceWidth between
     * them: the view is made that share of the row wide, the image rounded by radius, placeholder shown until loaded.
     */
    public static void loadImageBySize(ImageView view, String url, int parentWidth, int count, int spaceWidth,
                                       int radius, int placeholder) {
        // A null view has nothing to size, and a count of zero or less would divide by zero.
        if (view == null || count <= 0) return;
        // Example: 1000 wide, 3 images, 20 apart gives (1000 - 40) / 3 = 320; integer division
        // drops the remainder.
        int width = (parentWidth - spaceWidth * (count - 1)) / count;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A width of zero or less keeps the current layout width, but the image still loads.
        if (params != null && width > 0) {
            params.width = width;
            view.setLayoutParams(params);
        }
        GlideHolder.load(url).placeholder(placeholder).radius(radius).intoTarget(view);
    }
}
