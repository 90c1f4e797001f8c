/*
 * Accepts a view that carries any of the page, show-type, item or content exposure tags, checked
 * in that order, and the first match wins. The show-type check also records whether a
 * fragment-tagged view lies horizontally within the screen. accept() then also requires that flag.
 */
package com.heytap.store.util.statistics.exposure.filter;

import android.graphics.Rect;
import android.view.View;

import com.heytap.store.util.DisplayUtil;
import com.heytap.store.util.statistics.exposure.ExposureUtilV2;

public class CollectFilter extends ComfortableFilter {
    /**
     * Written only by CustomTypeFilter and kept between calls, so a call that never reaches that
     * check reuses the last result.
     */
    private boolean inScreen = true;

    public CollectFilter() {
        super(new DataFilter(ExposureUtilV2.PAGE_EXPOSURE_KEY));
        addFilter(new CustomTypeFilter(ExposureUtilV2.SHOW_TYPE_EXPOSURE_KEY))
                .addFilter(new DataFilter(ExposureUtilV2.ITEM_EXPOSURE_KEY))
                .addFilter(new DataFilter(ExposureUtilV2.CONTENT_EXPOSURE_KEY));
    }

    @Override
    public boolean accept(View view) {
        // Order matters: super.accept() may update inScreen before it is read here.
        return super.accept(view) && this.inScreen;
    }

    class CustomTypeFilter extends DataFilter {
        CustomTypeFilter(int tagKey) {
            super(tagKey);
        }

        @Override
        public boolean accept(View view) {
            boolean isAccept = super.accept(view);
            if (isAccept && view.getTag(ExposureUtilV2.FRAGMENT_KEY) != null) {
                Rect view_rect = new Rect();
                view.getGlobalVisibleRect(view_rect);
                // Uses the global visible rect: a left edge below 0 or a right edge past the
                // screen width counts as off screen.
                if (view_rect.left < 0 || view_rect.right > DisplayUtil.getScreenWidth()) {
                    CollectFilter.this.inScreen = false;
                } else {
                    CollectFilter.this.inScreen = true;
                }
            }
            return isAccept;
        }
    }
}
