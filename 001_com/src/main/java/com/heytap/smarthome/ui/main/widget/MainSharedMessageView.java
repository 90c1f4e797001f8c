/*
 * Shows a vertical stack of home-page message bubbles: sharing and device-change messages from the
 * server, plus at most one account authorisation guide card. updateSharedMessage wraps incoming
 * messages into mSharedHistoriesBoList, may add the guide card, sorts by bubble type and merges
 * entries with the same predicate and subject. onMessageChanged then rebuilds every child view
 * through the inner adapter, which reads that same list. The adapter picks icon and text by
 * predicate and measures widths to choose a one-line or two-row button layout. Button clicks
 * record statistics and remove their entry, and the "got it" and ignore clicks also redraw and
 * tell the MainFragment to adjust; mIsAddAuthAccountItem keeps the guide card from being added
 * twice.
 */
package com.heytap.smarthome.ui.main.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.coui.responsiveui.config.ResponsiveUIConfig;
import com.heytap.smarthome.Constants;
import com.heytap.smarthome.Global;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.network.application.bo.entity.advertision.BrandBindInfo;
import com.heytap.smarthome.network.application.bo.entity.main.SharedHistoriesBo;
import com.heytap.smarthome.network.application.bo.response.main.SharedMessageResponse;
import com.heytap.smarthome.newstatistics.category.StatisticsMainUtil;
import com.heytap.smarthome.router.MainRouterJumpUtil;
import com.heytap.smarthome.ui.main.MainFragment;
import com.heytap.smarthome.ui.main.entity.SharedHistoriesBoWrapper;
import com.heytap.smarthome.util.DensityUtil;
import com.heytap.smarthome.util.MainSharedMessageUtil;
import com.heytap.smarthome.widget.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Works as a LinearLayout whose children are always rebuilt from scratch by onMessageChanged
 * rather than recycled, so the list field is the single source of truth and the views are only a
 * snapshot of it.
 */
public class MainSharedMessageView extends LinearLayout {
    public static final int BUBBLE_TYPE_1 = 1;  // 账号授权气泡
    /**
     * Bubble type of server messages; the sort in updateSharedMessage orders by bubble type
     * descending, so these (2) come before the guide card (1).
     */
    public static final int BUBBLE_TYPE_2 = 2;
    /**
     * Layout kinds passed to adjustView and setTextListener: 1 shows two buttons (no more tips /
     * go bind), 0 shows a single "got it" button.
     */
    private static final int ACCOUNT_AUTHENTICATION = 1;
    private static final int CHANGE_NOTIFICATION = 0;
    /**
     * Cap on how many entries the adapter reports; entries past index 29 stay in the list but get
     * no view.
     */
    private static final int EXPANDED_MAX_SIZE = 30;
    private static final int EXPANDED_MIN_SIZE = 3;
    /**
     * Action codes handed to StatisticsMainUtil for the ignore and go-bind clicks; the "got it"
     * click passes the literal 3 instead.
     */
    private static final int TYPE_IGNORE = 1;
    private static final int TYPE_KNOWN = 2;
    /**
     * Predicate values of SharedHistoriesBo, switched on in setItemMessage to pick icon and text;
     * 6 is created locally in updateSharedMessage, not taken from server data.
     */
    public static final int TYPE_MESSAGE_PERMISSION_ADD = 1;
    public static final int TYPE_MESSAGE_PERMISSION_REMOVED = 2;
    public static final int TYPE_MESSAGE_DEVICE_ADD = 3;
    public static final int TYPE_MESSAGE_DEVICE_REMOVED = 4;
    public static final int TYPE_MESSAGE_SYNC_DEVICES_BY_ACCOUNT = 5;
    public static final int TYPE_ACCOUNT_AUTH_GUIDE = 6;
    // 7 预搁置（即将下架）
    public static final int TYPE_MESSAGE_DEVICE_BEFOREHAND_UNSHELVE = 7;
    // 8 已下架
    public static final int TYPE_MESSAGE_DEVICE_UNSHELVE = 8;
    public static final String TAG = "MainSharedMessageView";
    /**
     * Set to true right after the guide card is added, and reset by clearMsg,
     * cleanAccountAuthItem, the ignore and go-bind clicks, and restoreMsgList when the account has
     * no saved list.
     */
    private boolean mIsAddAuthAccountItem;// 是否添加过授权item
    private MainSharedMessageAdapter mMainSharedMessageAdapter;
    /**
     * Shared by the view and the adapter; getCount, getItem and onMessageChanged all index into
     * it, so any removal must be followed by onMessageChanged for the views to match.
     */
    private List<SharedHistoriesBoWrapper> mSharedHistoriesBoList = new ArrayList<>();
    private MainFragment mMainFragment;
    private ImageView mFootGroupView;
    /**
     * When null, onMessageChanged skips entries whose brand equals Constants.BrandName.midea, and
     * the go-bind click does nothing beyond logging statistics.
     */
    private BrandBindInfo mMideaBrandBindInfo;

    public MainSharedMessageView(Context context) {
        super(context);
        init(context);
    }

    public MainSharedMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The adapter must exist before onMessageChanged runs, since that method reads its count; the
     * list is empty here, so this first call adds no views and, with no fragment set yet, skips
     * the fragment callback.
     */
    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        mMainSharedMessageAdapter = new MainSharedMessageAdapter(inflater);
        mSharedHistoriesBoList.clear();
        mIsAddAuthAccountItem = false;
        LogUtil.d("ForColdLaunch", "5");
        onMessageChanged();
    }

    /**
     * 将消息逐条插入到列表头部
     */
    private void addSharedHistoriesList(List<SharedHistoriesBo> originMainSharedMsgList, int bubbleType, String brand) {
        // Each message is inserted at index 0, so the input order is reversed at the front of the
        // list: adding [a, b, c] to [x] yields [c, b, a, x].
        for (SharedHistoriesBo bo : originMainSharedMsgList) {
            // A guide-card entry is dropped when one is already present, keeping at most one in
            // the list.
            if (bo.getPredicate() == TYPE_ACCOUNT_AUTH_GUIDE && mIsAddAuthAccountItem) {
                continue;
            }
            // Every new wrapper starts with count 1; classifySharedMessage may raise it later when
            // it merges entries.
            mSharedHistoriesBoList.add(0, new SharedHistoriesBoWrapper(bo, 1, bubbleType, brand));
        }
    }


    /**
     * Removes only the first guide-card entry found and redraws; when there is none, nothing
     * changes and no redraw happens.
     */
    public void cleanAccountAuthItem() {
        for (int i = 0; i < mSharedHistoriesBoList.size(); i++) {
            if (mSharedHistoriesBoList.get(i).getSharedHistoriesBo().getPredicate() == TYPE_ACCOUNT_AUTH_GUIDE) {
                mSharedHistoriesBoList.remove(i);
                mIsAddAuthAccountItem = false;
                LogUtil.d("ForColdLaunch", "3");
                onMessageChanged();
                return;
            }
        }
    }

    /**
     * 合并同类型、同主体的消息
     */
    private void classifySharedMessage() {
        // The outer index advances only past survivors, because matching later entries are removed
        // from the list rather than skipped.
        for (int i = 0; i < mSharedHistoriesBoList.size(); ) {
            SharedHistoriesBoWrapper mainSharedMsg = mSharedHistoriesBoList.get(i);
            // Starts the merged object text with this entry's own object; matches are appended to
            // it through a formatted separator string resource.
            StringBuilder devices = new StringBuilder().append(mainSharedMsg.getSharedHistoriesBo().getObject());
            int count = 1;
            i++;
            // The inner scan starts right after the current entry and only moves on when nothing
            // is removed, so no element is skipped after a removal.
            for (int j = i; j < mSharedHistoriesBoList.size(); ) {
                SharedHistoriesBoWrapper mainSharedMsg1 = mSharedHistoriesBoList.get(j);
                // Entries merge only when both predicate and subject match; for [A(3,"X","lamp"),
                // B(4,"X"), C(3,"X","fan")], C folds into A with count 2, the list becomes [A, B],
                // and B stays apart.
                if (mainSharedMsg.getSharedHistoriesBo().getPredicate() == mainSharedMsg1.getSharedHistoriesBo().getPredicate()
                        && StringUtil.equals(mainSharedMsg.getSharedHistoriesBo().getSubject(), mainSharedMsg1.getSharedHistoriesBo().getSubject())) {
                    devices.append(getContext().getString(R.string.home_main_shared_message_separate_muti_device, mainSharedMsg1.getSharedHistoriesBo().getObject()));
                    count++;
                    mSharedHistoriesBoList.remove(j);
                } else {
                    j++;
                }
            }
            // Writes the joined text back into the wrapped object itself, so the merged names
            // replace the first entry's original object.
            mainSharedMsg.getSharedHistoriesBo().setObject(devices.toString());
            mainSharedMsg.setCount(count);
        }
    }

    /**
     * Empties the list and forgets the guide card so the next updateSharedMessage may add it
     * again.
     */
    public void clearMsg() {
        mIsAddAuthAccountItem = false;
        mSharedHistoriesBoList.clear();
        LogUtil.d("ForColdLaunch", "4");
        onMessageChanged();
    }

    /**
     * Returns the live list, not a copy, so callers that change it must call onMessageChanged
     * afterwards.
     */
    public List<SharedHistoriesBoWrapper> getSharedHistoriesBoList() {
        return mSharedHistoriesBoList;
    }

    private void printMsg() {
        if (mSharedHistoriesBoList.size() > 0) {
            for (SharedHistoriesBoWrapper sharedHistoriesBoWrapper : mSharedHistoriesBoList) {
                LogUtil.v(TAG, "printMsg:" + sharedHistoriesBoWrapper.toString());
            }
        }
    }


    /**
     * Redrawing here re-runs isDesCanSingleLine for every item, so the one-line or two-row choice
     * follows the new screen width.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.d("ForColdLaunch", "8");
        onMessageChanged();
    }

    /**
     * 消息内容改变,比如增加减少时，通知刷新
     */
    public void onMessageChanged(int... enlargeType) {
        // All old child views are discarded; each call inflates fresh views from the adapter.
        removeAllViews();
        // Capped at EXPANDED_MAX_SIZE by getCount, so only the first 30 entries are drawn.
        int msgCount = mMainSharedMessageAdapter.getCount();
        // 设置margin
        for (int i = 0; i < msgCount; i++) {
            // Entries of that brand are hidden until setMideaBrandBindInfo supplies bind info,
            // since the go-bind action needs it.
            if (Constants.BrandName.midea.name().equals(mMainSharedMessageAdapter.getItem(i).getBrand()) && mMideaBrandBindInfo == null) {
                continue;// 美的账号授权
            }
            // Passing null as convertView forces getView to inflate a new item view each time.
            View view = mMainSharedMessageAdapter.getView(i, null, MainSharedMessageView.this);
            if (i == 0) {
                view.setTop(0);
            }
            addView(view);
            // Every item except the last gets an 8dp bottom margin as a gap between bubbles; a
            // skipped last entry can leave the margin on the last visible view.
            if (i != msgCount - 1) {
                LinearLayout.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, DensityUtil.dip2px(getContext(), 8));
            }
            // Stamps the time each entry was shown; the click listeners send this with the click
            // time to statistics.
            mSharedHistoriesBoList.get(i).setExpoTime(System.currentTimeMillis());
        }
        // enlargeType is forwarded unchanged; the click handlers pass the bubble type that was
        // removed, other callers pass nothing.
        if (mMainFragment != null) {
            mMainFragment.adjustBubbleLayout(enlargeType);
        }
    }

    /**
     * 恢复消息列表
     */
    public void restoreMsgList(String account) {
        // Switches to the list saved for this account in Global.sMainSharedMsgMap instead of
        // keeping the current one.
        mSharedHistoriesBoList = Global.sMainSharedMsgMap.get(account);
        // With nothing saved, a fresh empty list is used and no redraw occurs, so views from the
        // previous list stay until the next onMessageChanged.
        if (mSharedHistoriesBoList == null) {
            mSharedHistoriesBoList = new ArrayList<>();
            mIsAddAuthAccountItem = false;
        } else {
            LogUtil.d("ForColdLaunch", "6");
            onMessageChanged();
        }
        // Dereferences mMainFragment without a null check, so setFragment must be called before
        // this method.
        mMainFragment.accountAuthGuideCard();
    }

    public void setFragment(MainFragment fragment) {
        mMainFragment = fragment;
    }

    public void setMideaBrandBindInfo(BrandBindInfo mideaBrandBindInfo) {
        this.mMideaBrandBindInfo = mideaBrandBindInfo;
    }

    /**
     * API接口获取主页共享消息
     * @category 该方法是更新或添加
     */
    public void updateSharedMessage(final SharedMessageResponse sharedMessageResponse, int type, String brand) {
        // A null response hides the whole view and leaves the list and flags as they were.
        if (sharedMessageResponse == null) {
            setVisibility(GONE);
            return;
        }
        List<SharedHistoriesBo> originMainSharedMsgList = new ArrayList<>();
        // Only type -1 takes messages from the response; for any other type this list stays empty
        // and can at most receive the guide card.
        if (type == -1) {
            originMainSharedMsgList = sharedMessageResponse.getData();
            addSharedHistoriesList(originMainSharedMsgList, BUBBLE_TYPE_2, null);
        }
        // The guide card is added once, when asked for by type 6 or when the stored preference
        // says the card is still needed.
        if (!mIsAddAuthAccountItem && (type == TYPE_ACCOUNT_AUTH_GUIDE || PrefUtil.isAccountAuthCardNeed(getContext(), false))) { // 美的账号授权
            List<SharedHistoriesBo> sharedHistoriesBoList = new ArrayList<>();
            sharedHistoriesBoList.add(new SharedHistoriesBo());
            sharedHistoriesBoList.get(0).setPredicate(TYPE_ACCOUNT_AUTH_GUIDE);
            // The guide card also goes into the list handed to statistics, so the display record
            // includes it.
            originMainSharedMsgList.add(sharedHistoriesBoList.get(0));
            addSharedHistoriesList(sharedHistoriesBoList, BUBBLE_TYPE_1, brand);
            mIsAddAuthAccountItem = true;
        }
        // Sorts by bubble type, highest first, so server messages (2) come before the guide card
        // (1); Collections.sort is stable, so each group keeps its newest-first order.
        Collections.sort(mSharedHistoriesBoList, (o1, o2) -> o2.getBubbleType() - o1.getBubbleType());
        StatisticsMainUtil.recordShareMessageDisplay(originMainSharedMsgList);
        // Merging runs only when this update brought more than one entry; with a non -1 type the
        // list holds at most one, so merging is skipped.
        if (originMainSharedMsgList.size() > 1) {
            classifySharedMessage();
        }
        LogUtil.d("ForColdLaunch", "7");
        onMessageChanged();
        printMsg();
    }

    /**
     * Supplies the item views for onMessageChanged; it is used directly, never attached to an
     * AdapterView, and reads the outer class's list.
     */
    class MainSharedMessageAdapter extends BaseAdapter {
        private static final String TAG = "MainShAdapter-MainSharedMessageView";
        private LayoutInflater mLayoutInflater;

        public MainSharedMessageAdapter(LayoutInflater inflater) {
            this.mLayoutInflater = inflater;
        }

        /**
         * Called after mDes text is set, because isDesCanSingleLine measures that text to choose
         * between the one-line buttons and the buttons in mLayoutBelow.
         */
        private void adjustView(int type, MessageTypeHolder mholder, SharedHistoriesBoWrapper mMainSharedMsg, int position) {
            switch (type) {
                case CHANGE_NOTIFICATION:
                    // One-line form: the single button sits on the right and the lower row is
                    // hidden.
                    if (isDesCanSingleLine(type, mholder)) {
                        mholder.mTvRightSecondOneline.setVisibility(View.GONE);
                        mholder.mTvRightFirstOneline.setVisibility(View.VISIBLE);
                        mholder.mTvRightFirstOneline.setText(R.string.got_it);
                        mholder.mLayoutBelow.setVisibility(View.GONE);
                        setTextListener(type, true, mholder, mMainSharedMsg, position);
                    } else {
                        mholder.mTvRightSecondOneline.setVisibility(View.GONE);
                        mholder.mTvRightFirstOneline.setVisibility(View.GONE);
                        mholder.mLayoutBelow.setVisibility(View.VISIBLE);
                        mholder.mTvRightFirstMultiline.setVisibility(View.GONE);
                        mholder.mTvRightFirstMultiline.setVisibility(View.VISIBLE);
                        mholder.mTvRightFirstMultiline.setText(R.string.got_it);
                        setTextListener(type, false, mholder, mMainSharedMsg, position);
                    }
                    break;
                case ACCOUNT_AUTHENTICATION:
                    // One-line form shows both buttons on the right; otherwise both move into the
                    // lower row.
                    if (isDesCanSingleLine(type, mholder)) { // 单行
                        mholder.mTvRightSecondOneline.setVisibility(View.VISIBLE);
                        mholder.mTvRightSecondOneline.setText(R.string.no_tip_anymore);
                        mholder.mTvRightFirstOneline.setVisibility(View.VISIBLE);
                        mholder.mTvRightFirstOneline.setText(R.string.go_bind);
                        mholder.mLayoutBelow.setVisibility(View.GONE);
                        setTextListener(type, true, mholder, mMainSharedMsg, position);
                    } else {
                        mholder.mTvRightSecondOneline.setVisibility(View.GONE);
                        mholder.mTvRightFirstOneline.setVisibility(View.GONE);
                        mholder.mLayoutBelow.setVisibility(View.VISIBLE);
                        mholder.mTvRightSecondMultiline.setVisibility(View.VISIBLE);
                        mholder.mTvRightSecondMultiline.setText(R.string.no_tip_anymore);
                        mholder.mTvRightFirstMultiline.setVisibility(View.VISIBLE);
                        mholder.mTvRightFirstMultiline.setText(R.string.go_bind);
                        setTextListener(type, false, mholder, mMainSharedMsg, position);
                    }
                    break;
            }

        }

        /**
         * 文字是否能单行显示
         *
         * @param type 0 数据变动通知 1 账号授权
         */
        private boolean isDesCanSingleLine(int type, MessageTypeHolder mholder) {
            // The text fits on one line when icon, buttons and description, each with margins and
            // padding, are narrower than the screen minus the item's own margins and padding.
            boolean desCanSingleLine = false;

            // Screen width comes from the responsive UI config in dp and is turned into pixels so
            // it compares with the measured text widths.
            int screenWidth = DensityUtil.dip2px(getContext(), ResponsiveUIConfig.getDefault(getContext()).getUiScreenSize().getValue().getWidthDp());
            int containerHorizontalMarginSum = DensityUtil.getViewHorizontalMarginSum(mholder.mWholeView);
            int containerHorizontalPaddingSum = DensityUtil.getViewHorizontalPaddingSum(mholder.mWholeView);

            //icon
            ViewGroup.LayoutParams iconLayoutParams = mholder.mIcon.getLayoutParams();
            int iconHorizontalMarginSum = DensityUtil.getViewHorizontalMarginSum(mholder.mIcon);
            int iconHorizontalPaddingSum = DensityUtil.getViewHorizontalPaddingSum(mholder.mIcon);
            // Uses the icon's layout-param width, so a fixed width set on the icon is assumed.
            float iconOuterWidth = iconLayoutParams.width + iconHorizontalMarginSum + iconHorizontalPaddingSum;

            // 右侧两个按钮
            float buttonOuterWidth = 0;
            // The width counted for buttons depends on the layout kind: one "got it" button, or
            // "no more tips" plus "go bind" side by side.
            switch (type) {
                case CHANGE_NOTIFICATION: //变动通知
                    float rightFirstTextWidth = mholder.mTvRightFirstOneline.getPaint().measureText(getContext().getString(R.string.got_it));
                    int rightFirstTextViewHorizontalMarginSum = DensityUtil.getViewHorizontalMarginSum(mholder.mTvRightFirstOneline);
                    int rightFirstTextViewHorizontalPaddingSum = DensityUtil.getViewHorizontalPaddingSum(mholder.mTvRightFirstOneline);
                    buttonOuterWidth = rightFirstTextWidth + rightFirstTextViewHorizontalMarginSum + rightFirstTextViewHorizontalPaddingSum;
                    break;
                case ACCOUNT_AUTHENTICATION: //账号授权
                    float rightSecondWidth = mholder.mTvRightSecondOneline.getPaint().measureText(getContext().getString(R.string.no_tip_anymore));
                    int rightSecondViewHorizontalMarginSum = DensityUtil.getViewHorizontalMarginSum(mholder.mTvRightSecondOneline);
                    int rightSecondViewHorizontalPaddingSum = DensityUtil.getViewHorizontalPaddingSum(mholder.mTvRightSecondOneline);

                    float rightSecondFirstWidth = mholder.mTvRightFirstOneline.getPaint().measureText(getContext().getString(R.string.go_bind));
                    int rightSecondFirstViewHorizontalMarginSum = DensityUtil.getViewHorizontalMarginSum(mholder.mTvRightFirstOneline);
                    int rightSecondFirstViewHorizontalPaddingSum = DensityUtil.getViewHorizontalPaddingSum(mholder.mTvRightFirstOneline);
                    buttonOuterWidth = (rightSecondWidth + rightSecondViewHorizontalMarginSum + rightSecondViewHorizontalPaddingSum)
                            + (rightSecondFirstWidth + rightSecondFirstViewHorizontalMarginSum) + rightSecondFirstViewHorizontalPaddingSum;
                    break;
            }
            // 描述
            float desWidth = mholder.mDes.getPaint().measureText(mholder.mDes.getText().toString());
            int desViewHorizontalMarginSum = DensityUtil.getViewHorizontalMarginSum(mholder.mDes);
            int desViewHorizontalPaddingSum = DensityUtil.getViewHorizontalPaddingSum(mholder.mDes);
            float desOuterWidth = desWidth + desViewHorizontalMarginSum + desViewHorizontalPaddingSum;

            // 合并
            float totalWidth = iconOuterWidth + buttonOuterWidth + desOuterWidth;
            int ruleWidth = screenWidth - containerHorizontalMarginSum - containerHorizontalPaddingSum;
            // The check is strict: for a 328px usable width, icon 40 + buttons 100 + text 180 =
            // 320 fits on one line, but exactly 328 does not.
            if (totalWidth < ruleWidth) {
                desCanSingleLine = true;
            }
            LogUtil.d(TAG, "isDesCanSingleLine result:" + desCanSingleLine);
            return desCanSingleLine;
        }

        @Override
        public int getCount() {
            int msgCount = mSharedHistoriesBoList.size();
            // For 3 or fewer entries the real size is returned; beyond that it is capped, so 45
            // entries report 30 and 12 report 12.
            if (msgCount <= EXPANDED_MIN_SIZE) {
                return msgCount;
            }
            return Math.min(msgCount, EXPANDED_MAX_SIZE);
        }

        @Override
        public SharedHistoriesBoWrapper getItem(int position) {
            return mSharedHistoriesBoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are positions, so an id changes whenever earlier entries are removed.
            return true;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MessageTypeHolder mHolder;
            // Holder pattern: a new view gets a holder stored as its tag; a reused view gets its
            // holder back from the tag.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.family_share_main_message_item, parent, false);
                mHolder = new MessageTypeHolder(convertView);
                convertView.setTag(mHolder);
            } else {
                mHolder = (MessageTypeHolder) convertView.getTag();
            }

            setItemMessage(mHolder, position);
            return convertView;
        }

        private void setItemMessage(MessageTypeHolder mholder, int position) {
            SharedHistoriesBoWrapper mMainSharedMsg = getItem(position);
            // A null item leaves the view as inflated or reused, without text or listeners.
            if (mholder == null || mMainSharedMsg == null) {
                return;
            }

            // Made visible before adjustView runs, because setTextListener attaches listeners only
            // to a visible item view.
            mholder.mWholeView.setVisibility(View.VISIBLE);
            // Predicates outside 1 to 8 match no case and leave icon, text and listeners unset.
            switch (mMainSharedMsg.getSharedHistoriesBo().getPredicate()) {
                case TYPE_MESSAGE_PERMISSION_ADD://1-*
                    mholder.mIcon.setImageResource(R.drawable.main_message_family);
                    mholder.mDes.setText(MainSharedMessageView.this.getContext().getString(R.string.home_main_shared_message_add_device_permission, mMainSharedMsg.getSharedHistoriesBo().getObject()));
                    adjustView(CHANGE_NOTIFICATION, mholder, mMainSharedMsg, position);
                    break;
                case TYPE_MESSAGE_PERMISSION_REMOVED://2-*
                    mholder.mIcon.setImageResource(R.drawable.main_message_family);
                    mholder.mDes.setText(MainSharedMessageView.this.getContext().getString(R.string.home_main_shared_message_remove_device_permission, mMainSharedMsg.getSharedHistoriesBo().getObject()));
                    adjustView(CHANGE_NOTIFICATION, mholder, mMainSharedMsg, position);
                    break;
                case TYPE_MESSAGE_DEVICE_ADD://3-*
                    mholder.mIcon.setImageResource(R.drawable.main_message_family);
                    // A merged entry (count above 1) uses the plural text with subject, count and
                    // joined object names; a single entry uses the plain text.
                    if (mMainSharedMsg.getCount() <= 1) {
                        mholder.mDes.setText(MainSharedMessageView.this.getContext().getString(R.string.home_main_shared_message_add_single_device, mMainSharedMsg.getSharedHistoriesBo().getSubject(), mMainSharedMsg.getSharedHistoriesBo().getObject()));
                    } else {
                        mholder.mDes.setText(MainSharedMessageView.this.getContext().getResources().getQuantityString(R.plurals.home_main_shared_message_add_muti_device, mMainSharedMsg.getCount(), mMainSharedMsg.getSharedHistoriesBo().getSubject(), mMainSharedMsg.getCount(), mMainSharedMsg.getSharedHistoriesBo().getObject()));
                    }
                    adjustView(CHANGE_NOTIFICATION, mholder, mMainSharedMsg, position);
                    break;
                case TYPE_MESSAGE_DEVICE_REMOVED://4-*
                    mholder.mIcon.setImageResource(R.drawable.main_message_family);
                    if (mMainSharedMsg.getCount() <= 1) {
                        mholder.mDes.setText(MainSharedMessageView.this.getContext().getString(R.string.home_main_shared_message_remove_single_device, mMainSharedMsg.getSharedHistoriesBo().getSubject(), mMainSharedMsg.getSharedHistoriesBo().getObject()));
                    } else {
                        mholder.mDes.setText(MainSharedMessageView.this.getContext().getResources().getQuantityString(R.plurals.home_main_shared_message_remove_muti_device, mMainSharedMsg.getCount(), mMainSharedMsg.getSharedHistoriesBo().getSubject(), mMainSharedMsg.getCount(), mMainSharedMsg.getSharedHistoriesBo().getObject()));
                    }
                    adjustView(CHANGE_NOTIFICATION, mholder, mMainSharedMsg, position);
                    break;
                case TYPE_MESSAGE_SYNC_DEVICES_BY_ACCOUNT://5-*
                    String familyName = mMainSharedMsg.getSharedHistoriesBo().getSubject();
                    int deviceList;
                    // For this predicate the object holds a device count as text; text that is not
                    // an integer is logged and counted as 0.
                    try {
                        deviceList = Integer.parseInt(mMainSharedMsg.getSharedHistoriesBo().getObject());
                    } catch (NumberFormatException e) {
                        LogUtil.d(TAG, "showMessage Integer.parseInt:" + e.getMessage() + "  object:" + mMainSharedMsg.getSharedHistoriesBo().getObject());
                        deviceList = 0;
                    }
                    mholder.mIcon.setImageResource(R.drawable.main_message_device);
                    // The count picks the plural form and is also formatted into the text, along
                    // with the subject.
                    mholder.mDes.setText(MainSharedMessageView.this.getContext().getResources().getQuantityString(R.plurals.home_main_shared_message_sync_devices_by_account, deviceList, familyName, deviceList));
                    adjustView(CHANGE_NOTIFICATION, mholder, mMainSharedMsg, position);
                    break;
                // The guide card uses the two-button layout; its text is fixed and ignores the
                // entry's subject and object.
                case TYPE_ACCOUNT_AUTH_GUIDE://6-*
                    mholder.mIcon.setImageResource(R.drawable.main_message_device);
                    mholder.mDes.setText(getContext().getString(R.string.account_sync_card_tip));
                    adjustView(ACCOUNT_AUTHENTICATION, mholder, mMainSharedMsg, position);
                    break;
                case TYPE_MESSAGE_DEVICE_BEFOREHAND_UNSHELVE:  // 7-*
                    mholder.mIcon.setImageResource(R.drawable.main_message_device);
                    mholder.mDes.setText(getContext().getString(R.string.beforehand_unshelve_notify_prefix, mMainSharedMsg.getSharedHistoriesBo().getObject()));
                    adjustView(CHANGE_NOTIFICATION, mholder, mMainSharedMsg, position);
                    break;
                case TYPE_MESSAGE_DEVICE_UNSHELVE:  // 8-*
                    mholder.mIcon.setImageResource(R.drawable.main_message_device);
                    mholder.mDes.setText(getContext().getString(R.string.unshelve_notify_prefix, mMainSharedMsg.getSharedHistoriesBo().getObject()));
                    adjustView(CHANGE_NOTIFICATION, mholder, mMainSharedMsg, position);
                    break;
            }
        }

        /**
         * Attaches click listeners to the buttons picked by the same single-line decision
         * adjustView used, so the listeners sit on the visible buttons.
         */
        private void setTextListener(int type, boolean desCanSingleLine, final MessageTypeHolder mholder, final SharedHistoriesBoWrapper sharedMessageData, final int position) {
            switch (type) {
                case CHANGE_NOTIFICATION:
                    // Skips attaching listeners when the item view is not visible; setItemMessage
                    // makes it visible first.
                    if (mholder.mWholeView.getVisibility() != View.VISIBLE) {
                        break;
                    }
                    // 变动通知
                    NoDoubleClickListener changeNotificationClickListener = new NoDoubleClickListener() {
                        @Override
                        protected void noDoubleClick(View v) {
                            //  知道了
                            LogUtil.d(TAG, "onClick-知道了");
                            // Sends shown time, click time, message text, action code 3, a
                            // one-based position and the entry's brand to statistics.
                            StatisticsMainUtil.recordClickMainSharedViewItem(sharedMessageData.getExpoTime(),
                                    System.currentTimeMillis(),
                                    MainSharedMessageUtil.getMessageContent(MainSharedMessageView.this.getContext(), sharedMessageData),
                                    3, position + 1,
                                    sharedMessageData.getBrand());
                            // Removes by object, not index, so it still finds the entry even when
                            // earlier entries were removed after this listener was attached.
                            mSharedHistoriesBoList.remove(sharedMessageData);
                            LogUtil.d("ForColdLaunch", "9");
                            // The redraw passes BUBBLE_TYPE_2 so the fragment knows a server
                            // message bubble went away.
                            onMessageChanged(BUBBLE_TYPE_2);
                        }
                    };
                    if (desCanSingleLine) {
                        mholder.mTvRightFirstOneline.setOnClickListener(changeNotificationClickListener);
                    } else {
                        mholder.mTvRightFirstMultiline.setOnClickListener(changeNotificationClickListener);
                    }
                    break;
                case ACCOUNT_AUTHENTICATION:
                    if (mholder.mWholeView.getVisibility() != View.VISIBLE) {
                        break;
                    }
                    // 忽略
                    NoDoubleClickListener ignoreClickListener = new NoDoubleClickListener() {
                        @Override
                        protected void noDoubleClick(View v) {
                            LogUtil.d(TAG, "onClick-忽略");
                            StatisticsMainUtil.recordClickMainSharedViewItem(sharedMessageData.getExpoTime(),
                                    System.currentTimeMillis(),
                                    MainSharedMessageUtil.getMessageContent(MainSharedMessageView.this.getContext(), sharedMessageData),
                                    TYPE_IGNORE, position + 1, sharedMessageData.getBrand());
                            // Turning off the stored preference stops later updateSharedMessage
                            // calls from adding the card again through that preference.
                            PrefUtil.setIsAccountAuthCardNeed(MainSharedMessageView.this.getContext(), false);
                            mSharedHistoriesBoList.remove(sharedMessageData);
                            mIsAddAuthAccountItem = false;
                            LogUtil.d("ForColdLaunch", "10");
                            // The redraw passes BUBBLE_TYPE_1 so the fragment knows the guide card
                            // went away.
                            onMessageChanged(BUBBLE_TYPE_1);
                        }
                    };

                    // 去绑定
                    NoDoubleClickListener knownClickListener = new NoDoubleClickListener() {
                        @Override
                        protected void noDoubleClick(View v) {
                            LogUtil.d(TAG, "onClick-去绑定");
                            StatisticsMainUtil.recordClickMainSharedViewItem(sharedMessageData.getExpoTime(),
                                    System.currentTimeMillis(),
                                    MainSharedMessageUtil.getMessageContent(MainSharedMessageView.this.getContext(), sharedMessageData),
                                    TYPE_KNOWN, position + 1, sharedMessageData.getBrand());
                            // Without bind info or its relate info, this click only records
                            // statistics and the card stays.
                            if (mMideaBrandBindInfo != null && mMideaBrandBindInfo.getRelateInfo() != null) {
                                BrandBindInfo.RelateInfo relateInfo = mMideaBrandBindInfo.getRelateInfo();
                                // Sets the source query parameter of the relate page URL to 4 and
                                // stores the result back before opening the auth page.
                                String url = StringUtil.replaceUriParamsValue(relateInfo.getRelateAccountPage(), "source", "4");
                                relateInfo.setRelateAccountPage(url);
                                // Casts the view's context to Activity, so this view must be
                                // created with an Activity context.
                                MainRouterJumpUtil.jumpAccountAuthPage((Activity) getContext(), mMideaBrandBindInfo);
                                PrefUtil.setIsRedPointItemNeed(getContext(), Constants.BrandName.midea.name(), false); // 账号绑定去掉小红点
                                PrefUtil.setIsAccountAuthCardNeed(MainSharedMessageView.this.getContext(), false);
                                mIsAddAuthAccountItem = false;
                                // The entry leaves the list here but the views are not rebuilt, so
                                // the card stays on screen until the next onMessageChanged.
                                mSharedHistoriesBoList.remove(sharedMessageData);
                            }
                        }
                    };


                    // The go-bind action goes to the first button and ignore to the second, in
                    // either layout.
                    if (desCanSingleLine) {
                        mholder.mTvRightFirstOneline.setOnClickListener(knownClickListener);
                        mholder.mTvRightSecondOneline.setOnClickListener(ignoreClickListener);
                    } else {
                        mholder.mTvRightFirstMultiline.setOnClickListener(knownClickListener);
                        mholder.mTvRightSecondMultiline.setOnClickListener(ignoreClickListener);
                    }
                    break;
            }
        }

        /**
         * Holds the child views of one item layout so getView can refill a reused view without
         * searching for its children again.
         */
        class MessageTypeHolder {
            View mWholeView;
            ImageView mIcon;
            TextView mDes;// 描述

            TextView mTvRightSecondOneline;// 忽略 单行
            TextView mTvRightFirstOneline;// 已知晓
            RelativeLayout mLayoutBelow;
            TextView mTvRightSecondMultiline;// 忽略 多行
            TextView mTvRightFirstMultiline;// 已知晓

            /**
             * Looks up all children once; the one-line and lower-row buttons are in the same
             * layout and adjustView toggles which ones show.
             */
            public MessageTypeHolder(View view) {
                this.mWholeView = view;
                mIcon = view.findViewById(R.id.icon);
                mDes = view.findViewById(R.id.des);

                mTvRightSecondOneline = view.findViewById(R.id.tv_right_second_oneline);
                mTvRightFirstOneline = view.findViewById(R.id.tv_right_first_oneline);
                mLayoutBelow = view.findViewById(R.id.layout_below);
                mTvRightSecondMultiline = view.findViewById(R.id.tv_right_second_multiline);
                mTvRightFirstMultiline = view.findViewById(R.id.tv_right_first_multiline);
            }

        }
    }
}
