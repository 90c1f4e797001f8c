/*
 * Builds an ad announcement dialog from a banner, loads its image from a path, and reports
 * exposure and click statistics. The dialog is shown later by a runnable posted on a Handler.
 * showAnnounceDialog creates the dialog, wires the close and image taps, sizes the image view and
 * starts the image load. When the load succeeds and the host is not paused, it reports exposure,
 * notifies the optional IMarkAnnounceInterface and posts MyRunnable after 500 ms. setPause cancels
 * a pending show and can schedule it again on resume, and onDestroy cancels the pending show and
 * the dialog.
 */
package com.heytap.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.heytap.store.config.ContextGetter;
import com.heytap.store.deeplink.DeepLinkInterpreter;
import com.heytap.store.deeplink.navigationcallback.NavCallbackImpl;
import com.heytap.store.protobuf.BannerDetails;
import com.heytap.store.sdk.R;
import com.heytap.store.util.DisplayUtil;
import com.heytap.store.util.GlideHolder;
import com.heytap.store.util.IProductLoadImgListener;
import com.heytap.store.util.ImageSizeUtil;
import com.heytap.store.util.LogUtil;
import com.heytap.store.util.statistics.StatisticsUtil;
import com.heytap.store.util.statistics.bean.SensorsBean;
import com.heytap.store.util.statistics.bean.StatisticsBean;

import org.jetbrains.annotations.Nullable;

/**
 * 公告弹窗
 */
public class AnnounceDialog {
    private static final String TAG = "AnnounceDialog";

    /**
     * Bitmap from the latest showAnnounceDialog call, kept so setPause can tell whether image data
     * is still usable.
     */
    private Bitmap mBitmap;
    /**
     * Image path of the current announcement; set to an empty string once the image has loaded and
     * the show was posted.
     */
    private String mPath;
    /**
     * Ad id as a string, taken from details.id; setPause only schedules again once this is
     * non-null.
     */
    private String mId;
    private String mAdName;
    private boolean mIsNewUserAd;
    /**
     * While true, a successful image load neither reports exposure nor posts the show.
     */
    boolean isPause;

    /**
     * Stays true until MyRunnable has actually shown a dialog; setPause only schedules again while
     * it is true.
     */
    private boolean isFirstTime = true;

    private IMarkAnnounceInterface mInterface;

    /**
     * Shared instance created eagerly; the public constructors can still make separate instances
     * with their own state.
     */
    private static AnnounceDialog instance = new AnnounceDialog();

    /**
     * Created lazily with the no-argument constructor, so it posts to the looper of the thread
     * that first needs it.
     */
    Handler mHandler;
    MyRunnable mRunnable;
    /**
     * Dialog from the latest showAnnounceDialog call; MyRunnable shows whatever this field holds
     * when it runs.
     */
    Dialog dialog;

    /**
     * 上报广告曝光或点击
     */
    private void exposure(Context context, String adId, String adName, boolean isOnclick, boolean isNewUser) {
        // A click gives action code 102 and an exposure 101; both use page id 3 and the ad id as
        // page code.
        String actionCode = isOnclick ? "102" : "101";
        new StatisticsBean("301101", actionCode)
                .pageId(String.valueOf(3))
                .setPageCode(adId)
                .statistics();

        // The module label tells new-user ads from regular ones and is read from string resources,
        // so context must be non-null.
        String position_tag = isNewUser ? context.getString(R.string.statistics_new_user_interstitial_ad) : context.getString(R.string.statistics_interstitial_ad);

        SensorsBean bean = new SensorsBean();
        bean.setValue("module", position_tag);
        bean.setValue("adId", adId);
        bean.setValue("adName", adName);

        if (isOnclick) {
            StatisticsUtil.sensorsStatistics("storeapp_ad_clk", bean);
        } else {
            StatisticsUtil.sensorsStatistics("storeapp_ad_exp", bean);
        }
    }

    public AnnounceDialog() {
    }

    public static AnnounceDialog getInstance() {
        return instance;
    }

    /**
     * Builds and schedules at once with no bitmap and an empty path.
     */
    public AnnounceDialog(Activity activity, BannerDetails details, boolean isNewUserAd) {
        this.mIsNewUserAd = isNewUserAd;
        showAnnounceDialog(activity, details, null, isNewUserAd);
    }

    public void showAnnounceDialog(Activity activity, BannerDetails details, boolean isNewUserAd, String path) {
        showAnnounceDialog(activity, details, null, isNewUserAd, path);
    }


    public void showAnnounceDialog(Activity activity, BannerDetails details, Bitmap bitmap, boolean isNewUserAd) {
        showAnnounceDialog(activity, details, bitmap, isNewUserAd, "");
    }

    public boolean isPause() {
        return isPause;
    }

    /**
     * Told when the image has loaded and the show is being posted, so the host can record the
     * announcement as displayed.
     */
    public interface IMarkAnnounceInterface {
        /**
         * 标记公告已经展示
         */
        void markAnnounceMain(BannerDetails details);
    }

    /**
     * The pending runnable is removed before the dialog is cancelled, so it cannot show the dialog
     * afterwards.
     */
    public void onDestroy() {
        if ((mHandler != null) && (mRunnable != null)) {
            mHandler.removeCallbacks(mRunnable);
            mHandler = null;
            mRunnable = null;
        }
        if (dialog != null){
            dialog.cancel();
            dialog = null;
            mHandler = null;
        }
        if (mInterface != null){
            mInterface = null;
        }
    }

    public void setInterface(IMarkAnnounceInterface anInterface) {
        mInterface = anInterface;
    }

    /**
     * Pausing only removes a pending show. Resuming reports a new exposure and shows after 200 ms
     * if the activity is alive, a dialog and id exist, the dialog was never shown and isNoNull
     * holds. Example: paused when the image arrived, mPath is still set, so the show is scheduled
     * on resume.
     */
    public void setPause(Activity activity, boolean pause) {
        isPause = pause;
        LogUtil.d(TAG, "setPause: isPause->" + isPause);
        LogUtil.d(TAG, "setPause: isFirstTime->" + isFirstTime);
        if (!isPause) {
            if (!activity.isFinishing() && dialog != null && mId != null && isFirstTime && isNoNull(mBitmap, mPath)) {
                exposure(activity, mId, mAdName, false, mIsNewUserAd);
                if (mHandler == null) {
                    mHandler = new Handler();
                }
                showDialog(200L);
            }
        } else {
            if (mHandler != null && mRunnable != null) {
                mHandler.removeCallbacks(mRunnable);
            }
        }
    }

    /**
     * True for a bitmap that is not recycled or for a non-empty path; a null bitmap with path ""
     * gives false.
     */
    private boolean isNoNull(Bitmap bitmap, String path) {
        return (bitmap != null && !bitmap.isRecycled()) || ((path != null) && (!"".equals(path)));
    }

    /**
     * Does nothing when no handler exists, for example after onDestroy.
     */
    public void showDialog(long time) {
        if (mHandler != null) {
            mHandler.postDelayed(mRunnable, time);
        }
    }

    public void showAnnounceDialog(Activity activity, BannerDetails details, Bitmap bitmap, boolean isNewUserAd, String path) {
        // A recycled bitmap cannot be drawn, so nothing is built or scheduled.
        if (bitmap != null && bitmap.isRecycled()) {
            return;
        }
        if (mHandler == null) {
            mHandler = new Handler();
        }

        // The runnable is made once and keeps the first activity it gets; later calls reuse it
        // with that activity.
        if (mRunnable == null) {
            mRunnable = new MyRunnable();
            mRunnable.setActivity(activity);
        }

        mIsNewUserAd = isNewUserAd;

        // Each call builds a new dialog and stores it in the field that MyRunnable shows.
        dialog = new Dialog(activity, R.style.widget_main_customDialog);
        dialog.setContentView(R.layout.heytap_store_widget_dialog_announce);

        mId = String.valueOf(details.id);
        mAdName = details.title;

        ImageView dialog_img = dialog.findViewById(R.id.dialog_img);
        dialog_img.setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.dialog_delete).setOnClickListener(view -> {
            if (dialog != null) {
                dialog.dismiss();
            }
        });

        // A tap reports a click and follows the deep link only when the banner has a link; the
        // dialog is dismissed either way.
        dialog_img.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(details.link)) {
                exposure(activity, String.valueOf(details.id), details.title, true, isNewUserAd);

                DeepLinkInterpreter operator = new DeepLinkInterpreter(details.link);
                operator.operate(activity, new NavCallbackImpl() {
                    @Override
                    public void onInterrupt(DeepLinkInterpreter interpreter) {
                    }
                });
            }
            dialog.dismiss();
        });

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        mBitmap = bitmap;
        mPath = path;


        boolean needReLayout = false;

        LogUtil.d(TAG, "showAnnounceDialog: 文件路径:" + path);
        // A non-zero original height means the size is known. Taller than 390 dp fixes the view at
        // 280 by 390 dp: where 390 dp is 1170 px, a 1500 px image gets the fixed size. A zero
        // height passes needReLayout true to the loader.
        if (ImageSizeUtil.getImageOriginalHeight(path) != 0) {
            if (ImageSizeUtil.getImageOriginalHeight(path) > DisplayUtil.dip2px(ContextGetter.getContext(), 390f)) {
                ViewGroup.LayoutParams layoutParams = dialog_img.getLayoutParams();
                layoutParams.width = DisplayUtil.dip2px(ContextGetter.getContext(), 280f);
                layoutParams.height = DisplayUtil.dip2px(ContextGetter.getContext(), 390f);
            }
        } else {
            needReLayout = true;
        }

        GlideHolder.load(path)
                .needReLayout(needReLayout)
                .edgeOffset(72)
                .listener(new IProductLoadImgListener() {
                    @Override
                    public void onSuccess(@Nullable Bitmap bitmap) {
                        // When paused, nothing runs here and mPath stays set, so setPause can
                        // schedule the show on resume.
                        if (activity != null && !activity.isFinishing()) {
                            if (!isPause()) {
                                LogUtil.d(TAG, "dialog.show: onPause" + isPause());
                                LogUtil.d(TAG, "dialog.show: isFirstTime" + isFirstTime);
                                exposure(activity, mId, mAdName, false, isNewUserAd);
                                // For ads without a bitmap, this makes isNoNull false, so a later
                                // resume does not report or post again.
                                mPath = "";
                                if (mInterface != null) {
                                    mInterface.markAnnounceMain(details);
                                }
                                showDialog(500L);
                            }
                        }
                    }

                    @Override
                    public void onFailure() {
                    }
                })
                .intoTarget(dialog_img);

        // Back presses and outside touches do not close it; only the close button or an image tap
        // does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    /**
     * Skips a finishing activity. Otherwise it shows the current dialog and clears isFirstTime, so
     * setPause stops scheduling.
     */
    private class MyRunnable implements Runnable {
        Activity activity;

        public void setActivity(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            if ((activity == null) || activity.isFinishing()) {
                return;
            }
            if (dialog != null) {
                dialog.show();
                isFirstTime = false;
            }
        }
    }
}
