package com.heytap.smarthome.ui.main.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/** The empty list adapter under the no-device page's header: the page is all header, no rows. */
public class NullAdapter extends BaseAdapter {
    private final Context mContext;

    public NullAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Never asked for a real row since getCount is 0; the position is returned to fill the
        // contract.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused, else a blank one is made; with no rows the list should not
        // ask.
        return convertView != null ? convertView : new View(mContext);
    }
}
