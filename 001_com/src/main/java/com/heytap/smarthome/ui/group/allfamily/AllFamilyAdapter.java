/*
 * Feeds a RecyclerView with one header row followed by home members. The constructor and both
 * setters put a HeaderView placeholder first in mList, so position 0 is the header and positions
 * 1..n are members. bindHolder picks the layout by position, sets each row's card background from
 * getCardType, and fills member rows with avatar, name and a relation label. That label comes from
 * the owner flag, the invite status and the control status. mIsOwner, set by setData or
 * setDataOnly, decides whether non-owner rows show an arrow and open member detail with
 * REQUEST_CODE_FAMILY_DETAIL.
 */
package com.heytap.smarthome.ui.group.allfamily;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.heytap.nearx.uikit.widget.cardlist.NearCardListHelper;
import com.heytap.smarthome.base.BaseRecycleAdapter;
import com.heytap.smarthome.base.BaseRecycleViewHolder;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.network.application.bo.entity.group.HomeMember;
import com.heytap.smarthome.network.application.bo.entity.group.HomeSimpleEntity;
import com.heytap.smarthome.opensdk.glide.ImageManager;
import com.heytap.smarthome.widget.NoDoubleClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class AllFamilyAdapter extends BaseRecycleAdapter<HomeMember> implements View.OnClickListener{

    private static final String TAG = "AllFamilyAdapter";

    private Activity mContext;
    private boolean mIsOwner;//展示者是否是创建组
    private HomeSimpleEntity mHomeSimpleEntity;

    /**
     * The header is appended after the base class receives datas; the fragment passes an empty
     * list, so the header ends up at position 0.
     */
    public AllFamilyAdapter(Activity context, List<HomeMember> datas, HomeSimpleEntity info) {
        super(context, datas);
        this.mContext = context;
        mList.add(new HeaderView());
        this.mHomeSimpleEntity = info;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getLayoutId(int position) {
        // bindHolder compares getItemViewType with these same layout ids, so they also act as the
        // view types.
        return position == 0 ? R.layout.view_all_family_header : R.layout.home_all_family_list_item;
    }

    /**
     * Chooses the card background type from list size and position. Size 1 gives 0. Size 2 gives 1
     * for position 0 and 4 for position 1. For size 4, position 0 gives 2, position 1 gives 1,
     * position 2 gives 2 and position 3 gives 3.
     */
    private int getCardType(int position){
        int size = mList.size();
        if (size == 1){//一个item
            return 0;
        }else if (size == 2){
            if (position == 0){
                return 1;
            }else {
                return 4;
            }
        }else {
            if(position == size - 1){
                return 3;
            }else if (position == 1){
                return 1;
            }else {
                return 2;
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if(v.getId() == R.id.ll_item){
            int position = (int) v.getTag(R.id.view_id_position);
            if(mList.size() - 2 >= position){
                if(mIsOwner && !mList.get(position).isOwner()){
                    MainJumpUtil.jumpFamilyDetailActivity(mContext, mHomeSimpleEntity, mList.get(position), AllFamilyFragment.REQUEST_CODE_FAMILY_DETAIL);
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Rebuilds the list with the header first, then the members, and refreshes the whole
     * RecyclerView.
     */
    public void setData(boolean isOwner, List<HomeMember> datas) {
        LogUtil.i(TAG, "setData.datas: " + datas.toString());
        this.mIsOwner = isOwner;//展示者是否是创建组
        mList.clear();
        mList.add(new HeaderView());
        mList.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Same rebuild as setData but without notifyDataSetChanged, so the caller must attach the
     * adapter afterwards or notify it.
     */
    public void setDataOnly(boolean isOwner, List<HomeMember> datas) {
        LogUtil.i(TAG, "setDataOnly.datas: " + datas.toString());
        this.mIsOwner = isOwner;//展示者是否是创建组
        mList.clear();
        mList.add(new HeaderView());
        mList.addAll(datas);
    }

    @Override
    public void bindHolder(BaseRecycleViewHolder holder, HomeMember homeMember, final int position) {
        // Applied to every row, the header included, so card shapes follow mList's size at bind
        // time.
        NearCardListHelper.setItemCardBackground((View) holder.getView(R.id.itemView), getCardType(position));

        int type = getItemViewType(position);
        if (type == R.layout.view_all_family_header) {
            // The count leaves out the header row: 3 members make mList size 4, so num is 3. The
            // value both selects the plural form and fills its number.
            int num = mList.size() - 1;
            String info = mContext.getResources().
                    getQuantityString(R.plurals.home_all_family_num, num, num);
            holder.setTextView(R.id.tv_info, info);
        } else if (type == R.layout.home_all_family_list_item) {
            ((View) holder.getView(R.id.itemView)).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void noDoubleClick(View v) {
                    if (mIsOwner) {
                        if (!mList.get(position).isOwner()) {
                            MainJumpUtil.jumpFamilyDetailActivity(mContext, mHomeSimpleEntity, mList.get(position), AllFamilyFragment.REQUEST_CODE_FAMILY_DETAIL);
                        }
                    }
                }
            });
            ImageManager
                    .getInstance()
                    .loadImage(mContext, (ImageView) holder.getView(R.id.iv_icon), homeMember.getAvatar(),
                            R.drawable.avatar_me_bg, true,12, homeMember.getUpdateTime());
            holder.setTextView(R.id.tv_title, homeMember.getName());
            // The owner's row shows the owner label in tv_relation and hides the role tag.
            if (homeMember.isOwner()){
                holder.setTextView(R.id.tv_relation, R.string.home_detail_isowner)
                        .setVisibility(R.id.tv_relation, true)
                        .setVisibility(R.id.tv_tag, false)
                        .setEnabled(R.id.ll_item, false);
            }else {
                if (!TextUtils.isEmpty(homeMember.getRole())) {
                    holder.setTextView(R.id.tv_tag, homeMember.getRole());
                }
                // The relation label and role tag appear on non-owner rows only when the viewer
                // owns the home.
                holder.setVisibility(R.id.tv_relation, mIsOwner)
                        .setVisibility(R.id.tv_tag, mIsOwner);
                // Invite status is checked before permissions: 0 shows waiting, 2 refused and 4
                // timed out. Any other status shows a permission label, and only to an owner
                // viewer. There, controlStatus 0 means none, 1 means part and anything else means
                // all; for example, status 1 with controlStatus 5 shows the "all" label.
                int status = homeMember.getStatus();
                if (0 == status) {
                    holder.setTextView(R.id.tv_relation, R.string.home_detail_invite_wait);
                } else if (2 == status) {
                    holder.setTextView(R.id.tv_relation, R.string.home_detail_invite_refuse);
                } else if (4 == status){
                    holder.setTextView(R.id.tv_relation, R.string.home_detail_invite_timeout);
                } else if (mIsOwner) {//创建组才展示
                    //权限控制状态
                    int controlStatus = homeMember.getControlStatus();
                    if (0 == controlStatus) {//无权限
                        holder.setTextView(R.id.tv_relation, R.string.home_home_detail_permission_none);
                    } else if (1 == controlStatus) {//部分
                        holder.setTextView(R.id.tv_relation, R.string.home_home_detail_permission_part);
                    } else {//全部
                        holder.setTextView(R.id.tv_relation, R.string.home_home_detail_permission_all);
                    }
                }
            }
            // The arrow and the itemView enabled state use the same condition as the click handler
            // above, so only rows that can open detail look tappable.
            holder.setVisibility(R.id.arrow, !homeMember.isOwner() && mIsOwner) //展示者为创建者时，非创建者成员显示箭头
                    .setEnabled(R.id.ll_item, mIsOwner)
                    .setEnabled(R.id.itemView, !homeMember.isOwner() && mIsOwner);
        }
    }

    public static class HeaderView extends HomeMember {

    }
}
