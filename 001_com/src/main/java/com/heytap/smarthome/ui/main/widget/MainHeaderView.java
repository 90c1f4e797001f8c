/*
 * Builds and drives the main page's header: a title for the current home with a dropdown arrow, a
 * red dot for pending invites, and a toolbar. Tapping the title checks the network and the
 * account. Depending on the result it starts a login, opens a popup list of homes (two or more
 * homes), or opens the home group manage screen. The popup is sized from the home list and the
 * invite count held in mHomeSimpleResponse, so setHomeSimpleResponse must run first; it also
 * creates the adapter that the popup, setHome and getHandledHomeName rely on. Scroll callbacks
 * shrink the title, move the toolbar and report when the header sticks, and
 * onPauseView/onResumeView set whether the popup may be shown.
 */
package com.heytap.smarthome.ui.main.widget;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.heytap.nearx.uikit.widget.NearHintRedDot;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.heytap.nearx.uikit.widget.cardlist.NearCardListHelper;
import com.heytap.nearx.uikit.widget.cardlist.NearCardListSelectedItemLayout;
import com.heytap.smarthome.Global;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.CopyUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.NetworkUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.basic.util.UIUtil;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.event.EventNotify;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.network.application.bo.entity.group.HomeSimpleEntity;
import com.heytap.smarthome.network.application.bo.response.group.HomeSimpleResponse;
import com.heytap.smarthome.newstatistics.category.StatisticsMainUtil;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.account.IGetAccountListener;
import com.heytap.smarthome.opensdk.account.entity.AccountInfoEntity;
import com.heytap.smarthome.statis.StatisTool;
import com.heytap.smarthome.ui.main.MainFragment;
import com.heytap.smarthome.ui.main.widget.stick.StageScrollView;
import com.heytap.smarthome.util.DensityUtil;
import com.heytap.smarthome.util.HomeUtil;
import com.heytap.smarthome.widget.NoDoubleClickListener;

import java.io.IOException;

/**
 * Gets scroll progress through scrollChanged, where yScale 1 means the header is fully expanded
 * and 0 or less means it has collapsed into the sticky state.
 */
public class MainHeaderView extends RelativeLayout implements StageScrollView.ScrollZoomChangeListener {
    private static final String TAG = "MainHeaderView";
    /**
     * Set via setHeaderViewCallBack. onHomeChanged is called on it without a null check, so it
     * must be set before the user can pick a home in the popup.
     */
    private IHeaderViewCallBack mHeaderViewCallBack;
    private View mParent;
    private MainSharedMessageView mMainSharedMsgView;
    private ImageView mHeaderZoomView;
    /**
     * Created once, in the first setHomeSimpleResponse call; getHandledHomeName, setHome and
     * getPopupWindowWidth dereference it, so they need that call first.
     */
    protected MainPopupAdapter mPopupAdapter;
    protected PopupWindow mPopupWindow;
    private Toolbar mDeviceAddToolbar;
    private LinearLayout mTitleLayout;
    private TextView mTvTitle;
    /**
     * Holds the home list and the pending invite count; increaseRedPoint changes the count inside
     * this object.
     */
    protected HomeSimpleResponse mHomeSimpleResponse;
    private HomeSimpleEntity mHomeSimpleEntity;
    private boolean mAvatarRefresh = false;
    protected NearCardListSelectedItemLayout mContentContainer;
    protected NearRecyclerView mPopupRecyclerView;
    private TextView mPopupManageDescriptionView;
    private ImageView mArrowImageView;
    private NearHintRedDot mOnlyRedDot;
    private NearHintRedDot mInviteRedPoint;
    /**
     * The popup height fits four rows fully plus half of a fifth, and the list only scrolls when
     * there are more than four homes.
     */
    private final static int MAX_SHOW_HOME_AMOUNT = 4;
    /**
     * With fewer than two homes a title tap opens the manage screen instead of the popup, and the
     * arrow points down.
     */
    private final static int MIN_SHOW_POPUPWINDOW = 2;
    private ObjectAnimator mAnimRotateDownToUp;
    private ObjectAnimator mAnimRotateUpToDown;
    /**
     * Set to true when the user picks a different home; only setIsChangeHome clears it.
     */
    private boolean mIsChangeHome;
    /**
     * Holds the title scale factor, between 0.5 and 1.0, which scrollChanged sets;
     * updateTvTitleMargin also uses it to work out how much width the scaled title loses.
     */
    private float mCurrentTitleAlpha = 1.0f;
    private Context mContext;
    /**
     * While true, showPopupWindow shows the popup even if it is already showing; onPauseView sets
     * it to false and onResumeView back to true.
     */
    private boolean mIsShowInFront = true;//是否显示在前台
    /**
     * True only when the last yScale was exactly 1.0; any partial scroll makes it false.
     */
    private boolean mIsStartState = true; //是否是初始状态
    private Fragment mParentFragment;
    private int mArrowMarginStart;
    private String mPageId;

    /**
     * Delegates to the popup adapter, so it fails if called before setHomeSimpleResponse has
     * created mPopupAdapter.
     */
    public String getHandledHomeName(String home_name, String ownerName, boolean isOwner) {
        return mPopupAdapter.getHandledHomeName(home_name, ownerName, isOwner);
    }

    /**
     * Both "up" rotations are 0 degrees and "down" is -90; the 180-degree animations built in init
     * start and end at 0.
     */
    private static final int ARROW_ROTATION_UP_RTL = 0;
    private static final int ARROW_ROTATION_UP_LTR = 0;
    private static final int ARROW_ROTATION_DOWN = -90;

    public MainHeaderView(Context context) {
        super(context);
        init(context);
    }

    public MainHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Adds the header part (two HeyTap_TF8 sizes plus the divider size), then up to four rows (M42
     * for owner homes, M38 for member homes), half of a fifth row when there is one, and the
     * bottom manage row. For example, if M42 were 60px and M38 50px, homes [owner, member, member,
     * owner, member, owner] with no invites give 60+50+50+60 for the rows, 25 for the half member
     * row and 60 for the bottom, so 305px plus the header part. It returns 0 when there is no
     * response or list.
     */
    private int getPopupWindowHeight() {
        int height = 0;
        if (mHomeSimpleResponse != null && mHomeSimpleResponse.getHomeList() != null) {
            //根据系统字体大小计算POP的高度
            int textSize = mContext.getResources().getDimensionPixelSize(R.dimen.HeyTap_TF8) ;
            int textPadding = mContext.getResources().getDimensionPixelSize(R.dimen.HeyTap_TF8);
            int dividerSizeWithPadding = textSize + textPadding + mContext.getResources().getDimensionPixelSize(R.dimen.main_header_pop_bottom_line_div);

            int ownerHeight = mContext.getResources().getDimensionPixelSize(R.dimen.M42);
            int memberHeight = mContext.getResources().getDimensionPixelSize(R.dimen.M38);

            // Counts only the first four homes, or fewer when the list is shorter.
            for (int i = 0; i < MAX_SHOW_HOME_AMOUNT && i < mHomeSimpleResponse.getHomeList().size(); i++) {
                if (mHomeSimpleResponse.getHomeList().get(i).isOwner()) {
                    dividerSizeWithPadding += ownerHeight;
                } else {
                    dividerSizeWithPadding += memberHeight;
                }
            }
            //如果家庭列表超过4个，第五个显示一半
            if (mHomeSimpleResponse.getHomeList().size() > MAX_SHOW_HOME_AMOUNT) {
                // The list has at least five entries here, so index 4 (the fifth home) exists; its
                // owner flag decides which half height is added.
                if (mHomeSimpleResponse.getHomeList().get(MAX_SHOW_HOME_AMOUNT).isOwner()) {
                    dividerSizeWithPadding += ownerHeight / 2;
                } else {
                    dividerSizeWithPadding += memberHeight / 2;
                }
            }
            int manageBottomLayOuteight = mContext.getResources().getDimensionPixelSize(R.dimen.uc_52_dp);
            //底部管理家庭布局的高度
            dividerSizeWithPadding += mHomeSimpleResponse.getMsgQty() > 0 ? manageBottomLayOuteight : ownerHeight;
            height = dividerSizeWithPadding;
        }
        return height;
    }

    /**
     * popupwindow的动态宽度逻辑
     * 根据最长的家庭名称计算
     */
    private float getPopupWindowWidth() {
        float width = 0;
        if (mHomeSimpleResponse != null && mHomeSimpleResponse.getHomeList() != null) {
            // One Paint is reused for every measurement; its text size changes from M6 to M11
            // before the description texts, so the order of the measurements matters.
            Paint paint = new Paint();
            paint.setTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.M6));
            String manageHomeString = mContext.getString(R.string.home_group_manage_toolbar_title);
            float manageHomeWidth = paint.measureText(manageHomeString) + mContext.getResources().getDimensionPixelSize(R.dimen.M5);
            float longestHomeNameWidth = manageHomeWidth;
            boolean hasMember = false;
            for (int i = 0; i < mHomeSimpleResponse.getHomeList().size(); i++) {
                HomeSimpleEntity entity = mHomeSimpleResponse.getHomeList().get(i);
                String name = entity.getHomeName();
                String owerName = entity.getOwnerName();
                boolean isOwner = entity.isOwner();
                // Measures the same processed name the adapter displays, not the raw home name, so
                // the width matches what is drawn.
                float textWidth = paint.measureText(mPopupAdapter.getHandledHomeName(name, owerName, isOwner));
                LogUtil.d(TAG, "getPopupWindowWidth measureText:" + textWidth);
                if (longestHomeNameWidth <= textWidth) {
                    longestHomeNameWidth = textWidth;
                }
                if (!hasMember && !mHomeSimpleResponse.getHomeList().get(i).isOwner()){
                    hasMember = true;
                }
            }

            if (hasMember) {
                //家庭描述是"共享成员加入"
                paint.setTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.M11));
                String joinString = mContext.getString(R.string.home_group_manage_list_home_description_join);
                float member_join_width = paint.measureText(joinString);
                longestHomeNameWidth = longestHomeNameWidth <= member_join_width ? member_join_width : longestHomeNameWidth;
            }

            if (mHomeSimpleResponse.getMsgQty() > 0){
                //如果有邀请的记录 需要大一些
                paint.setTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.M11));

                int descriptionCount = mHomeSimpleResponse.getMsgQty();
                String descriptionString = mContext.getResources().getQuantityString(R.plurals.home_main_popup_group_manage_description, descriptionCount,descriptionCount);
                float description_width = paint.measureText(descriptionString) + mContext.getResources().getDimensionPixelOffset(R.dimen.M25);
                longestHomeNameWidth = longestHomeNameWidth <= description_width ? description_width : longestHomeNameWidth;
            }
            //content view and its margin
            longestHomeNameWidth += mContext.getResources().getDimensionPixelOffset(R.dimen.M57);
            // avatar width
            longestHomeNameWidth += DensityUtil.dip2px(mContext, 16.06f);
            // avatar width to check width
            longestHomeNameWidth += DensityUtil.dip2px(mContext, 16.0f);

            // Example: if the padded width came to 300px and M37 were 400px, the popup would be
            // 400px wide; a width above the screen width is cut down to the screen width.
            if (longestHomeNameWidth < mContext.getResources().getDimensionPixelSize(R.dimen.M37)) {
                return mContext.getResources().getDimensionPixelSize(R.dimen.M37);
            } else if (longestHomeNameWidth > UIUtil.getScreenWidth(mContext)) {
                return UIUtil.getScreenWidth(mContext);
            }

            width = longestHomeNameWidth;
        }

        return width;
    }

    /**
     * Uses getTextBounds, which returns the tight bounds of the drawn glyphs; this can be slightly
     * narrower than Paint.measureText, which the popup width uses.
     */
    private int getStringWidth(String text, Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.width();
    }
    /**
     * Returns false when the context is not an Activity, so account callbacks still run in that
     * case; it returns true only when the hosting Activity is finishing or destroyed.
     */
    private boolean isFinishing() {
        if (getContext() == null || mContext == null || !(mContext instanceof Activity)) {
            return false;
        }
        if (((Activity) mContext).isFinishing() || ((Activity) mContext).isDestroyed()) {
            return true;
        }
        return false;
    }

    /**
     * Builds the popup on first use and then reuses it. On every call it refreshes the adapter and
     * recomputes layout, height and width, because the home list and invite count can change
     * between shows. It expects mPopupAdapter to exist already; otherwise the RecyclerView gets a
     * null adapter.
     */
    private void showPopupWindow() {
        if (mPopupWindow == null) {
            mContentContainer = (NearCardListSelectedItemLayout) LayoutInflater.from(mContext).inflate(R.layout.fragment_popup_recyclerview, null);
            mPopupRecyclerView = mContentContainer.findViewById(R.id.popup_recyclerview);

            // Vertical scrolling is off while there are four homes or fewer, because the computed
            // height already shows them all.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    if (mHomeSimpleResponse != null && mHomeSimpleResponse.getHomeList().size() <= MAX_SHOW_HOME_AMOUNT) {
                        return false;
                    }
                    return super.canScrollVertically();
                }
            };

            mPopupRecyclerView.setLayoutManager(linearLayoutManager);
            mPopupManageDescriptionView = mContentContainer.findViewById(R.id.text_description);

            NearCardListSelectedItemLayout bottomLayout = mContentContainer.findViewById(R.id.popup_bottom_home_manage_layout);
            NearCardListHelper.setItemCardBackground(bottomLayout, 3);
            bottomLayout.setPadding(bottomLayout.getPaddingLeft(), bottomLayout.getPaddingTop(), bottomLayout.getPaddingRight(), UIUtil.dip2px(mContext, -8));
            // Records the click with the current invite count, opens the manage screen and then
            // closes the popup if it is showing.
            bottomLayout.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void noDoubleClick(View v) {
                    StatisticsMainUtil.recordClickHomeManage(mHomeSimpleResponse.getMsgQty());
                    MainJumpUtil.jumpHomeGroupManageActivity(mContext);
                    if (mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                }
            });

            mPopupRecyclerView.setAdapter(mPopupAdapter);

            mPopupWindow = new PopupWindow(mContentContainer);
            // A transparent background drawable together with setOutsideTouchable lets a tap
            // outside the popup dismiss it.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setTouchable(true);
            // Making the popup focusable lets the back key dismiss it.
            mPopupWindow.setFocusable(true);

            // Every dismissal (outside tap, item pick, pause or manage click) turns the arrow back
            // down through this listener.
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mAnimRotateUpToDown.start();
                }
            });
        }
        // Rebinds the rows so a list passed to setData since the last show appears.
        mPopupAdapter.notifyDataSetChanged();
        //底部管理家庭布局的高度 展示红点时用M38 否则用M42
        int manageLayOutHeight = 0;
        // When there is no response, manageLayOutHeight stays 0 and the arrow and padding
        // adjustments below are skipped.
        if (mHomeSimpleResponse != null) {
            manageLayOutHeight = mHomeSimpleResponse.getMsgQty() > 0 ? mContext.getResources().getDimensionPixelSize(R.dimen.M38) : mContext.getResources().getDimensionPixelSize(R.dimen.M42);
            // Called here because mPopupManageDescriptionView only exists after inflation; earlier
            // red point updates could not set the invite description.
            showHomeGroupRedPoint(mHomeSimpleResponse.getMsgQty());


            View arrowLayOut = mContentContainer.findViewById(R.id.popup_bottom_manage_arrow_layout);
            RelativeLayout.LayoutParams arrowLP = (RelativeLayout.LayoutParams) arrowLayOut.getLayoutParams();
            // Centers a 24dp arrow within the bottom row height, then shifts it up by the same 9dp
            // or 11dp used as the top padding. For example, at 1px per dp with a row height of
            // 38px and invites pending: (38 - 24) / 2 - 9 = -2px.
            arrowLP.topMargin = (manageLayOutHeight - UIUtil.dip2px(mContext, 24))/2 - UIUtil.dip2px(mContext, mHomeSimpleResponse.getMsgQty() > 0 ? 9 : 11);
            arrowLayOut.setLayoutParams(arrowLP);

            //调整间距
            View itemLayout = mContentContainer.findViewById(R.id.item_lay_content);
            int paddingTop = UIUtil.dip2px(mContext, mHomeSimpleResponse.getMsgQty() > 0 ? 9 : 11);
            // The bottom padding is 16dp more than the top padding, so 25dp with invites and 27dp
            // without.
            int paddingBottom = UIUtil.dip2px(mContext, 16) + paddingTop;
            itemLayout.setPadding(itemLayout.getPaddingLeft(), paddingTop, itemLayout.getPaddingRight(), paddingBottom);

        }
        mPopupWindow.setHeight(getPopupWindowHeight());
        mPopupWindow.setWidth((int) getPopupWindowWidth());

        // Shows the popup if it is not showing yet, or if the page is in front; when the popup is
        // showing and the page is paused, nothing happens.
        if (!mPopupWindow.isShowing() || mIsShowInFront) {
            mAnimRotateDownToUp.start();
            // The x offset is mirrored by layout direction (-uc_24_dp for LTR, +uc_24_dp for RTL),
            // and the popup drops uc_3_dp below the title layout.
            if (getLayoutDirection() == LAYOUT_DIRECTION_LTR){
                mPopupWindow.showAsDropDown(mTitleLayout, -mContext.getResources().getDimensionPixelSize(R.dimen.uc_24_dp), mContext.getResources().getDimensionPixelSize(R.dimen.uc_3_dp));
            } else {
                mPopupWindow.showAsDropDown(mTitleLayout, mContext.getResources().getDimensionPixelSize(R.dimen.uc_24_dp), mContext.getResources().getDimensionPixelSize(R.dimen.uc_3_dp));
            }

        }
    }

    /**
     * Caps the title text at the screen width minus the title layout's padding and left/right
     * margins, the text's own padding and margins, and room for the arrow (M10 plus the red point
     * width). The screen width comes from DensityUtil.getAndroidScreenWidth passed through dip2px.
     * It runs once from init, so it uses the layout params as inflated.
     */
    private void updateTitleMaxWidth(LinearLayout titleLayout, TextView text) {
        int screenWidth = UIUtil.dip2px(mContext, (int) DensityUtil.getAndroidScreenWidth(mContext));
        int titleLayoutPadding = titleLayout.getPaddingStart() + titleLayout.getPaddingEnd();
        RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
        int titleLayoutMargin = titleLayoutParams.leftMargin + titleLayoutParams.rightMargin;
        int textPadding = text.getPaddingStart() + text.getPaddingEnd();
        LinearLayout.LayoutParams textLayoutParams = (LinearLayout.LayoutParams) text.getLayoutParams();
        int textMargin = textLayoutParams.leftMargin + textLayoutParams.rightMargin;

        int arrow_margin = mContext.getResources().getDimensionPixelSize(R.dimen.M10) + mContext.getResources().getDimensionPixelSize(R.dimen.main_header_red_point_width);

        int maxWidth = screenWidth - titleLayoutPadding - titleLayoutMargin - textPadding - textMargin - arrow_margin;
        LogUtil.d(TAG, "updateTitleMaxWidth screenWidth:" + screenWidth + "  parentPaddingWidth:" + titleLayoutPadding + "  parentMarginWidth:" + titleLayoutMargin
                + "  paddingWidth:" + textPadding + "  marginWidth:" + textMargin + "  otherWidth:" + "  maxWidth:" + maxWidth  + "  otherWidth:" + arrow_margin);
        text.setMaxWidth(maxWidth);
    }

    /**
     * The title shrinks toward its start edge, which leaves empty space at its end. A negative end
     * margin equal to the lost width pulls the arrow back next to the text. For example, a drawn
     * width of 300px at scale 0.5 gives a margin of -150px, and at scale 1.0 it gives 0. The
     * measured width is capped at the TextView's max width so a truncated title is not
     * over-counted.
     */
    private void updateTvTitleMargin() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTvTitle.getLayoutParams();
        int textWidth = getStringWidth(mTvTitle.getText().toString(), mTvTitle.getPaint());
        //箭头不随缩放位移 箭头左边距固定
        LinearLayout.LayoutParams arrowLP = (LinearLayout.LayoutParams) mArrowImageView.getLayoutParams();
        arrowLP.leftMargin = 0;
        int textDrawWidth = textWidth > mTvTitle.getMaxWidth() ? mTvTitle.getMaxWidth() : textWidth;
        mArrowImageView.setLayoutParams(arrowLP);
        layoutParams.setMarginEnd((int) (-1 * textDrawWidth * (1 - mCurrentTitleAlpha)));
        mTvTitle.setLayoutParams(layoutParams);
    }


    /**
     * Runs from both constructors. It inflates the header layout into this view, finds the child
     * views, sizes the title, wires the title click flow and builds the arrow animators.
     */
    protected void init(Context context) {
        mContext = context;
        mParent = LayoutInflater.from(context).inflate(R.layout.fragment_main_header, this);
        mHeaderZoomView = mParent.findViewById(R.id.header_zoom);
        mDeviceAddToolbar = mParent.findViewById(R.id.toolbar_add_device);

        mTitleLayout = mParent.findViewById(R.id.title_layout);
        mTvTitle = mParent.findViewById(R.id.tv_title);
        updateTitleMaxWidth(mTitleLayout, mTvTitle);
        mOnlyRedDot = mParent.findViewById(R.id.red_dot_only);
        mInviteRedPoint = mParent.findViewById(R.id.home_manage_invite_red_point);
        mInviteRedPoint.setPointMode(1);

        // Title tap flow: no network shows a toast and stops; otherwise the account is fetched
        // asynchronously and the result decides between login, the popup and the manage screen.
        mTitleLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View v) {
                if (!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {
                    ToastUtil.getInstance().showToast(R.string.page_view_no_network);
                    return;
                }

                StatisTool.doClick("2028", null);
                AccountManager.getInstance().getAccountInfo(new IGetAccountListener() {
                    @Override
                    public void onGetAccountFail(int code) {
                        // The account answer arrives later, so it is dropped if the Activity is
                        // finishing or gone.
                        if (isFinishing()) {
                            return;
                        }
                        // Code 3040 leads to reLogin; any other failure code starts a normal
                        // login. Both paths record the same statistic.
                        if (code == 3040) {
                            StatisticsMainUtil.recordClick("023");
                            AccountManager.getInstance().reLogin(null);
                        } else {
                            StatisticsMainUtil.recordClick("023");
                            AccountManager.getInstance().startLogin();
                        }
                        LogUtil.d(TAG, "click onGetAccountFail code:" + code);
                    }

                    @Override
                    public void onGetAccountSuccess(AccountInfoEntity accountInfoEntity) {
                        if (isFinishing()) {
                            return;
                        }
                        // An expired account goes to reqSignInAccount; a valid but logged-out
                        // account goes to startLogin.
                        if (accountInfoEntity.isExpired()) {
                            AccountManager.getInstance().reqSignInAccount(null);
                        } else {
                            if (accountInfoEntity.isLogin()) {
                                mAvatarRefresh = false;
                                EventNotify.getInstance().broadcastState(501);
                                // No home data has arrived yet, so the statistics and the popup
                                // are skipped; the event broadcast above still happens.
                                if (mHomeSimpleResponse == null) {
                                    return;
                                }
                                //点击标题
                                StatisticsMainUtil.recordClickSwitchPage("007");
                                StatisTool.doClick("2038", null);
                                if (mHomeSimpleResponse.getHomeList().size() >= MIN_SHOW_POPUPWINDOW) {

                                    // The popup is shown only while the parent fragment is visible
                                    // and its Activity is alive; after onDestroy clears
                                    // mParentFragment, the tap does nothing here.
                                    if (mParentFragment != null && mParentFragment.isVisible() && mParentFragment.getActivity() != null
                                            && !mParentFragment.getActivity().isFinishing() && !mParentFragment.getActivity().isDestroyed()) {
                                        showPopupWindow();

                                    }
                                } else {
                                    //点击家庭
                                    StatisTool.doClick("2040", null);
                                    MainJumpUtil.jumpHomeGroupManageActivity(mContext);
                                }
                            } else {
                                StatisticsMainUtil.recordClick("023");
                                AccountManager.getInstance().startLogin();
                            }
                        }
                    }
                });
            }
        });
        mArrowImageView = mParent.findViewById(R.id.arrow);
        float rotation;
        // The rotation sign is mirrored in RTL, and both animators run 300ms between 0 and that
        // angle, one in each direction.
        if (AppUtil.isRTL()) {
            rotation = -180.0f;
        } else {
            rotation = 180.0f;
        }
        mAnimRotateDownToUp = ObjectAnimator.ofFloat(mArrowImageView, "rotation", 0, rotation);
        mAnimRotateDownToUp.setDuration(300);
        mAnimRotateUpToDown = ObjectAnimator.ofFloat(mArrowImageView, "rotation", rotation, 0);
        mAnimRotateUpToDown.setDuration(300);
        // Clears the toolbar's own title so that only mTvTitle shows the home name.
        mDeviceAddToolbar.setTitle("");
        mArrowMarginStart = mContext.getResources().getDimensionPixelSize(R.dimen.NXM4);
    }

    /**
     * A null or empty title falls back to the default header string.
     */
    public void bindTitleDefaultText(String title) {
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        } else {
            mTvTitle.setText(R.string.home_header_title_default);
        }
    }

    public Toolbar getDeiceAddToolbar() {
        return mDeviceAddToolbar;
    }

    public MainSharedMessageView getMainSharedMsgView() {
        return mMainSharedMsgView;
    }

    public ImageView getHeaderZoomView() {
        return mHeaderZoomView;
    }


    public void setParentFragment(Fragment parentFragment){
        mParentFragment = parentFragment;
    }


    /**
     * Shows the "tap to login" state; the margin is recomputed because the title text, and so its
     * width, has changed.
     */
    public void resetLoginTitle() {
        StatisticsMainUtil.recordDisplay("024");
        //未登录无法切换家庭
        mArrowImageView.setRotation(ARROW_ROTATION_DOWN);
        mTvTitle.setText(R.string.fragment_me_click_to_login);
        updateTvTitleMargin();
    }

    public void setNoNetHeaderView() {
        //无网情况下不展示家庭列表箭头
        mArrowImageView.setVisibility(GONE);
    }

    public void setNetHeaderView() {
        mArrowImageView.setVisibility(VISIBLE);
    }

    /**
     * After this the title tap no longer opens the popup, and a home pick in the popup would fail,
     * since it casts this field to MainFragment.
     */
    public void onDestroy() {
        mParentFragment = null;
    }

    public HomeSimpleResponse getHomeSimpleResponse() {
        return mHomeSimpleResponse;
    }

    /**
     * The response must be non-null, because it is read straight away. With two or more homes the
     * arrow is set to the "up" rotation of 0 and the home tips flag is stored once; otherwise the
     * arrow points down at -90. The adapter is created on the first call only, and each call
     * passes it the new home list.
     */
    public void setHomeSimpleResponse(HomeSimpleResponse response) {
        mHomeSimpleResponse = response;
        if (mHomeSimpleResponse.getHomeList().size() >= MIN_SHOW_POPUPWINDOW) {
            float rotation;
            if (AppUtil.isRTL()) {
                rotation = ARROW_ROTATION_UP_RTL;
            } else {
                rotation = ARROW_ROTATION_UP_LTR;
            }
            mArrowImageView.setRotation(rotation);
            if (!PrefUtil.isHomeTipsShown(mContext)) {
                PrefUtil.setHomeTipsShown(mContext, true);
            }
        } else {
            mArrowImageView.setRotation(ARROW_ROTATION_DOWN);
        }
        showHomeGroupRedPoint(mHomeSimpleResponse.getMsgQty());
        if (mPopupAdapter == null) {
            mPopupAdapter = new MainPopupAdapter(mContext, new MainPopupAdapter.OnHomeClickListener() {
                @Override
                public void onHomeClick(HomeSimpleEntity entity, int position) throws IOException, ClassNotFoundException {
                    // Picking the home that is already current skips all of this and only
                    // dismisses the popup.
                    if (!entity.getHomeId().equals(PrefUtil.getHomeCurrentId())) {
                        mIsChangeHome = true;
                        // Stores a deep copy of the shared messages under the id that
                        // PrefUtil.getHomeCurrentId() returns before setHomeCurrentIdToSP runs, so
                        // later changes to the view's list do not alter the cached copy;
                        // mMainSharedMsgView must have been set.
                        Global.sMainSharedMsgMap.put(PrefUtil.getHomeCurrentId(), CopyUtil.deepCopyList(mMainSharedMsgView.getSharedHistoriesBoList()));
                        ((MainFragment)mParentFragment).clearSharedMessageView();
                        HomeUtil.setHomeCurrentIdToSP(mContext, entity.getHomeId(), entity.isOwner(),
                                entity.getHomeName(), entity.getOwnerSsoid());
                        //换家
                        StatisTool.doClick("2039", null);
                        StatisticsMainUtil.recordClick("008");
                        // An empty home name keeps the previous title.
                        if (!TextUtils.isEmpty(entity.getHomeName())) {
                            mTvTitle.setText(entity.getHomeName());
                        }
                        mHeaderViewCallBack.onHomeChanged(entity);

                    }

                    mPopupWindow.dismiss();
                }
            });
        }
        mPopupAdapter.setData(mHomeSimpleResponse.getHomeList());
    }

    /**
     * 是否切家庭
     */
    public boolean isChangeHome() {
        return mIsChangeHome;
    }

    public void setIsChangeHome(boolean isChangeHome) {
        this.mIsChangeHome = isChangeHome;
    }

    public interface IHeaderViewCallBack {
        /**
         * header吸顶
         *
         * @param isStick
         */
        void onHeaderViewStick(boolean isStick);

        /**
         * 切家庭
         *
         * @param entity
         */
        void onHomeChanged(HomeSimpleEntity entity);
    }

    public void setHeaderViewCallBack(IHeaderViewCallBack headerViewCallBack) {
        this.mHeaderViewCallBack = headerViewCallBack;
    }

    @Override
    public void scrollChanged(float yScale) {

        mIsStartState = yScale == 1.0f;
        mCurrentTitleAlpha = 0.5f + (yScale) * 0.5f;
        mTvTitle.setScaleX(mCurrentTitleAlpha);
        mTvTitle.setScaleY(mCurrentTitleAlpha);


        updateTvTitleMargin();

        if (AppUtil.isRTL()) {
            mTvTitle.setPivotX(mTvTitle.getWidth());
        } else {
            mTvTitle.setPivotX(0f);
        }
        mTvTitle.setPivotY(mTvTitle.getMeasuredHeight() / 2);

        RelativeLayout.LayoutParams toolbarLayoutParams = (RelativeLayout.LayoutParams) mDeviceAddToolbar.getLayoutParams();
        // Moves linearly from the alpha1 margin at yScale 1 to the alpha0 margin at yScale 0. For
        // example, with 40 and 10 at yScale 0.5: 40 - (40 - 10) * 0.5 = 25.
        toolbarLayoutParams.bottomMargin = (int) (mContext.getResources().getDimension(R.dimen.main_header_toobar_margin_bottom_alpha1) -
                (mContext.getResources().getDimension(R.dimen.main_header_toobar_margin_bottom_alpha1) -
                        mContext.getResources().getDimension(R.dimen.main_header_toobar_margin_bottom_alpha0)) * (1 - yScale));
        mDeviceAddToolbar.setLayoutParams(toolbarLayoutParams);

        if (mHeaderViewCallBack != null) {
            // Reports sticky once yScale reaches 0 or less, and non-sticky for any larger value.
            if (yScale <= 0f) {
                mHeaderViewCallBack.onHeaderViewStick(true);
            } else {
                mHeaderViewCallBack.onHeaderViewStick(false);
            }
        }
    }

    /**
     * Hides the red point and invite text without changing the stored invite count, and dismissing
     * the popup also turns the arrow down through the dismiss listener.
     */
    public void onPauseView() {
        mIsShowInFront = false;
        showHomeGroupRedPoint(0);
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * The red point is not restored here; it comes back on the next setHomeSimpleResponse,
     * showPopupWindow or increaseRedPoint call.
     */
    public void onResumeView() {
        mIsShowInFront = true;
    }

    public void setPageId(String pageId) {
        mPageId = pageId;
    }

    public boolean isStartState() {
        return mIsStartState;
    }

    /**
     * A positive count shows the red point and, once the popup has been inflated, the plural
     * invite text. Zero or a negative count hides both.
     */
    public void showHomeGroupRedPoint(int number) {
        LogUtil.v(TAG, "showHomeGroupRedPoint count:" + number);
        if (number > 0) {
            mInviteRedPoint.setVisibility(VISIBLE);
            if (mPopupManageDescriptionView != null) {
                mPopupManageDescriptionView.setText(mContext.getResources().getQuantityString(R.plurals.home_main_popup_group_manage_description, number,number));
                mPopupManageDescriptionView.setVisibility(VISIBLE);
            }
        } else {
            mInviteRedPoint.setVisibility(GONE);
            if (mPopupManageDescriptionView != null) {
                mPopupManageDescriptionView.setVisibility(GONE);
            }
        }
    }

    public NearHintRedDot getRedPointView(){
        return mOnlyRedDot;
    }

    /**
     * Needs mHomeSimpleResponse to be set. The delta can be negative: a count of 2 with delta -1
     * gives 1 and keeps the dot, while delta -2 gives 0 and hides it.
     */
    public void increaseRedPoint(int delta){
        LogUtil.v(TAG, "increaseRedPoint count:" + delta);
        int count = mHomeSimpleResponse.getMsgQty() + delta;
        mHomeSimpleResponse.setMsgQty(count);
        showHomeGroupRedPoint(mHomeSimpleResponse.getMsgQty());
    }

    public void setMainSharedMsgView(MainSharedMessageView mainSharedMsgView) {
        mMainSharedMsgView = mainSharedMsgView;
    }

    /**
     * Builds the displayed name through the adapter, so setHomeSimpleResponse must have run first.
     * The cached last name is written only when it differs, and the title margin is recomputed for
     * the new text width.
     */
    public void setHome(HomeSimpleEntity entity) {
        mHomeSimpleEntity = entity;
        //检查家名称是否相同，否则更新缓存的家名称
        String name = getHandledHomeName(entity.getHomeName(), entity.getOwnerName(),mHomeSimpleEntity.isOwner());
        String lastHomeName = PrefUtil.getLastHomeName(AppUtil.getAppContext());
        if (!name.equals(lastHomeName)) {
            PrefUtil.setLastHomeName(AppUtil.getAppContext(), name);
        }
        mTvTitle.setText(name);
        updateTvTitleMargin();
    }
}
