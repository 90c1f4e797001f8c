/*
 * A RecyclerView adapter that shows scene execution history as one flat list. It mixes group
 * header rows and record rows, and adds one footer row at the end for load-more state. Headers and
 * records both come from mDatas, and each entry's getItemType picks its row kind. The footer is
 * not in mDatas: it sits at position mDatas.size(), the extra row counted by getItemCount. The
 * refreshFoot* methods change the footer flags and rebind only that position, and NearCardUtils
 * asks back through mNearCardCallback which rows are records when it picks card backgrounds.
 */
package com.heytap.smarthome.scene.scenehist.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.heytap.nearx.uikit.widget.cardlist.NearCardListHelper;
import com.heytap.smarthome.basic.util.DateUtil;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.network.application.bo.response.scene.SceneHistoryListResponse;
import com.heytap.smarthome.scenerouter.R;
import com.heytap.smarthome.util.NearCardUtils;
import com.heytap.smarthome.widget.FooterLoadingView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SceneHistoryAdapter extends RecyclerView.Adapter {
    private static final String TAG = "SceneHistoryAdapter";
    /** 数据 */
    private List<SceneHistoryListResponse.BodyBean.ListBean> mDatas;
    /** 上下文 */
    private Context mContext;
    /**
     * Called after the user taps retry on the error footer, once the adapter has cleared its own
     * error flag.
     */
    private FooterLoadingView.MoreDataListener mMoreDataListener;
    /**
     * The four footer flags are set only through the refreshFoot* methods, which reset all of them
     * first; mShowFootLoadMore alone decides whether the footer is visible at all.
     */
    private boolean mShowErrorText = false;
    private boolean mShowNoMoreText = false;
    private boolean mShowLoadingProgress = false;
    private boolean mShowFootLoadMore = false;
    /**
     * Text shown by the error footer; it is read on the next footer bind, so setmErrorMessage
     * should come before refreshFootErrorText.
     */
    private String mErrorMessage = "";

    private SimpleDateFormat DATE_FORMAT_YYYY_MM_DD = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
    private SimpleDateFormat DATE_FORMAT_YYYY =  new SimpleDateFormat("yyyy", Locale.getDefault());
    private SimpleDateFormat DATE_FORMAT_MM_DD = new SimpleDateFormat("MMMdd", Locale.getDefault());
    private SimpleDateFormat DATE_FORMAT_MM = new SimpleDateFormat("MM", Locale.getDefault());
    private SimpleDateFormat DATE_FORMAT_DD = new SimpleDateFormat("dd", Locale.getDefault());
    /**
     * Lets NearCardUtils work out a row's card background type from the total row count and from
     * which positions are record rows.
     */
    private NearCardUtils.NearCardCallback mNearCardCallback = new NearCardUtils.NearCardCallback() {
        @Override
        public int getListCount() {
            return getItemCount();
        }

        @Override
        public boolean isCard(int position) {
            return isSceneContent(position);
        }
    };
    /**
     * 构造函数
     */
    public SceneHistoryAdapter(Context context) {
        this.mContext = context;
        mDatas = new ArrayList<>();
    }

    /**
     * 把list数组传进来
     *
     * @param list 历史记录列表
     */
    public void setData(List<SceneHistoryListResponse.BodyBean.ListBean> list) {
        // The list reference is kept, not copied, so a later clearData empties the caller's list
        // too.
        this.mDatas = list;
        notifyDataSetChanged();
    }

    /**
     * 清除Data数据
     */
    public void clearData() {
        // No change notification is sent here, so the view keeps its old rows until the next
        // notify or setData.
        mDatas.clear();
    }

    @Override
    public int getItemCount() {
        int itemCount = 0;
        // A null or empty list yields zero rows, so not even the footer is shown.
        if (ListUtils.isNullOrEmpty(mDatas)) {
            return itemCount;
        }
        // One extra row for the footer: with 5 entries there are 6 rows, and the footer sits at
        // position 5, which equals mDatas.size().
        itemCount = mDatas.size() + 1;
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer check must come first, because the footer position is one past the end of
        // mDatas and indexing it would throw.
        if (position == getItemCount() - 1) {
            //列表加载布局
            return 6;
        }
        // Entry types 1, 2 and 3 are headers; any other value is bound as a record row.
        return mDatas.get(position).getItemType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 1
                || viewType == 2
                || viewType == 3) {
            holder = new SceneHistGroupHolder(LayoutInflater.from(mContext).inflate(R.layout.scene_hist_group, parent, false));
        } else if (viewType == 6) {
            holder = new LoadMoreFootGroupHolder(new FooterLoadingView(mContext));
        } else {
            holder = new SceneHistItemHolder(LayoutInflater.from(mContext).inflate(R.layout.scene_hist_item, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            // 分组标题
            case 1:
            case 2:
            case 3:
                // Only a year header in the very first row has its top margin removed.
                if (viewType == 1 && position == 0) {
                    SceneHistGroupHolder sceneHistGroupHolder =
                            (SceneHistGroupHolder)holder;
                    //顶部间距
                    ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) sceneHistGroupHolder.tvLeftText30.getLayoutParams();
                    param.topMargin = 0;
                    sceneHistGroupHolder.tvLeftText30.setLayoutParams(param);
                }
                bindGroupData((SceneHistGroupHolder)holder, position, viewType);
                break;
            // 列表加载布局
            case 6:
                // The footer branches are checked in order error, loading, no-more; the reset in
                // each refresh method leaves at most one of these flags set.
                if (mShowErrorText) {
                    LoadMoreFootGroupHolder loadMoreFootGroupHolder =
                            (LoadMoreFootGroupHolder)holder;
                    // The retry listener is installed on each error bind; it clears the error flag
                    // and rebinds the footer before asking the outer listener to load again.
                    loadMoreFootGroupHolder.mFooterLoadingView.setMoreDateListener(new FooterLoadingView.MoreDataListener() {
                        @Override
                        public void onMoreRefresh() {
                            mShowErrorText = false;
                            notifyItemChanged(mDatas.size());
                            mMoreDataListener.onMoreRefresh();
                        }
                    });
                    loadMoreFootGroupHolder.mFooterLoadingView.hideLoading();
                    // The error text appears 300 ms after the loading indicator is hidden, posted
                    // to the main thread.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadMoreFootGroupHolder.mFooterLoadingView.showMoreText(mErrorMessage);
                        }
                    }, 300);
                } else if (mShowLoadingProgress) {
                    LoadMoreFootGroupHolder loadMoreFootGroupHolder =
                            (LoadMoreFootGroupHolder)holder;
                    loadMoreFootGroupHolder.mFooterLoadingView.showLoading();
                } else if (mShowNoMoreText) {
                    LoadMoreFootGroupHolder loadMoreFootGroupHolder =
                            (LoadMoreFootGroupHolder)holder;
                    loadMoreFootGroupHolder.mFooterLoadingView.showNoMoreRoot();
                }
                LoadMoreFootGroupHolder loadMoreFootGroupHolder =
                        (LoadMoreFootGroupHolder)holder;
                // This runs after every branch, so when all flags are false the footer is GONE.
                loadMoreFootGroupHolder.mFooterLoadingView.setVisibility(mShowFootLoadMore ? View.VISIBLE : View.GONE);
                break;
            // 场景执行记录
            default:
                SceneHistItemHolder sceneHistItemHolder =
                        (SceneHistItemHolder)holder;
                // The card background depends on where this record sits among neighbouring record
                // rows, as judged through mNearCardCallback.
                NearCardListHelper.setItemCardBackground(holder.itemView,
                        NearCardUtils.getCardBackgroundType(position, mNearCardCallback));
                bindItemData(sceneHistItemHolder, position);
                break;
        }
    }

    private void bindItemData(SceneHistItemHolder sceneHistItemHolder, int position) {
        sceneHistItemHolder.tvTitleText.setText(mDatas.get(position).getSceneName());
        String formatDate = mDatas.get(position).getFormatDate();
        String result = mDatas.get(position).getResult();
        // The result field holds JSON; a null result string gives a null bean, and the code then
        // stays 0.
        SceneHistoryListResponse.BodyResultBean bodyResultBean = new Gson().fromJson(result, SceneHistoryListResponse.BodyResultBean.class);
        // Code 0 is shown as success; any other code is shown as failed.
        int code = 0;
        if (bodyResultBean != null) {
            code = bodyResultBean.getCode();
        }

        // For a value of 8 or more characters, everything from index 8 onward is shown, then a
        // space, then the status. For example, a 13-character value shows its last 5 characters.
        if (!TextUtils.isEmpty(formatDate) && formatDate.length() >= 8) {
            sceneHistItemHolder.tvDateText.setText(formatDate.substring(8, formatDate.length()) + " " + (code == 0 ? mContext.getResources()
                    .getString(R.string.scene_his_success) : mContext.getResources().getString(R.string.scene_his_failed)));
        } else {
            sceneHistItemHolder.tvDateText.setText((code == 0 ? mContext.getResources().getString(R.string.scene_his_success) : mContext.getResources()
                    .getString(R.string.scene_his_failed)));
        }
    }

    private void bindGroupData(SceneHistGroupHolder sceneHistGroupHolder, int position, int viewType) {
        // Headers of types 2 and 3 show today, yesterday or a date without the year in the small
        // text view; type 1 shows the year in the large one.
        String formatDate = mDatas.get(position).getFormatDate();
        Calendar calendar = Calendar.getInstance();
        LogUtil.d(TAG, "bindGroupData position:" + position + "   createTime:" + mDatas.get(position).getCreateTime());
        // The year of a type 1 header comes from createTime in milliseconds, read in the device's
        // default time zone.
        calendar.setTimeInMillis(mDatas.get(position).getCreateTime());
        switch (viewType) {
            // 如mm-dd格式
            case 2:
            case 3:
                try {
                    if (DateUtil.isToday(formatDate)) {
                        sceneHistGroupHolder.tvLeftText12.setText(R.string.NXcolor_time_picker_today);
                    } else if (DateUtil.isYesterday(formatDate)) {
                        sceneHistGroupHolder.tvLeftText12.setText(R.string.date_yesterday);
                    } else {
                        sceneHistGroupHolder.tvLeftText12.setText(DateUtils.formatDateTime(mContext,
                                mDatas.get(position).getCreateTime(), DateUtils.FORMAT_NO_YEAR));
                    }
                } catch (Throwable e) {
                    LogUtil.d(TAG, "bindGroupData mm-dd exception:" + e.getMessage());
                }
                sceneHistGroupHolder.tvLeftText30.setVisibility(View.GONE);
                sceneHistGroupHolder.tvLeftText12.setVisibility(View.VISIBLE);
                break;
            // 年份标题
            case 1:
                sceneHistGroupHolder.tvLeftText30.setVisibility(View.VISIBLE);
                sceneHistGroupHolder.tvLeftText12.setVisibility(View.GONE);
                try {
                    sceneHistGroupHolder.tvLeftText30.
                            setText(mContext.getString(R.string.scene_history_title_year, String.valueOf(calendar.get(Calendar.YEAR))));
                } catch (Throwable e) {
                    LogUtil.d(TAG, "bindGroupData mm-dd exception:" + e.getMessage());
                }
                //顶部间距
                if (position == 1) {
                    ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) sceneHistGroupHolder.tvLeftText30.getLayoutParams();
                    param.topMargin = (int) mContext.getResources().getDimension(R.dimen.M7);
                    sceneHistGroupHolder.tvLeftText30.setLayoutParams(param);
                }
                break;
        }
    }


    public static String getDateForMMMTime(long mls) {
        Date date = new Date(mls);
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // calls or threads.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM d", Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * Header holder: tvLeftText30 carries the year title and tvLeftText12 the day title;
     * bindGroupData shows exactly one of the two.
     */
    class SceneHistGroupHolder extends RecyclerView.ViewHolder {
        public final TextView tvLeftText30;
        public final TextView tvLeftText12;

        public SceneHistGroupHolder(View itemView) {
            super(itemView);
            tvLeftText12 = (TextView) itemView.findViewById(R.id.tv_scene_his_group_left_text_12);
            tvLeftText30 = (TextView) itemView.findViewById(R.id.tv_scene_his_group_left_text_30);
        }
    }

    class SceneHistItemHolder extends RecyclerView.ViewHolder {

        public final TextView tvTitleText;
        public final TextView tvDateText;


        public SceneHistItemHolder(View itemView) {
            super(itemView);
            tvTitleText = (TextView) itemView.findViewById(R.id.tv_scene_his_item_title);
            tvDateText = (TextView) itemView.findViewById(R.id.tv_scene_his_item_desc);
        }
    }

    /**
     * The footer row's item view is the FooterLoadingView itself, so the cast in the constructor
     * always matches the view built in onCreateViewHolder.
     */
    class LoadMoreFootGroupHolder extends RecyclerView.ViewHolder {

        public FooterLoadingView mFooterLoadingView;

        public LoadMoreFootGroupHolder(View itemView) {
            super(itemView);
            mFooterLoadingView = (FooterLoadingView) itemView;
        }
    }

    /**
     * True only for record rows, meaning any type other than the header types 1, 2, 3 and the
     * footer type 6.
     */
    private boolean isSceneContent(int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType != 1 &&
                itemViewType != 2 &&
                itemViewType != 3 &&
                itemViewType != 6) {
            return true;
        }
        return false;
    }

    /**
     * Passing false clears every footer flag, so the footer is hidden.
     */
    public void refreshFootLoadingProgress(boolean show) {
        // Each refreshFoot* method resets all flags before setting its own, so two footer states
        // never show at once.
        resetStateFlag();
        mShowLoadingProgress = show;
        mShowFootLoadMore = show;
        // mDatas.size() is the footer's position, so only the footer is rebound.
        notifyItemChanged(mDatas.size());
    }

    public void refreshFootErrorText() {
        resetStateFlag();
        mShowErrorText = true;
        mShowFootLoadMore = true;
        notifyItemChanged(mDatas.size());
    }

    public void refreshFootNoMoreDataText() {
        resetStateFlag();
        mShowNoMoreText = true;
        mShowFootLoadMore = true;
        notifyItemChanged(mDatas.size());
    }

    /**
     * Public, so callers can clear every footer flag without a rebind; the footer then stays as
     * drawn until its next bind.
     */
    public void resetStateFlag() {
        mShowLoadingProgress = false;
        mShowFootLoadMore = false;
        mShowErrorText = false;
        mShowNoMoreText = false;
    }

    public void setMoreDateListener(FooterLoadingView.MoreDataListener moreDataListener) {
        mMoreDataListener = moreDataListener;
    }

    public void setmErrorMessage(String errorMessage) {
        this.mErrorMessage = errorMessage;
    }
}
