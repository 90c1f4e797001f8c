/*
 * Lists the items of a DialogContentEnumData as rows with a title, an optional image, a check mark
 * and a loading spinner. setData stores the items and seeds selectResult with the data code and
 * the host's current value for it, so the row with that value binds checked. A tap writes the
 * row's value and text into selectResult and hands it to the listener. setItemLoading and
 * setItemUnchecked let the host switch a row by value, and these changes travel as payload rebinds
 * rather than full rebinds.
 */
package com.heytap.smarthome.ui.scene.dialog.enumerate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.smarthome.R;
import com.heytap.smarthome.base.BaseRecyclerViewAdapter;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.opensdk.glide.ImageManager;
import com.heytap.smarthome.ui.scene.data.wrapper.ConditionAndActionSelectResultWrapper;
import com.heytap.smarthome.ui.scene.dialog.OnDialogContentValueChangeListener;
import com.heytap.smarthome.widget.NoDoubleClickListener;

import java.util.List;

public class DialogContentEnumAdapter extends BaseRecyclerViewAdapter<DialogContentEnumAdapter.ConditionViewHolder> {
    /**
     * Payload tags for partial rebinds; only their identity matters, checked with equals in
     * onBindHolderWithPayloads.
     */
    public static final String PAYLOAD_SELECTED = "200";
    public static final String PAYLOAD_UNSELECTED = "201";
    public static final String PAYLOAD_LOADING = "202";

    private DialogContentEnumData data;

    private OnDialogContentValueChangeListener listener;

    /**
     * One instance for the adapter's lifetime, changed on every tap and passed to the listener
     * each time, so the listener gets the same object again and again.
     */
    private ConditionAndActionSelectResultWrapper selectResult;


    public DialogContentEnumAdapter(Context context, OnDialogContentValueChangeListener listener) {
        super(context);
        this.listener = listener;
        selectResult = new ConditionAndActionSelectResultWrapper();
    }

    @Override
    protected int getViewType(int position) {
        return 0;
    }

    /**
     * Reads data directly, so it needs setData to have stored data with a non-null item list.
     */
    @Override
    public int getDataCount() {
        return data.getItems().size();
    }

    /**
     * Finds the first item whose value equals itemValue and sends it the loading payload; no match
     * does nothing, and an item with a null value throws NullPointerException.
     */
    public void setItemLoading(String itemValue) {
        for (int i = 0; i < data.getItems().size(); i++) {
            DialogContentEnumData.EnumItem itemData = data.getItems().get(i);
            if (itemData.getValue().equals(itemValue)) {
                notifyItemPayload(i, PAYLOAD_LOADING);
                break;
            }
        }
    }

    /**
     * Same lookup as setItemLoading, but sends the unselected payload so the row shows an
     * unchecked mark again.
     */
    public void setItemUnchecked(String itemValue) {
        for (int i = 0; i < data.getItems().size(); i++) {
            DialogContentEnumData.EnumItem itemData = data.getItems().get(i);
            if (itemData.getValue().equals(itemValue)) {
                notifyItemPayload(i, PAYLOAD_UNSELECTED);
                break;
            }
        }
    }

    public void setData(DialogContentEnumData data) {
        if (listener == null) {
            return;
        }
        this.data = data;
        notifyDataSetChanged();

        // notifyDataSetChanged only schedules the rebind for a later layout pass, so rows bound
        // then still see the code and value set here.
        selectResult.setCode(this.data.getCode());
        selectResult.setValue(listener.resolveDisplayValue(this.data.getCode()));
    }

    @NonNull
    @Override
    protected ConditionViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.scene_device_properties_item_with_enum, parent, false);
        ConditionViewHolder holder = new ConditionViewHolder(view);
        view.setTag(holder);

        return holder;
    }

    @Override
    protected void onBindHolder(@NonNull ConditionViewHolder holder, final int position) {
        final DialogContentEnumData.EnumItem item = data.getItems().get(position);
        final String value = item.getValue();
        final String key = item.getKey();

        holder.titleText.setText(key);

        // fileType is an Integer unboxed by this comparison; the default of -1, any other value
        // than TYPE_IMAGE, or an empty URL hides the image.
        if (item.getFileType() == DialogContentEnumData.EnumItem.TYPE_IMAGE && !StringUtil.isEmpty(item.getFileUrl())) {
            ImageManager.getInstance().loadImage(context, item.getFileUrl(), item.getImageId(),
                10, holder.image, item.getSecretKey(), item.getNonce(), item.getAesType(), R.drawable.shape_dialog_pre_image);
            holder.image.setVisibility(View.VISIBLE);
        } else {
            holder.image.setVisibility(View.GONE);
        }

        holder.loadingView.setVisibility(View.GONE);

        // The click keeps this bind's value, key and position; it checks only this row through a
        // payload, then reports the result.
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View v) {
                selectResult.setValue(value);
                notifyItemPayload(position, PAYLOAD_SELECTED);
                selectResult.setDes(key);
                listener.onResultSelected(selectResult);
            }
        });

        // Full binds derive the check mark from selectResult, so after setData the row whose value
        // equals the host's value starts checked; a null item value throws here.
        if (value.equals(selectResult.getValue())) {
            holder.radioButton.setChecked(true);
        } else {
            holder.radioButton.setChecked(false);
        }
    }



    @Override
    public void onBindHolderWithPayloads(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        ConditionViewHolder conditionViewHolder = (ConditionViewHolder) holder;

        // Only the last payload counts: with LOADING then SELECTED queued, the row ends checked
        // with no spinner, and an unknown tag leaves the row as it was.
        if (PAYLOAD_SELECTED.equals(payloads.get(payloads.size() - 1))) {
            conditionViewHolder.loadingView.setVisibility(View.GONE);
            conditionViewHolder.radioButton.setVisibility(View.VISIBLE);
            conditionViewHolder.radioButton.setChecked(true);
        } else if (PAYLOAD_UNSELECTED.equals(payloads.get(payloads.size() - 1))) {
            conditionViewHolder.loadingView.setVisibility(View.GONE);
            conditionViewHolder.radioButton.setVisibility(View.VISIBLE);
            conditionViewHolder.radioButton.setChecked(false);
        } else if (PAYLOAD_LOADING.equals(payloads.get(payloads.size() - 1))) {
            conditionViewHolder.loadingView.setVisibility(View.VISIBLE);
            conditionViewHolder.radioButton.setVisibility(View.GONE);
        }
    }

    class ConditionViewHolder extends RecyclerView.ViewHolder {

        CheckedTextView radioButton;

        TextView titleText;

        ImageView image;

        View loadingView;

        public ConditionViewHolder(@NonNull View itemView) {
            super(itemView);

            radioButton = itemView.findViewById(R.id.enum_radio_button);
            titleText = itemView.findViewById(R.id.enum_title);
            image = itemView.findViewById(R.id.enum_image);
            loadingView = itemView.findViewById(R.id.loading_progress_view);
        }
    }

}
