/*
 * Backs the home group management list with mixed rows: homes, dividers, bold and regular titles,
 * and pending invitation messages. Each row is a wrapper whose type chooses the layout, holder and
 * bind method in getView. setItems replaces the rows and passes their home entities to HomeUtil,
 * which then builds home titles; updateHomeName renames in both places. Home and invitation clicks
 * go to one listener that is read only when a click happens, so it may be set or cleared at any
 * time.
 */
package com.heytap.smarthome.ui.group.homegroupmanage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.heytap.nearx.uikit.widget.NearRoundImageView;
import com.heytap.nearx.uikit.widget.cardlist.NearCardListHelper;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.NetworkUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.network.application.bo.entity.group.HomeSimpleEntity;
import com.heytap.smarthome.network.application.bo.response.group.UnHandleMessageResponse;
import com.heytap.smarthome.opensdk.glide.ImageManager;
import com.heytap.smarthome.ui.group.homegroupmanage.bo.HomeGroupResponseWrapper;
import com.heytap.smarthome.util.HomeUtil;
import com.heytap.smarthome.widget.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeGroupManageAdapter extends BaseAdapter {

    private static final String TAG = "HomeGroupManageAdapter";


    /**
     * Row types held by each wrapper and returned from getItemViewType; getView switches on them
     * to pick the layout and holder.
     */
    public static final int TYPE_HOME = 100;
    public static final int TYPE_DIVIDER = 101;
    public static final int TYPE_BOLD_TITLE = 102;
    public static final int TYPE_UNHANDLE = 103;
    public static final int TYPE_REGULAR_TITLE = 104;


    private Context context;
    /**
     * The adapter's own list; setItems copies the given rows into it, so later changes to the
     * caller's list do not show here.
     */
    private List<HomeGroupResponseWrapper> items;
    private OnClickHomeGroupListener listener;
    /**
     * Built from the same context; it receives the home entities on each setItems and builds the
     * title for home rows.
     */
    private HomeUtil homeUtil;
    private HashMap<String, Integer> indexMap;

    public HomeGroupManageAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        homeUtil = new HomeUtil(this.context);
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public HomeGroupResponseWrapper getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids do not follow a row across setItems or
        // removeItems.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LogUtil.log(TAG, "getView position:" + i);
        HomeViewHolder homeViewHolder;
        DividerViewHolder dividerViewHolder;
        TitleViewHolder titleViewHolder;
        UnHandleViewHolder unHandleViewHolder;

        // Each case reuses the recycled view only if its tag holds the matching holder class;
        // otherwise it inflates a fresh row with attachToRoot false, since the list attaches it
        // itself, and stores the new holder in the tag.
        switch (getItemViewType(i)) {
            case TYPE_HOME:
                if (view == null || !(view.getTag() instanceof HomeViewHolder)) {
                    view = LayoutInflater.from(this.context).inflate(R.layout.list_item_normal_information, viewGroup, false);
                    homeViewHolder = new HomeViewHolder(view);
                    view.setTag(homeViewHolder);

                } else {
                    homeViewHolder = (HomeViewHolder) view.getTag();
                }
                bindHomeViewHolder(homeViewHolder, i);
                break;
            case TYPE_DIVIDER:
                if (view == null || !(view.getTag() instanceof DividerViewHolder)) {
                    view = LayoutInflater.from(this.context).inflate(R.layout.group_divider_space, viewGroup, false);
                    dividerViewHolder = new DividerViewHolder(view);
                    view.setTag(dividerViewHolder);
                } else {
                    dividerViewHolder = (DividerViewHolder) view.getTag();
                }
                bindDividerViewHolder(dividerViewHolder, i);
                break;
            case TYPE_BOLD_TITLE:
                if (view == null || !(view.getTag() instanceof TitleViewHolder)) {
                    view = LayoutInflater.from(this.context).inflate(R.layout.list_item_normal_single_bold_text, viewGroup, false);
                    titleViewHolder = new TitleViewHolder(view);
                    view.setTag(titleViewHolder);
                } else {
                    titleViewHolder = (TitleViewHolder) view.getTag();
                }
                bindBoldTitle(titleViewHolder, i);
                break;
            case TYPE_UNHANDLE:
                if (view == null || !(view.getTag() instanceof UnHandleViewHolder)) {
                    view = LayoutInflater.from(this.context).inflate(R.layout.list_item_home_group_manage_unhandle, viewGroup, false);
                    unHandleViewHolder = new UnHandleViewHolder(view);
                    view.setTag(unHandleViewHolder);
                } else {
                    unHandleViewHolder = (UnHandleViewHolder) view.getTag();
                }
                bindUnHandleViewHolder(unHandleViewHolder, i);
                break;
            case TYPE_REGULAR_TITLE:
                if (view == null || !(view.getTag() instanceof TitleViewHolder)) {
                    view = LayoutInflater.from(this.context).inflate(R.layout.list_item_normal_single_regular_text, viewGroup, false);
                    titleViewHolder = new TitleViewHolder(view);
                    view.setTag(titleViewHolder);
                } else {
                    titleViewHolder = (TitleViewHolder) view.getTag();
                }
                bindRegularTitle(titleViewHolder, i);
                break;
        }

        return view;
    }

    public void setOnClickHomeGroupListener(OnClickHomeGroupListener listener) {
        this.listener = listener;
    }

    private void bindDividerViewHolder(DividerViewHolder dividerViewHolder, int position) {

    }

    private void bindBoldTitle(TitleViewHolder titleViewHolder, int position) {
        // All four sides are set on each bind: zero left, top and right, and M4 below the text,
        // whatever the layout declared.
        int padding_vertical = (int) context.getResources().getDimension(R.dimen.M4);
        titleViewHolder.titleView.setPadding(0, 0, 0, padding_vertical);
        titleViewHolder.titleView.setText(getWrapper(position).getName());
    }

    private void bindRegularTitle(TitleViewHolder titleViewHolder, int position) {
        // Mirrors the bold title, with M25 above the text and zero on the other sides.
        int paddingTop = (int) context.getResources().getDimension(R.dimen.M25);
        titleViewHolder.titleView.setPadding(0, paddingTop, 0, 0);
        titleViewHolder.titleView.setText(getWrapper(position).getName());
    }

    private void bindHomeViewHolder(@NonNull HomeViewHolder holder, int position) {
        NearCardListHelper.a(holder.wholeView, getItem(position).getPositionInGroup());

        HomeGroupResponseWrapper homeGroupResponseWrapper = getWrapper(position);
        HomeSimpleEntity entity = homeGroupResponseWrapper.getHomeEntity();
        holder.wholeView.setMinimumHeight((int) context.getResources().getDimension(R.dimen.M40));
        holder.descriptionView.setVisibility(View.VISIBLE);
        // HomeUtil builds the title from the home name, the owner name and the owner flag.
        String title = homeUtil.getHomeDisplayName(entity.getHomeName(), entity.getOwnerName(),entity.isOwner());
        holder.titleView.setText(title);

        // Each count uses a plural string formatted with the count itself, e.g. 3 devices picks
        // the form for 3 and inserts 3; a count of 0 or less uses the empty-room text instead. The
        // scene count works the same way with the empty-scene text.
        String deviceQty = entity.getDeviceQty() > 0 ? context.getResources().getQuantityString(R.plurals.home_group_manage_list_home_description_device, entity.getDeviceQty(), entity.getDeviceQty()) : context.getString(R.string.home_room_empty_title);
        String sceneQty = entity.getSceneQty() > 0 ? context.getResources().getQuantityString(R.plurals.home_group_manage_list_home_description_scene, entity.getSceneQty(), entity.getSceneQty()) : context.getString(R.string.home_scene_empty);
        // The two parts are joined with nothing in between.
        String description = deviceQty + sceneQty;
        holder.descriptionView.setText(description);
        // The click handler is replaced on every bind, so a recycled row always reports the entity
        // bound last.
        holder.wholeView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Without a network the user gets a toast and the listener is not called.
                if (!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {
                    ToastUtil.getInstance().show(context.getString(R.string.page_view_no_network));
                    return;
                }
                if (listener != null) {
                    listener.onHomeClicked(entity);
                }
            }
        });
    }

    private void bindUnHandleViewHolder(@NonNull UnHandleViewHolder holder, int position) {
        final UnHandleMessageResponse response = getWrapper(position).getMessageResponse();

        // The avatar value from the response is loaded into the round image through ImageManager
        // on every bind.
        ImageManager.getInstance().loadImage(context, holder.userIcon, response.getAvatar());

        // The pending-invite heading shows only for the row at index 0 of the whole list; it is
        // set both ways because a recycled row may carry the other state.
        if (position > 0) {
            holder.inviteTitle.setVisibility(View.GONE);
        } else {
            holder.inviteTitle.setVisibility(View.VISIBLE);
        }

        holder.homeTitle.setText(response.getHomeName());

        holder.descriptionView.setText(context.getString(R.string.home_group_manage_unhandle_message_description, response.getUserName()));

        // Refuse and accept report the same response to the listener, with false for refuse and
        // true for accept.
        holder.refuseButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (listener != null) {
                    listener.onUnhandleClicked(response, false);
                }
            }
        });

        holder.acceptButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (listener != null) {
                    listener.onUnhandleClicked(response, true);
                }
            }
        });
    }

    public HomeGroupResponseWrapper getWrapper(int position) {
        return items.get(position);
    }

    public void setItems(List<HomeGroupResponseWrapper> homes) {
        items.clear();
        items.addAll(homes);

        // Wrappers without a home entity are skipped, so HomeUtil only sees homes.
        List<HomeSimpleEntity> source = new ArrayList<>();
        for (HomeGroupResponseWrapper homeGroupResponseWrapper : homes) {
            if (homeGroupResponseWrapper.getHomeEntity() != null) {
                source.add(homeGroupResponseWrapper.getHomeEntity());
            }
        }
        homeUtil.setHomeList(source);

        // One refresh covers both the row change and the HomeUtil update.
        notifyDataSetChanged();
    }

    /**
     * Removes count items starting at start, unless that would run past the end of the list.
     */
    public void removeItems(int start, int count) {
        // Example: with 5 rows, start 1 and count 3 give 4, which fits, so rows 1 to 3 go; start 3
        // and count 3 give 6 and nothing changes.
        if (start + count > items.size()) {
            return;
        }
        for (int i = 0; i < count; i++) {
            // Removing at start each time works because the later rows shift down into that index
            // after each removal.
            items.remove(start);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy; callers that change it must call notifyDataSetChanged
     * themselves.
     */
    public List<HomeGroupResponseWrapper> getItems() {
        return items;
    }

    /**
     * 更新指定homeId的家庭(如果有)的名称
     */
    public void updateHomeName(String homeId, String name) {
        for (int i = 0; i < items.size(); i++) {
            HomeGroupResponseWrapper wrapper = items.get(i);
            // Only home-type rows are compared, and these are expected to carry a home entity.
            if (wrapper.getType() == TYPE_HOME && wrapper.getHomeEntity().getHomeId().equals(homeId)) {
                // HomeUtil gets the old name before the entity is renamed below, since the old
                // name is read from the entity; swapping the two lines would pass the new name
                // twice.
                homeUtil.updateHomeName(wrapper.getHomeEntity().getHomeName(), name);
                LogUtil.log(TAG, "updateItemNameChanged i:" + i);
                wrapper.getHomeEntity().setHomeName(name);
                notifyDataSetChanged();
                // Stops at the first matching home, so only one row is renamed.
                break;
            }
        }
    }

    /**
     * Receives home row clicks, which arrive only when the network is available, and accept or
     * refuse taps on invitation rows.
     */
    public interface OnClickHomeGroupListener {
        void onHomeClicked(HomeSimpleEntity entity);

        void onUnhandleClicked(UnHandleMessageResponse response, boolean isAccept);
    }

    /**
     * Holds the header text view that the bold and regular title layouts both expose under the
     * same id.
     */
    static class TitleViewHolder {
        private TextView titleView;

        public TitleViewHolder(@NonNull View view) {
            titleView = view.findViewById(R.id.list_item_header_title);
        }
    }

    static class DividerViewHolder {
        private View dividerLine;

        public DividerViewHolder(@NonNull View view) {
            dividerLine = view.findViewById(R.id.group_divider_line);
        }
    }

    static class HomeViewHolder {
        private View wholeView;
        private TextView titleView;
        private TextView descriptionView;

        public HomeViewHolder(@NonNull View view) {
            wholeView = view.findViewById(R.id.whole_view);
            titleView = view.findViewById(R.id.title);
            descriptionView = view.findViewById(R.id.description);
            // The details view is hidden once, when the holder is made; binds never show it again.
            view.findViewById(R.id.details).setVisibility(View.GONE);
        }
    }

    static class UnHandleViewHolder {
        private TextView inviteTitle;
        private NearRoundImageView userIcon;
        private TextView homeTitle;
        private TextView descriptionView;
        private Button refuseButton;
        private Button acceptButton;

        public UnHandleViewHolder(@NonNull View view) {
            inviteTitle = view.findViewById(R.id.pending_invite_title);
            userIcon = view.findViewById(R.id.user_icon);
            homeTitle = view.findViewById(R.id.unhandle_home_title);
            descriptionView = view.findViewById(R.id.unhandle_home_description);
            refuseButton = view.findViewById(R.id.refuse);
            acceptButton = view.findViewById(R.id.accept);
        }
    }
}
