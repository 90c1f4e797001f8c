/*
 * Fills a popup RecyclerView with one row per HomeSimpleEntity given to setData, keeping its own
 * copy of the list and also handing the list to HomeUtil. Binding styles each row by whether it is
 * first. It highlights the row whose home id matches the current id in PrefUtil and shows a
 * joined-home description for homes the user does not own. Taps go through NoDoubleClickListener
 * to the OnHomeClickListener given at construction. IOException and ClassNotFoundException thrown
 * by that listener are printed and swallowed.
 */
package com.heytap.smarthome.ui.main.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.uikit.widget.cardlist.NearCardListHelper;
import com.heytap.nearx.uikit.widget.cardlist.NearCardListSelectedItemLayout;
import com.heytap.smarthome.base.BaseRecyclerViewAdapter;
import com.heytap.smarthome.basic.util.UIUtil;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.network.application.bo.entity.group.HomeSimpleEntity;
import com.heytap.smarthome.util.HomeUtil;
import com.heytap.smarthome.widget.NoDoubleClickListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MainPopupAdapter extends BaseRecyclerViewAdapter<RecyclerView.ViewHolder> {

    private List<HomeSimpleEntity> mData = new ArrayList<>();

    private OnHomeClickListener mOnHomeClickListener;

    private HomeUtil mHomeUtil;

    private int mSingleHeight;

    private int mMultiHeight;

    /**
     * The listener is stored without a null check and is called directly on every row tap.
     */
    public MainPopupAdapter(Context context, OnHomeClickListener listener) {
        super(context);
        mHomeUtil = new HomeUtil(mContext);
        mSingleHeight = mContext.getResources().getDimensionPixelSize(R.dimen.M42);
        mMultiHeight = mContext.getResources().getDimensionPixelSize(R.dimen.M39);
        mOnHomeClickListener = listener;
    }

    /**
     * Every row uses view type 0, so all rows share one holder class and one layout.
     */
    @Override
    protected int getDefItemViewType(int position) {

        return 0;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params while leaving
        // RecyclerView to attach the view itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.list_item_popup_view, parent, false);
        HomeViewHolder homeViewHolder = new HomeViewHolder(itemView);
        itemView.setTag(homeViewHolder);
        return homeViewHolder;
    }

    @Override
    protected void onBindDefViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HomeViewHolder homeViewHolder = (HomeViewHolder) holder;
        View layout = homeViewHolder.mLayout;
        // Position 0 gets background argument 1 and every later row gets 2. Padding is written on
        // every bind, in both branches, so a recycled holder that once showed the first row does
        // not keep its offsets. For example, the first row gets -8dp outer top padding and 27dp
        // inner top padding, while other rows get 0dp and 11dp. Inner bottom padding is always
        // 11dp.
        NearCardListHelper.setItemCardBackground(layout, position == 0 ? 1 : 2);
        layout.setPadding(layout.getPaddingLeft(), UIUtil.dip2px(mContext, position == 0 ? -8 : 0), layout.getPaddingRight(), 0);
        View mItemLayContent = homeViewHolder.mItemLayContent;
        mItemLayContent.setPadding(mItemLayContent.getPaddingLeft(), UIUtil.dip2px(mContext, position == 0 ? 27 : 11), mItemLayContent.getPaddingRight(), UIUtil.dip2px(mContext, 11));

        HomeSimpleEntity item = getData(position);
        // The shown name is derived by HomeUtil from the home name, the owner name and the
        // ownership flag, not taken from getHomeName alone.
        String homeName = getHandledHomeName(item.getHomeName(), item.getOwnerName(), item.isOwner());

        // equals is called on the item's id, so that id must be non-null. If the stored current id
        // is null, no row matches. Both branches set the colour and the arrow visibility so that
        // recycled rows are reset.
        if (item.getHomeId().equals(PrefUtil.getHomeCurrentId())) {
            homeViewHolder.mTitle.setTextColor(mContext.getResources().getColor(R.color.color_primary_on_popup_blue));
            homeViewHolder.mArrow.setVisibility(View.VISIBLE);
        } else {
            homeViewHolder.mTitle.setTextColor(mContext.getResources().getColor(R.color.color_85_black));
            homeViewHolder.mArrow.setVisibility(View.GONE);
        }

        homeViewHolder.mTitle.setText(homeName);

        // Owned homes hide the description line; other homes show the fixed joined-home text.
        if (item.isOwner()) {
            homeViewHolder.mDescription.setVisibility(View.GONE);
        } else {
            homeViewHolder.mDescription.setVisibility(View.VISIBLE);
            homeViewHolder.mDescription.setText(R.string.home_group_manage_list_home_description_join);
        }

        // A new listener is built on each bind and captures this item and position. This stays
        // correct because setData rebinds every row through notifyDataSetChanged.
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View v) {
                try {
                    mOnHomeClickListener.onHomeClick(item, position);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getDefItemCount() {
        return mData.size();
    }

    /**
     * Delegates to List.get, so a position outside 0 to size minus 1 throws
     * IndexOutOfBoundsException.
     */
    public HomeSimpleEntity getData(int position) {
        return mData.get(position);
    }

    /**
     * The list is cleared and then refilled from data, so later changes to the caller's list do
     * not reach the adapter's copy. A null argument throws at addAll. The caller's own list, not
     * the copy, is what HomeUtil receives.
     */
    public void setData(List<HomeSimpleEntity> data) {
        mData.clear();
        mData.addAll(data);
        mHomeUtil.setHomeSimpleEntityTempListData(data);
        notifyDataSetChanged();
    }

    public String getHandledHomeName(String name, String ownerName, boolean isOwner) {
        return mHomeUtil.getHomeName(name, ownerName, isOwner);
    }

    /**
     * Looks up each child view once per inflated row so that binding does no findViewById calls.
     */
    class HomeViewHolder extends RecyclerView.ViewHolder {
        private NearCardListSelectedItemLayout mLayout;
        private TextView mTitle;
        private TextView mDescription;
        private ImageView mArrow;
        private View mItemLayContent;
        private View mLLName;


        public HomeViewHolder(@NonNull View itemView) {
            super(itemView);
            mLayout = (NearCardListSelectedItemLayout) itemView.findViewById(R.id.item_layout);
            mTitle = (TextView) itemView.findViewById(R.id.text_title);
            mDescription = (TextView) itemView.findViewById(R.id.text_description);
            mItemLayContent = itemView.findViewById(R.id.item_lay_content);
            mArrow = itemView.findViewById(R.id.currenthome_arrow);
            mLLName = itemView.findViewById(R.id.ll_name);
        }
    }


    /**
     * Both checked exceptions are caught in the row click handler, so an implementation may throw
     * them.
     */
    public interface OnHomeClickListener {
        void onHomeClick(HomeSimpleEntity bean, int position) throws IOException,
                ClassNotFoundException;
    }
}
