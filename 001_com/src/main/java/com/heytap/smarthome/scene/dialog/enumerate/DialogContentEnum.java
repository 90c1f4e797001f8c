package com.heytap.smarthome.scene.dialog.enumerate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.smarthome.basic.util.UIUtil;
import com.heytap.smarthome.scene.CheckItemAvailableInterface;
import com.heytap.smarthome.scene.data.wrapper.ConditionAndActionSelectResultWrapper;
import com.heytap.smarthome.scene.dialog.DialogContentInterface;
import com.heytap.smarthome.scene.dialog.OnDialogContentValueChangeListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Dialog content that offers one choice out of a DialogContentEnumData (a device property's values, on/off of
 * another scene, and/or of several conditions): the item the listener holds is checked, picking one saves it
 * (code, the item's key as value, its text as des). Items the cloud is still checking show as loading.
 */
public class DialogContentEnum implements DialogContentInterface, CheckItemAvailableInterface {

    private final Context mContext;
    private final OnDialogContentValueChangeListener mListener;
    private final LinearLayout mWholeView;
    private final TextView mTitleView;
    private final EnumAdapter mAdapter = new EnumAdapter();
    private DialogContentEnumData mData;
    private final Set<String> mLoadingKeys = new HashSet<>();

    public DialogContentEnum(Context context, OnDialogContentValueChangeListener listener) {
        mContext = context;
        mListener = listener;
        mWholeView = new LinearLayout(context);
        mWholeView.setOrientation(LinearLayout.VERTICAL);
        mTitleView = new TextView(context);
        int padding = UIUtil.dip2px(context, 16f);
        mTitleView.setPadding(padding, padding, padding, padding / 2);
        mTitleView.setTextSize(17f);
        mWholeView.addView(mTitleView);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(mAdapter);
        mWholeView.addView(recyclerView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setData(Object data) {
        if (!(data instanceof DialogContentEnumData)) {
            return;
        }
        mData = (DialogContentEnumData) data;
        mTitleView.setText(mData.getName());
        // Loading marks of the previous data are dropped, so they cannot keep items of the new
        // data disabled.
        mLoadingKeys.clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public View getWholeView() {
        return mWholeView;
    }

    @Override
    public void showItemLoading(String key) {
        // The whole list is rebound, because the loading item's position is not looked up.
        mLoadingKeys.add(key);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideItemLoading(String key) {
        mLoadingKeys.remove(key);
        mAdapter.notifyDataSetChanged();
    }

    private List<DialogContentEnumData.EnumItem> items() {
        // No data, or a null item list, shows as an empty list.
        return mData == null || mData.getEnumItemList() == null ? new ArrayList<>() : mData.getEnumItemList();
    }

    private void onItemClick(DialogContentEnumData.EnumItem item) {
        // A tap on an item the cloud is still checking is ignored. mData is non-null here, because
        // items exist only once data is set.
        if (mListener == null || mLoadingKeys.contains(item.getKey())) {
            return;
        }
        ConditionAndActionSelectResultWrapper wrapper = new ConditionAndActionSelectResultWrapper();
        wrapper.setCode(mData.getCode());
        wrapper.setValue(item.getKey());
        wrapper.setDes(item.getValue());
        mListener.onSave(wrapper);
        // The list is rebound so the checked mark follows what the listener now returns for the
        // code. The RadioButtons are not in a group, so nothing unchecks the old one otherwise.
        mAdapter.notifyDataSetChanged();
    }

    private class EnumAdapter extends RecyclerView.Adapter<EnumHolder> {
        @NonNull
        @Override
        public EnumHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RadioButton button = new RadioButton(mContext);
            int padding = UIUtil.dip2px(mContext, 16f);
            button.setPadding(padding, padding / 2, padding, padding / 2);
            button.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new EnumHolder(button);
        }

        @Override
        public void onBindViewHolder(@NonNull EnumHolder holder, int position) {
            DialogContentEnumData.EnumItem item = items().get(position);
            boolean loading = mLoadingKeys.contains(item.getKey());
            // A loading item shows its text followed by " …" and cannot be tapped.
            holder.button.setText(loading ? item.getValue() + " …" : item.getValue());
            holder.button.setEnabled(!loading);
            // An item is checked only when its key equals the listener's current value. An item
            // with a null key is never checked.
            String current = mListener == null || mData == null ? null : mListener.getValue(mData.getCode());
            holder.button.setChecked(item.getKey() != null && item.getKey().equals(current));
            // The click listener is set on every bind, because holders are reused for other items.
            holder.button.setOnClickListener(v -> onItemClick(item));
        }

        @Override
        public int getItemCount() {
            return items().size();
        }
    }

    private static class EnumHolder extends RecyclerView.ViewHolder {
        final RadioButton button;

        EnumHolder(RadioButton button) {
            super(button);
            this.button = button;
        }
    }
}
