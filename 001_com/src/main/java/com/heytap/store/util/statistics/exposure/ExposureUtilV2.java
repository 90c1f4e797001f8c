/*
 * Builds exposure statistics by walking a view tree whose views carry exposure beans as view tags,
 * then reporting what was found. The setters attach page, show-type, item, content and fragment
 * objects to views under resource-id keys. reportPageExposure and reportExposureCycle each build a
 * LayoutTraverse with filters and an ExposurePostProcessor, whose onPageExposure callback reports
 * the collected page bean and then clears it. postDelayedExposure schedules a cycle through one
 * static handler, first running any earlier pending cycle. The two isFragmentVisible overloads
 * treat a fragment as visible only when it and all of its parent fragments are visible.
 */
package com.heytap.store.util.statistics.exposure;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Message;
import android.view.View;

import com.heytap.store.util.LogUtil;
import com.heytap.store.util.R;
import com.heytap.store.util.WeakHandler;
import com.heytap.store.util.statistics.StatisticsUtil;
import com.heytap.store.util.statistics.bean.StatisticsBean;
import com.heytap.store.util.statistics.exposure.PostProcessor.ExposurePostProcessor;
import com.heytap.store.util.statistics.exposure.bean.imp.ContentExposure;
import com.heytap.store.util.statistics.exposure.bean.imp.ItemExposure;
import com.heytap.store.util.statistics.exposure.bean.imp.PageExposure;
import com.heytap.store.util.statistics.exposure.bean.imp.ShowTypeExposure;
import com.heytap.store.util.statistics.exposure.filter.CollectFilter;
import com.heytap.store.util.statistics.exposure.filter.DataFilter;

/**
 * 新版本曝光
 */

public class ExposureUtilV2 {
    private static final String TAG = ExposureUtilV2.class.getSimpleName();

    public static final int DEFAULT_LIMIT = 10;


    public static int CODE_20 = 20;
    public static int CODE_30 = 30;
    public static int CODE_40 = 40;
    public static int CODE_101 = 101;
    public static int CODE_102 = 102;
    public static int CODE_201 = 201;
    public static int CODE_301 = 301;
    public static int CODE_401 = 401;
    public static int CODE_501 = 501;

    public static final int EVENT_CODE_1001 = 1001;
    public static final int EVENT_CODE_1002 = 1002;
    public static final int EVENT_CODE_1003 = 1003;
    public static int EVENT_CODE_1004 = 1004;
    public static int EVENT_CODE_1005 = 1005;

    public static int TYPE_10 = 10;
    public static int TYPE_11 = 11;
    public static int TYPE_12 = 12;
    public static final int TYPE_13 = 13;
    public static int TYPE_14 = 14;

    /**
     * View.setTag(int, Object) needs an application resource id as its key, so these string
     * resource ids serve as unique tag keys shared by the setters and the post processor.
     */
    public static final int PAGE_EXPOSURE_KEY = R.string.heytap_store_util_page_exposure_data_key;
    public static final int SHOW_TYPE_EXPOSURE_KEY = R.string.heytap_store_util_type_exposure_data_key;
    public static final int ITEM_EXPOSURE_KEY = R.string.heytap_store_util_item_exposure_data_key;
    public static final int CONTENT_EXPOSURE_KEY = R.string.heytap_store_util_content_exposure_data_key;
    public static final int FRAGMENT_KEY = R.string.heytap_store_util_fragment_key;

    /**
     * Holds the handler of the most recently scheduled cycle; that handler sets it back to null
     * after it runs, as long as no newer handler has replaced it.
     */
    private static WeakHandler<View> delayHandler;

    /**
     * 上报PageExposure
     *
     * @param view rootView
     */
    public static void reportPageExposure(View view) {
        if (view == null) {
            return;
        }
        // The same key both selects views and stops descent, so a tagged ViewGroup is itself
        // processed (processing runs before the stop check) but its children are not walked.
        LayoutTraverse layoutTraverse = LayoutTraverse.newBuilder()
                .setRootView(view)
                .setFilter(new DataFilter(PAGE_EXPOSURE_KEY))
                .setStopFilter(new DataFilter(PAGE_EXPOSURE_KEY))
                .setPostProcessor(new ExposurePostProcessor() {

                    @Override
                    protected void onPageExposure(PageExposure pageExposure) {
                        // Reports only a page that has data, then clears it; the bean is the
                        // object stored in the view tag, so clearing empties it for the next
                        // traversal.
                        if (pageExposure != null && pageExposure.hasExposure()) {
                            LogUtil.d(TAG, "提交" + pageExposure.getData());
                            new StatisticsBean("50001", "1001").setData(pageExposure.getData()).report();
                            pageExposure.clear();
                        } else {
                            LogUtil.d(TAG, "提交 无曝光数据");
                        }
                        LogUtil.d(TAG, "提交完毕 " + System.currentTimeMillis());
                    }
                })
                .build();
        layoutTraverse.traverse();
    }

    public static void reportExposureCycle(View view) {
        if (view == null) {
            return;
        }
        // Every view is offered to CollectFilter, but the walk does not go below any ViewGroup
        // that DataFilter accepts for the content key.
        LayoutTraverse layoutTraverse = LayoutTraverse.newBuilder()
                .setRootView(view)
                .setFilter(new CollectFilter())
                .setStopFilter(new DataFilter(CONTENT_EXPOSURE_KEY))
                .setPostProcessor(new ExposurePostProcessor() {
                    @Override
                    protected void onPageExposure(PageExposure pageExposure) {
                        // A found page bean is reported through StatisticsUtil and cleared whether
                        // or not it had data; without one, the last show-type bean seen is only
                        // logged, never reported or cleared.
                        if (pageExposure != null) {
                            if (pageExposure.hasExposure()) {
                                StatisticsUtil.reportExposure(pageExposure.getData());
                                LogUtil.d(TAG, "曝光循环完毕 时间是" + System.currentTimeMillis() + " " + pageExposure.getData());
                            } else {
                                LogUtil.d(TAG, "曝光循环完毕 时间是" + System.currentTimeMillis() + " 无曝光数据");
                            }
                            pageExposure.clear();
                        } else if (getShowTypeExposure() != null) {
                            if (getShowTypeExposure().hasExposure()) {
                                LogUtil.d(TAG, "曝光循环完毕 时间是" + System.currentTimeMillis() + " " + getShowTypeExposure().getData());
                            } else {
                                LogUtil.d(TAG, "曝光循环完毕 时间是" + System.currentTimeMillis() + " 无曝光数据");
                            }
                        } else if (getItemExposure() != null) {
                            if (getItemExposure().hasExposure()) {
                                LogUtil.d(TAG, "曝光循环完毕 时间是" + System.currentTimeMillis() + " " + getItemExposure().getData());
                            } else {
                                LogUtil.d(TAG, "曝光循环完毕 时间是" + System.currentTimeMillis() + " 无曝光数据");
                            }
                        }
                    }
                })
                .build();
        layoutTraverse.traverse();
    }


    /**
     * 先立即处理上一次未完成的曝光，再延迟96ms执行本次曝光循环
     */
    @SuppressLint("HandlerLeak")
    public static void postDelayedExposure(View view) {
        // Runs the previous pending cycle now instead of dropping it; the message is queued, so by
        // the time the old handler handles it, delayHandler already points at the new handler, and
        // the identity check in handleMessage keeps the newer reference from being cleared.
        if (delayHandler != null) {
            delayHandler.removeCallbacks(null);
            delayHandler.sendEmptyMessage(0);
        }
        // The cycle runs only while getReference still yields the view passed here.
        delayHandler = new WeakHandler<View>(view) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Clears this handler's other queued messages so it runs its cycle only once; for
                // a flushed handler this removes its still-pending delayed message.
                removeCallbacksAndMessages(null);
                if (getReference() != null) {
                    reportExposureCycle(getReference());
                }
                if (delayHandler == this) {
                    delayHandler = null;
                }
            }
        };
        // Example: a call at 0 ms followed by another at 50 ms runs the first view's cycle at
        // about 50 ms, and the second at about 146 ms.
        delayHandler.sendEmptyMessageDelayed(0, 96);
    }

    public static void setPageExposure(View view, PageExposure pageExposure) {
        if (view == null) {
            return;
        }
        // Passing a null bean stores null, which removes the bean the traversal would otherwise
        // find on this view.
        view.setTag(PAGE_EXPOSURE_KEY, pageExposure);
    }

    public static void setFragmentTag(View view, Object fragment) {
        if (view == null) {
            return;
        }
        // Unlike the exposure setters, a null fragment leaves any existing tag in place instead of
        // clearing it.
        if (fragment == null) {
            return;
        }
        view.setTag(FRAGMENT_KEY, fragment);
    }

    public static void setShowTypeExposure(View view, ShowTypeExposure showTypeExposure) {
        if (view == null) {
            return;
        }
        view.setTag(SHOW_TYPE_EXPOSURE_KEY, showTypeExposure);
    }

    public static void setItemExposure(View view, ItemExposure itemExposure) {
        if (view == null) {
            return;
        }
        view.setTag(ITEM_EXPOSURE_KEY, itemExposure);
    }

    public static void setContentExposure(View view, ContentExposure contentExposure) {
        if (view == null) {
            return;
        }
        view.setTag(CONTENT_EXPOSURE_KEY, contentExposure);
    }

    /**
     * Recurses up the parent chain; it returns true only if every ancestor and the fragment itself
     * report isVisible, and false on any exception.
     */
    public static boolean isFragmentVisible(Fragment fragment) {
        if (fragment == null) {
            return false;
        }
        try {
            Fragment parentFragment = fragment.getParentFragment();
            if (parentFragment == null) {
                return fragment.isVisible();
            }
            return isFragmentVisible(parentFragment) && fragment.isVisible();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Same rule as the platform overload, for AndroidX fragments.
     */
    public static boolean isFragmentVisible(androidx.fragment.app.Fragment fragment) {
        if (fragment == null) {
            return false;
        }
        try {
            androidx.fragment.app.Fragment parentFragment = fragment.getParentFragment();
            if (parentFragment == null) {
                return fragment.isVisible();
            }
            return isFragmentVisible(parentFragment) && fragment.isVisible();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


}
