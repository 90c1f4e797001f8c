/*
 * Shows shared-home messages as a vertical list of rows, with a toggle image that expands or
 * collapses the list. updateFromResponse wraps each incoming history and appends it to the
 * messages list. It then merges entries that have the same predicate and subject into one and
 * rebuilds the rows. setMessages replaces the list instead, without merging. The inner adapter
 * reads messages and the expanded flag directly, so every change to either is followed by
 * refreshViews.
 */
package com.heytap.smarthome.ui.main;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.iot.smarthome.server.service.bo.share.SharedHistoriesBo;
import com.heytap.iot.smarthome.server.service.bo.share.SharedMessageResponse;
import com.heytap.smarthome.R;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.newstatistics.category.StatisticsMainUtil;
import com.heytap.smarthome.ui.main.entity.SharedHistoriesBoWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 合并同类型消息：同时邀请了多个子设备
 * 涵盖 消息类型：
 * 1、邀请user授权某个device
 * 2、取消授权某个device
 * 3、sharedHouse下增加新的device
 * 4、sharedHouse下删除device;
 */
public class MainSharedMessageView extends LinearLayout {
    private static final String logTag = "MainSharedMessageView";

    //分享消息授权
    public static final int TYPE_ADD_PERMISSION = 1;

    //分享消息取消授权
    public static final int TYPE_REMOVE_PERMISSION = 2;

    //sharedhouse增加device
    public static final int TYPE_ADD_DEVICE = 3;

    //sharedhouse删除device
    public static final int TYPE_REMOVE_DEVICE = 4;

    /**
     * Number of rows shown while collapsed. Only a list longer than this gets the toggle image, so
     * exactly three messages show no toggle.
     */
    private static final int MAX_COLLAPSED_COUNT = 3;

    //最多展示30条分享消息
    private static final int MAX_EXPANDED_COUNT = 30;

    /**
     * Backing list shared with the adapter, which reads it directly. Histories from
     * updateFromResponse are appended to what is already here rather than replacing it.
     */
    private List<SharedHistoriesBoWrapper> messages = new ArrayList();

    /**
     * Starts true, but initialize flips it through toggleExpanded, so a new view begins collapsed.
     */
    private boolean expanded = true;

    private LayoutInflater inflater;

    private MainSharedMessageAdapter adapter;

    /**
     * Created lazily by updateToggleImage or refreshViews and then kept. refreshViews removes it
     * with the rows and adds the same instance back.
     */
    private ImageView toggleView;

    /**
     * Stays null until setMainMessageCallback runs. toggleExpanded reports to it with the new
     * expanded value, but setExpanded alone does not.
     */
    private IMainSharedMessageCallback callback;

    /**
     * 分享消息视图回调。
     */
    public interface IMainSharedMessageCallback {
        void onExpandedChanged(boolean expanded);

        void onMessagesChanged(List<SharedHistoriesBoWrapper> messages);

        void onVisibilityChanged(boolean visible);
    }


    public MainSharedMessageView(Context context) {
        super(context);
        initialize(context);
    }

    public MainSharedMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }


    //合并消息
    private void mergeSameSubjectMessages() {
        // Folds every later entry with the same predicate and an equal subject into entry i,
        // removing it, so the list shrinks while it is scanned. Example: [Home/Lamp pred 3,
        // Home/Fan pred 3, Home/TV pred 1] becomes [Home/Lamp+Fan pred 3, Home/TV pred 1]. The
        // first entry's total goes from 1 to 2 when both started at 1.
        for (int i = 0; i < messages.size(); i++) {//每次都刷新list的size，防止出现indexoutofsize;
            SharedHistoriesBoWrapper first = messages.get(i);
            //合并的消息条数
            int m = first.a();
            StringBuilder sb = new StringBuilder();
            sb.append(first.b().getObject());
            int k = i + 1;
            while (k < messages.size()) {
                SharedHistoriesBoWrapper next = messages.get(k);
                //相同类型且相同subject的消息合并为一条；
                if (first.b().getPredicate() == next.b().getPredicate() &&
                        first.b().getSubject().equals(next.b().getSubject())) {
                    // Each merged object is formatted into the separator string resource and
                    // appended, so the joined text follows list order.
                    String n = getContext().getString(R.string.
                                    home_main_shared_message_separate_muti_device,
                            next.b().getObject());
                    sb.append(n);
                    m += next.a();
                    //移除后下一项移到当前index，k不递增
                    messages.remove(k);
                } else {
                    k++;
                }
            }
            // Writes the joined text and the summed total back into the first entry. bindHolder
            // later uses that total to choose singular or plural text.
            first.b().setObject(sb.toString());
            first.a(m);

        }
    }

    private void logMessages() {
        if (messages.size() > 0) {
            for (SharedHistoriesBoWrapper msg : messages) {
                LogUtil.e(logTag, "printMsg:" + msg.toString());
            }
        }
    }

    /**
     * Creates the toggle on first use, so initialize can set its image before any row exists.
     * Expanded shows the collapse image and collapsed shows the expand image.
     */
    private void updateToggleImage() {
        if (null == toggleView) {
            toggleView = createToggleView(getContext());
        }
        if (expanded) {
            toggleView.setImageResource(R.drawable.collapse_list_img);
        } else {
            toggleView.setImageResource(R.drawable.expand_list_img);
        }
    }

    /**
     * Rebuilds every row from scratch, because passing a null convert view makes getView inflate a
     * new layout each time. The adapter count decides how many rows are added.
     */
    public void refreshViews() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null, this);
            if (i == 0) {
                view.setTop(0);
            }
            addView(view);
        }
        // The toggle goes after the rows, and only when collapsing would hide some messages.
        if (messages.size() > MAX_COLLAPSED_COUNT) {
            if (null == toggleView) {
                toggleView = createToggleView(getContext());
            }
            addView(toggleView);
        }
        requestLayout();
    }

    /**
     * Returning false tells the framework this view did not consume the touch, whatever the
     * superclass did with it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //不消费touch事件；
        super.onTouchEvent(event);
        return false;
    }

    public void setMainMessageCallback(IMainSharedMessageCallback callback) {
        this.callback = callback;
    }


    /**
     * refreshViews calls getCount and getView directly to lay rows into this LinearLayout. The
     * adapter reads the outer messages and expanded fields rather than keeping its own copy.
     */
    class MainSharedMessageAdapter extends BaseAdapter {
        private static final String logTag = "MainShAdapter";

        private LayoutInflater inflater;

        public MainSharedMessageAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        @Override
        public int getCount() {
            // Lists of three or fewer are shown in full. Longer lists show three rows when
            // collapsed and at most thirty when expanded. For example, 12 messages give 3 or 12
            // rows, and 45 give 3 or 30.
            int count = messages.size();
            if (count <= MAX_COLLAPSED_COUNT) {
                return count;
            }
            if (expanded) {
                return count > MAX_EXPANDED_COUNT ? MAX_EXPANDED_COUNT : count;
            }
            return MAX_COLLAPSED_COUNT;
        }

        @Override
        public SharedHistoriesBoWrapper getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The holder is kept as the view tag so a reused view skips findViewById. refreshViews
            // always passes null, so this first branch runs every time.
            MessageTypeHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout
                        .family_share_main_message_item, parent, false);
                holder = new MessageTypeHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (MessageTypeHolder) convertView.getTag();
            }
            SharedHistoriesBoWrapper wrapper = getItem(position);
            bindHolder(holder, wrapper);
            return convertView;
        }

        private void bindHolder(MessageTypeHolder holder, SharedHistoriesBoWrapper wrapper) {
            if (null != holder && null != wrapper) {
                holder.itemView.setVisibility(VISIBLE);
                // Chooses the text by predicate. Any value other than the four TYPE constants
                // leaves the text as it was inflated from the layout.
                switch (wrapper.b().getPredicate()) {
                    case TYPE_ADD_PERMISSION:
                        holder.textView.setText(getContext().getString(R.string
                                        .home_main_shared_message_add_device_permission,
                                wrapper.b().getObject()));
                        break;
                    case TYPE_REMOVE_PERMISSION:
                        holder.textView.setText(getContext().getString(R.string
                                        .home_main_shared_message_remove_device_permission,
                                wrapper.b().getObject()));
                        break;
                    case TYPE_ADD_DEVICE:
                        // A total of one or less uses the single-device string with subject and
                        // object. Larger totals use the plural resource, where the total is both
                        // the quantity and a format argument between subject and object.
                        if (wrapper.a() <= 1) {
                            holder.textView.setText(getContext().getString(R.string
                                            .home_main_shared_message_add_single_device,
                                    wrapper.b().getSubject(),
                                    wrapper.b().getObject()));
                        } else {
                            holder.textView.setText(getContext().getResources().getQuantityString
                                    (R.plurals.home_main_shared_message_add_muti_device, wrapper
                                            .a(), wrapper.b().getSubject(), wrapper.a(), wrapper
                                            .b().getObject()));
                        }
                        break;
                    case TYPE_REMOVE_DEVICE:
                        if (wrapper.a() <= 1) {
                            holder.textView.setText(getContext().getString(R.string
                                            .home_main_shared_message_remove_single_device,
                                    wrapper.b().getSubject(),
                                    wrapper.b().getObject()));
                        } else {
                            holder.textView.setText(getContext().getResources().getQuantityString
                                    (R.plurals.home_main_shared_message_remove_muti_device, wrapper
                                            .a(), wrapper.b().getSubject(), wrapper.a(), wrapper
                                            .b().getObject()));
                        }
                        break;
                }
                // Always true here, because visibility was set just above, so every bound row gets
                // a delete listener.
                if (holder.itemView.getVisibility() == View.VISIBLE) {
                    holder.deleteView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtil.a(logTag, "onClick");
                            StatisticsMainUtil.recordClick("027");
                            // Records the click, removes the wrapper captured for this row from
                            // the shared list, and rebuilds the rows. Visibility and the callback
                            // are left as they are.
                            messages.remove(wrapper);
                            refreshViews();
                        }
                    });
                } else {
                    holder.deleteView.setOnClickListener(null);
                }
            }

        }

        class MessageTypeHolder {
            View itemView;
            TextView textView;
            ImageView deleteView;

            public MessageTypeHolder(View itemView) {

                this.itemView = itemView;
                textView = itemView.findViewById(R.id.des);
                deleteView = itemView.findViewById(R.id.delete_iv);
            }
        }

    }

    /**
     * Called from both constructors before any message exists. toggleExpanded flips the initial
     * true to false, which rebuilds the rows and creates the toggle with its expand image. The
     * callback is still null at this point, so no one is notified.
     */
    private void initialize(Context context) {
        inflater = LayoutInflater.from(context);
        adapter = new MainSharedMessageAdapter(inflater);
        messages.clear();
        //内部调用方法本身会取反；
        toggleExpanded();
        refreshViews();
    }

    public void clearMessages() {
        messages.clear();
        refreshViews();
    }


    /**
     * A null response clears the list and hides the view. Otherwise the view shows only if the
     * combined old-plus-new list is non-empty. Merging covers the whole list, so entries kept from
     * earlier calls can merge with new ones. The statistics call gets the raw response list, not
     * the merged one.
     */
    public void updateFromResponse(SharedMessageResponse response) {
        if (null == response) {
            clearMessages();
            setVisibility(GONE);
            return;
        }
        List<SharedHistoriesBo> sharedHistories = response.getData();
        if (!ListUtils.b(sharedHistories)) {
            // Each history starts with a wrapper count of 1, so a merged total equals the number
            // of histories folded together.
            addWrappers(sharedHistories);
        }
        if (messages.size() > 0) {
            setVisibility(VISIBLE);
            StatisticsMainUtil.a(sharedHistories);
            //合并同类消息；
            mergeSameSubjectMessages();
            //通知刷新
            refreshViews();
            //打印消息
            logMessages();
        } else {
            setVisibility(GONE);
        }
    }


    private void addWrappers(List<SharedHistoriesBo> sharedHistories) {
        for (SharedHistoriesBo history : sharedHistories) {
            messages.add(new SharedHistoriesBoWrapper(history, 1));
        }
    }

    /**
     * Computes the opposite of the current flag and applies it through setExpanded, which rebuilds
     * the rows and updates the image. It then reports the new value to the callback if one is set.
     */
    public void toggleExpanded() {
        boolean expanded = !this.expanded;
        //set逻辑在setExpanded方法中；通知刷新等操作；
        setExpanded(expanded);
        if (null != callback) {
            callback.onExpandedChanged(expanded);
        }
    }


    /**
     * Replaces the list with the given wrappers, copied into this view's own list and not merged.
     * When ListUtils.b returns true for the input, the current list is kept, and the view is
     * hidden only if that list is already empty.
     */
    public void setMessages(List<SharedHistoriesBoWrapper> messages) {
        if (ListUtils.b(messages)) {
            if (this.messages.size() <= 0) {
                setVisibility(GONE);
            }
        } else {
            setVisibility(VISIBLE);
            this.messages.clear();
            this.messages.addAll(messages);
            refreshViews();
            logMessages();
        }
    }

    /**
     * Builds the toggle row at full width, with its height and top margin taken from dimension
     * resources. It starts with the expand image, and a click flips the expanded state.
     */
    private ImageView createToggleView(Context context) {
        ImageView image = new ImageView(context);
        Resources resource = getResources();
        int toggleViewHeight = resource.getDimensionPixelSize(R.dimen.NXM7);
        int topMargin = resource.getDimensionPixelSize(R.dimen.NXM11);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, toggleViewHeight);
        params.topMargin = topMargin;
        image.setLayoutParams(params);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageResource(R.drawable.expand_list_img);
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleExpanded();
            }
        });
        return image;
    }

    /**
     * Sets the flag without notifying the callback, then rebuilds the rows so the adapter count
     * matches before the toggle image is updated.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        refreshViews();
        updateToggleImage();
    }

}
