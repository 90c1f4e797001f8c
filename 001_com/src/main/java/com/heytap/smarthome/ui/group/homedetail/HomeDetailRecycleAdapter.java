/*
 * Lists the members of one home in a RecyclerView, or three shimmering placeholder rows while
 * skeleton mode is on. Callers supply the member list with setData and the viewer's home with
 * setHome. The home's owner flag decides which labels a row shows, whether the row is enabled, and
 * whether a click opens the member detail screen. Each member row stores its position as a tag
 * when bound, and the shared click handler, which is the adapter itself, reads that tag back to
 * find the member.
 */
package com.heytap.smarthome.ui.group.homedetail;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.uikit.widget.NearRoundImageView;
import com.heytap.nearx.uikit.widget.cardlist.NearCardListHelper;
import com.heytap.nearx.uikit.widget.cardlist.NearCardListSelectedItemLayout;
import com.heytap.smarthome.base.BaseRecyclerViewAdapter;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.network.application.bo.entity.group.HomeMember;
import com.heytap.smarthome.network.application.bo.entity.group.HomeSimpleEntity;
import com.heytap.smarthome.opensdk.glide.ImageManager;
import com.heytap.smarthome.widget.skeleton.ShimmerLayout;
import com.heytap.smarthome.widget.skeleton.ShimmerViewHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class HomeDetailRecycleAdapter
        extends BaseRecyclerViewAdapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {

    private static final String TAG = "HomeDetailRecycleAdapter";
    /**
     * These are the view types. onCreateDefViewHolder inflates a member row only for ITEM_VIEW and
     * builds a shimmer row for any other value.
     */
    public static final int ITEM_VIEW = 1;
    public static final int ITEM_SKELETON = 2;
    public static final int ITEM_INVITE = 3;
    /**
     * Starts true and is set true again by each row click. Callers read it through getNeedFresh.
     */
    private boolean mNeedFresh = true;
    private List<HomeMember> mDatas = new ArrayList<>();
    private HomeSimpleEntity mHomeSimpleEntity;
    private Activity mActivity;
    /**
     * While true, the list ignores mDatas and shows placeholder rows.
     */
    private boolean mShowSkeletonScreen = false;

    public HomeDetailRecycleAdapter(Activity context) {
        super(context);
        mActivity = context;
    }

    /**
     * There is no bounds or skeleton check, so the position must lie inside mDatas.
     */
    private HomeMember getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public int getDefItemCount() {
        // Gives a fixed count of three placeholder rows, however many members are loaded.
        if (mShowSkeletonScreen) {
            return 3;
        } else {
            return  mDatas.size();
        }
    }

    @Override
    protected int getDefItemViewType(int position) {
        if (mShowSkeletonScreen) {
            return ITEM_SKELETON;
        } else {
            return ITEM_VIEW;
        }
    }

    public boolean getNeedFresh() {
        return mNeedFresh;
    }

    /**
     * Only flips the flag, so the list changes on the next notify, for example from setData.
     * hideLoadingSkeletonRefresh redraws at once.
     */
    public void hideLoadingSkeleton() {
        mShowSkeletonScreen = false;
    }

    public void hideLoadingSkeletonRefresh() {
        mShowSkeletonScreen = false;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindDefViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }

        // Placeholder rows get a 1200 ms shimmer sweep at a 40 degree angle, and the animation
        // starts again on every bind.
        if (holder instanceof ShimmerViewHolder) {
            ShimmerLayout shimmerLayout = (ShimmerLayout) ((ShimmerViewHolder) holder).itemView;
            shimmerLayout.setShimmerAnimationDuration(1200);
            shimmerLayout.setShimmerAngle(40);
            shimmerLayout.setShimmerColor(R.color.shimmer_color);
            shimmerLayout.startShimmerAnimation();

        } else if (holder instanceof DeviceViewHolder) {
            DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;

            // The card background is chosen from the member's position inside its group rather
            // than from the adapter position.
            NearCardListHelper.setItemCardBackground(deviceViewHolder.mItem, getItem(position).getPositionInGroup());

            HomeMember homeMember = getItem(position);

            // onClick uses this position tag to look the member up.
            deviceViewHolder.mItem.setTag(R.id.view_id_position, position);
            if (homeMember == null) {
                return;
            }
            // The member's update time is passed along with the avatar, and avatar_me_bg is the
            // fallback drawable.
            ImageManager.getInstance().loadImage(mContext, deviceViewHolder.mIvIcon, homeMember.getAvatar(),
                    R.drawable.avatar_me_bg, true, 40, homeMember.getUpdateTime());

            deviceViewHolder.mIvTitle.setText(homeMember.getName());
            // The home owner's row is disabled and shows the owner label, with no arrow and no
            // role tag.
            if (homeMember.isOwner()) {
                deviceViewHolder.mItem.setEnabled(false);
                deviceViewHolder.mIvArrow.setVisibility(View.GONE);
                deviceViewHolder.mTvRelation.setText(R.string.home_detail_isowner);
                deviceViewHolder.mTvRelation.setVisibility(View.VISIBLE);
                deviceViewHolder.mTvTag.setVisibility(View.GONE);
            } else {
                // For other members, the role tag and relation text are visible only when the
                // viewer owns this home. Otherwise the row shows just the avatar and name.
                if (mHomeSimpleEntity != null && mHomeSimpleEntity.isOwner()) {
                    deviceViewHolder.mTvTag.setVisibility(View.VISIBLE);
                    deviceViewHolder.mTvRelation.setVisibility(View.VISIBLE);
                } else {
                    deviceViewHolder.mTvTag.setVisibility(View.GONE);
                    deviceViewHolder.mTvRelation.setVisibility(View.GONE);
                    deviceViewHolder.mIvArrow.setVisibility(View.GONE);
                }

                // Role text is written only when it is non-empty.
                if (!TextUtils.isEmpty(homeMember.getRole())) {
                    deviceViewHolder.mTvTag.setText(homeMember.getRole());
                }

                // 0 - 邀请中 1 - 已加入 2 - 拒绝 4 - 过期
                int relation = homeMember.getStatus();
                // Statuses 0, 2 and 4 show invitation text whatever the viewer's role. Any other
                // status, such as 1, falls through to the permission label.
                if (relation == 0) {
                    deviceViewHolder.mTvRelation.setText(R.string.home_detail_invite_wait);
                } else if (2 == relation) {
                    deviceViewHolder.mTvRelation.setText(R.string.home_detail_invite_refuse);
                    deviceViewHolder.mItem.setTag(R.id.view_id_position, position);
                } else if (4 == relation) {
                    deviceViewHolder.mTvRelation.setText(R.string.home_detail_invite_timeout);
                } else {
                    if (mHomeSimpleEntity != null && mHomeSimpleEntity.isOwner()) {
                        int type = homeMember.getControlStatus();
                        // controlStatus 0 gives the no-permission label and 1 the partial one.
                        // Every other value, for example 2, gives the full-permission label.
                        if (type == 0) {
                            deviceViewHolder.mTvRelation.setText(R.string.home_home_detail_permission_none);
                        } else if (type == 1) {
                            deviceViewHolder.mTvRelation.setText(R.string.home_home_detail_permission_part);
                        } else {
                            deviceViewHolder.mTvRelation.setText(R.string.home_home_detail_permission_all);
                        }
                    }
                }
                // Only an owner viewer gets a clickable row for non-owner members, which matches
                // the check in onClick.
                if (mHomeSimpleEntity != null && mHomeSimpleEntity.isOwner()
                ) {
                    deviceViewHolder.mItem.setEnabled(true);
                } else {
                    deviceViewHolder.mItem.setEnabled(false);
                }
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only clicks on the row layout are handled. The red point is hidden and mNeedFresh is set
        // before navigation is decided.
        if (v.getId() == R.id.ll_item) {
            ((DeviceViewHolder)v.getTag()).mIvRedPoint.setVisibility(View.GONE);
            setNeedFresh(true);
            // Reads the position stored during bind, and the member is then looked up in the
            // current mDatas.
            int position = (Integer) v.getTag(R.id.view_id_position);
            HomeMember entity = getItem(position);
            // The detail screen opens only for a non-owner member, and only when the viewer owns
            // the home.
            if (!entity.isOwner()) {
                if (mHomeSimpleEntity != null && mHomeSimpleEntity.isOwner()) {
                    MainJumpUtil.jumpFamilyDetailActivity(mActivity, mHomeSimpleEntity, entity);
                }
            }
        }
        // Analytics tracking runs for every click, whether or not it was handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        LogUtil.d(TAG, "onCreateDefViewHolder viewType:" + viewType);
        RecyclerView.ViewHolder holder;

        // A member row's holder is stored as its root view's tag. Any other view type gets a
        // skeleton row.
        if (viewType == ITEM_VIEW) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.home_detail_list_item_normal, parent, false);
            holder = new DeviceViewHolder(view);
            view.setTag(holder);
        } else {
            holder = new ShimmerViewHolder(LayoutInflater.from(mContext), parent, R.layout.layout_default_item_skeleton);
        }

        return holder;
    }

    /**
     * Copies the given members into the adapter's own list and redraws. Passing null throws after
     * the list has already been cleared.
     */
    public void setData(List<HomeMember> homeMembers) {
        mDatas.clear();
        mDatas.addAll(homeMembers);
        notifyDataSetChanged();
    }

    /**
     * Does not redraw, so rows show the new owner flag only after the next notify.
     */
    public void setHome(HomeSimpleEntity homeSimpleEntity) {
        mHomeSimpleEntity = homeSimpleEntity;
    }

    public void setNeedFresh(boolean needFresh) {
        this.mNeedFresh = needFresh;
    }

    /**
     * Only sets the flag, so the caller must trigger a refresh for the placeholders to appear.
     */
    public void showLoadingSkeleton() {
        mShowSkeletonScreen = true;
    }

    /**
     * Looks each child view up once, and clicks on the row layout go to the enclosing adapter.
     */
    class DeviceViewHolder extends RecyclerView.ViewHolder {
        NearCardListSelectedItemLayout mItem;
        ImageView mIvRedPoint;
        ImageView mIvArrow;
        NearRoundImageView mIvIcon;
        TextView mIvTitle;
        TextView mTvRelation;
        TextView mTvTag;

        public DeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            mItem = itemView.findViewById(R.id.ll_item);
            mItem.setOnClickListener(HomeDetailRecycleAdapter.this);
            mIvRedPoint = itemView.findViewById(R.id.red_point);
            mIvArrow = itemView.findViewById(R.id.arrow);
            mIvIcon = itemView.findViewById(R.id.iv_icon);
            mIvTitle = itemView.findViewById(R.id.tv_title);
            mTvRelation = itemView.findViewById(R.id.tv_relation);
            mTvTag = itemView.findViewById(R.id.tv_tag);
        }
    }
}
