/*
 * Gathers a page, show-type and content hierarchy from view tags while LayoutTraverse visits
 * views, then hands the page bean to the subclass in finish. Its state depends on pre-order
 * visiting: a page tag must be seen before its show types, and a show type before its contents.
 * One instance serves a single traversal, because the fields keep what earlier views set.
 */
package com.heytap.store.util.statistics.exposure.PostProcessor;

import android.view.View;

import com.heytap.store.util.statistics.exposure.ExposureUtilV2;
import com.heytap.store.util.statistics.exposure.bean.imp.ContentExposure;
import com.heytap.store.util.statistics.exposure.bean.imp.ItemExposure;
import com.heytap.store.util.statistics.exposure.bean.imp.PageExposure;
import com.heytap.store.util.statistics.exposure.bean.imp.ShowTypeExposure;
import com.heytap.store.util.statistics.exposure.filter.VisibilityPercentageFilter;

/**
 * 曝光item 通用post类
 *
 */

public abstract class ExposurePostProcessor implements PostProcessor {
    /**
     * Holds the first page bean found; showTypeExposure holds the most recent show-type bean,
     * which receives the content beans that come after it.
     */
    private PageExposure pageExposure;
    private ShowTypeExposure showTypeExposure;
    private ItemExposure itemExposure;
    private final int pageKey = ExposureUtilV2.PAGE_EXPOSURE_KEY;
    private final int showTypeKey = ExposureUtilV2.SHOW_TYPE_EXPOSURE_KEY;
    private int itemKey = ExposureUtilV2.ITEM_EXPOSURE_KEY;
    private final int contentKey = ExposureUtilV2.CONTENT_EXPOSURE_KEY;
    private final VisibilityPercentageFilter visibilityFilter = new VisibilityPercentageFilter(70);

    @Override
    public void process(View child) {
        try {

            // Only the first page bean encountered is kept; page tags on views visited later are
            // ignored.
            if (pageExposure == null) {
                Object arg = child.getTag(pageKey);
                if (arg != null) {
                    PageExposure instance = (PageExposure) arg;
                    pageExposure = instance;
                }
            }

            Object showType = child.getTag(showTypeKey);

            if (showType != null) {
                ShowTypeExposure instance = (ShowTypeExposure) showType;
                showTypeExposure = instance;
                // A show type seen before any page bean is still tracked for contents but is never
                // attached to a page.
                if (pageExposure != null) {
                    pageExposure.add(instance);
                }
            }

            Object content = child.getTag(contentKey);

            // A content bean seen before any show type is dropped, and one is added only when the
            // visibility filter, built with 70, accepts its view.
            if (content != null && showTypeExposure != null) {
                if (visibilityFilter.accept(child)) {
                    showTypeExposure.add((ContentExposure) content);
                }
            }


        } catch (Exception e) {
            // A tag holding an unexpected type throws ClassCastException, which is caught here, so
            // the rest of that view's processing is skipped.
            e.printStackTrace();
        }
    }

    public ItemExposure getItemExposure() {
        return itemExposure;
    }

    public PageExposure getPageExposure() {
        return pageExposure;
    }

    public ShowTypeExposure getShowTypeExposure() {
        return showTypeExposure;
    }

    @Override
    public void finish() {
        // Passes the page bean even when none was found, so onPageExposure must handle null.
        onPageExposure(pageExposure);
    }

    protected abstract void onPageExposure(PageExposure pageExposure);

}
