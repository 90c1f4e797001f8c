/*
 * Enum dialog body: inflates a title and a list, and hands bound DialogContentEnumData to a
 * DialogContentEnumAdapter that shows one checkable row per item. As a
 * CheckItemAvailableInterface, it lets the host mark a row as loading or unchecked by its item
 * value. That needs bindData to have run first, because the adapter searches its bound items.
 */
package com.heytap.smarthome.ui.scene.dialog.enumerate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.InnerColorLinearLayoutManager;

import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.heytap.smarthome.R;
import com.heytap.smarthome.ui.scene.CheckItemAvailableInterface;
import com.heytap.smarthome.ui.scene.dialog.DialogContentInterface;
import com.heytap.smarthome.ui.scene.dialog.OnDialogContentValueChangeListener;

public class DialogContentEnum implements DialogContentInterface, CheckItemAvailableInterface {

    private NearRecyclerView recyclerView;

    private View view;

    private DialogContentEnumAdapter adapter;
    private OnDialogContentValueChangeListener listener;

    private TextView titleView;

    public DialogContentEnum(Context context, OnDialogContentValueChangeListener listener) {
        this.listener = listener;
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflated without a parent, so the view can be attached to whichever dialog container
        // shows it; DialogFactory detaches it before reuse.
        view = LayoutInflater.from(context).inflate(R.layout.scnen_device_properties_content_enum, null);
        recyclerView = view.findViewById(R.id.recyclerview);
        titleView = view.findViewById(R.id.toolbar_title);

        recyclerView.setLayoutManager(new InnerColorLinearLayoutManager(context));

        adapter = new DialogContentEnumAdapter(context, listener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View getView() {
        return view;
    }


    @Override
    public void bindData(Object object) {
        // Wrong data types are ignored, and nothing binds without a listener, since the adapter's
        // setData would drop the data as well.
        if (!(object instanceof DialogContentEnumData) || listener == null) {
            return;
        }

        adapter.setData((DialogContentEnumData) object);
        titleView.setText(((DialogContentEnumData) object).getTitle());
    }

    @Override
    public void onItemAvailable(String itemValue) {
        adapter.setItemLoading(itemValue);
    }

    @Override
    public void onItemUnavailable(String itemValue) {
        adapter.setItemUnchecked(itemValue);
    }
}
