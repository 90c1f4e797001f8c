/*
 * Binds a mixed list of BaseType rows to a RecyclerView, picking each row's layout from the item's
 * own layoutId. Bold header rows get only a title. Normal rows show a title, an optional
 * description and a checkbox, are disabled when flagged as conflicting, and get a card background.
 * Tip rows turn the title's occurrence inside the description into a clickable link to a settings
 * screen. Partial rebinds with a payload refresh only the checkbox through updateCheckStatus,
 * leaving the rest of the row as it was.
 */
package com.heytap.smarthome.scene.locationScene.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.coloros.sceneservice.setting.api.SettingAbilityApi;
import com.heytap.nearx.uikit.widget.cardlist.NearCardListHelper;
import com.heytap.smarthome.base.BaseRecycleAdapter;
import com.heytap.smarthome.base.BaseRecycleViewHolder;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.scene.locationScene.model.BaseType;
import com.heytap.smarthome.scene.locationScene.util.TextLinkClickableSpan;
import com.heytap.smarthome.scene.locationScene.widget.TextLinkTextView;
import com.heytap.smarthome.scenerouter.R;
import com.heytap.smarthome.util.NearCardUtils;
import com.heytap.smarthome.widget.NoDoubleClickListener;

import java.util.List;

public class LocationInfoListAdapter extends BaseRecycleAdapter<BaseType> {
    public static final int PAY_LOADS_CHECKED_CHANGE = 1;
    /**
     * Gives NearCardUtils the list size and tells it which positions are normal items, so
     * getCardBackgroundType can pick each card's background from its position and its neighbours.
     */
    private NearCardUtils.NearCardCallback mNearCardCallback = new NearCardUtils.NearCardCallback() {
        @Override
        public int getListCount() {
            return getItemCount();
        }

        @Override
        public boolean isCard(int position) {
            return getData(position).getLayoutId() == R.layout.scene_location_normal_item;
        }
    };

    public LocationInfoListAdapter(List<BaseType> data, Context context) {
        super(context, data);
    }

    /**
     * Used only for payload rebinds: it re-reads the item's isChecked flag and updates the
     * checkbox. Null items and header or tip rows are skipped, because only normal rows have a
     * check_text view.
     */
    private void updateCheckStatus(BaseRecycleViewHolder viewHolder, int position) {
        BaseType type = getData(position);
        LogUtil.d("BaseType", "updateCheckStatus baseType:" + type + "  position:" + position);
        if (type != null) {
            if (type.getLayoutId() == R.layout.scene_location_normal_item) {
                viewHolder.setCheckTextStatus(R.id.check_text, type.isChecked());
            }
        }
    }

    /**
     * The argument is used as an index into mList, so it gives the right layout only when the
     * value passed in is a list position.
     */
    @Override
    public int getLayoutId(int viewType) {
        return mList.get(viewType).getLayoutId();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void bindHolder(BaseRecycleViewHolder viewHolder, BaseType baseType, int position) {
        //判断是头部 还是普通列表item 然后做相应的处理
        if (baseType.getLayoutId() == R.layout.list_item_location_scence_single_bold_text
                || baseType.getLayoutId() == R.layout.list_item_location_scence_single_bold_text) {//需要指定item的赋值的title
            // Header rows carry their text in title; desc is not shown here.
            viewHolder.setTextView(R.id.list_item_header_title, baseType.getTitle());
        } else if (baseType.getLayoutId() == R.layout.scene_location_normal_item) {
            // The description view is hidden when desc is null or empty, so single-line entries
            // take no extra space.
            viewHolder.setTextView(R.id.title, baseType.getTitle())
                    .setTextView(R.id.description, baseType.getDesc())
                    .setVisibility(R.id.description, StringUtil.isNotNullOrEmpty(baseType.getDesc()))
                    .setCheckTextStatus(R.id.check_text, baseType.isChecked());
            // The row and each child view mirror the item's conflict flag, so a conflicting entry
            // looks disabled and does not take clicks.
            viewHolder.itemView.setEnabled(!mList.get(position).isConflict());
            ((TextView) viewHolder.getView(R.id.title)).setEnabled(!mList.get(position).isConflict());
            ((TextView) viewHolder.getView(R.id.description)).setEnabled(!mList.get(position).isConflict());
            ((AppCompatCheckBox) viewHolder.getView(R.id.check_text)).setEnabled(!mList.get(position).isConflict());
            NearCardListHelper.setItemCardBackground(viewHolder.itemView, NearCardUtils.getCardBackgroundType(position, mNearCardCallback));
        } else if (baseType.getLayoutId() == R.layout.list_item_location_scence_tips) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(baseType.getDesc());
            // The link covers the first place where title appears in desc. For example, with desc
            // "Open Settings now" and title "Settings", start is 5 and end is 13. If the title is
            // absent, start stays -1 and end -1.
            int start = baseType.getDesc().indexOf(baseType.getTitle());
            int end = -1;
            if (start >= 0) {
                end = start + baseType.getTitle().length();
            }
            // The start > 0 test also skips a title found at index 0, so such text is shown with
            // no link.
            if (start > 0 && end > 0) {
                spannableStringBuilder.setSpan(new TextLinkClickableSpan(mContext, new NoDoubleClickListener() {
                    @Override
                    protected void noDoubleClick(View v) {
                        // mContext is cast to Activity here, so this adapter must be built with an
                        // Activity context for the link to work.
                        SettingAbilityApi.INSTANCE.startUserProfileSettingActivity(213, (Activity) mContext);
                    }
                }), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            TextLinkTextView textView = (TextLinkTextView) viewHolder.getView(R.id.list_item_header_title);
            // ClickableSpan only gets touch events when the TextView uses LinkMovementMethod.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setHighlightColor(mContext.getResources().getColor(R.color.nx_color_primary_blue));
            // This is set after the movement method, which makes the view focusable, so the text
            // does not take focus away from the list.
            textView.setFocusable(false);
            textView.setText(spannableStringBuilder);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecycleViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Any non-empty payload list takes the light path and updates only the checkbox. An empty
        // list falls back to a full bind through the base class.
        if (!payloads.isEmpty()) {
            updateCheckStatus(holder, position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }
}
