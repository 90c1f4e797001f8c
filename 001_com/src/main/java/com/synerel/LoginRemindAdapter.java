/*
 * Feeds a list of login-reminder entries into an AdapterView, one text row per entry. getCount and
 * getItem treat a null or empty list as zero rows, and getView reuses row views through a
 * ViewHolder kept in each view's tag. Tapping a row looks the entry up again by the position
 * stored on its TextView, records the entry's id through CacheCipher.saveRemindId, and opens the
 * link built from the entry's linkInfo when one resolves.
 */
package com.synerel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.heytap.vip.sdk.R;
import com.heytap.vip.sdk.mvvm.model.data.VIPCardOperationResult;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.newcommon.router.LinkInfoHelp;
import com.platform.usercenter.tools.datastructure.Lists;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class LoginRemindAdapter extends BaseAdapter {
    public Context context;
    public List<VIPCardOperationResult.OperationInfo.LoginRemindListBean> items;
    /**
     * Color applied to each row's text; the default 0 leaves whatever color the layout gives.
     */
    public int textColor;

    public LoginRemindAdapter(Context context, List<VIPCardOperationResult.OperationInfo.LoginRemindListBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return Lists.isNullOrEmpty(items) ? 0 : items.size();
    }

    @Override
    public VIPCardOperationResult.OperationInfo.LoginRemindListBean getItem(int position) {
        // Returns null for a null or empty list and for any position at or past the end, so
        // callers such as getView must check for null.
        if (Lists.isNullOrEmpty(items)) {
            return null;
        }
        if (position < items.size()) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id follows the position, not the entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh row is inflated only when no recycled view is offered; otherwise the holder
        // saved in its tag saves another findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_vf_unlogin_remind_textview, null);
            viewHolder = new ViewHolder();
            viewHolder.textView = convertView.findViewById(R.id.tv_unlogin_remind);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final VIPCardOperationResult.OperationInfo.LoginRemindListBean item = getItem(position);
        if (item != null) {
            if (textColor != 0) {
                viewHolder.textView.setTextColor(textColor);
            }
            viewHolder.textView.setText(item.content);
            // The position travels on the view itself, so the listener on a recycled row reads the
            // entry now shown rather than one from an earlier bind.
            viewHolder.textView.setTag(Integer.valueOf(position));
            viewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    VIPCardOperationResult.OperationInfo.LoginRemindListBean item = getItem((int) v.getTag());
                    if (item != null) {
                        LinkInfo linkInfo = LinkInfoHelp.getLinkInfoFromAccount(context, item.linkInfo);
                        // The id is saved before the link opens, and also when no link resolves.
                        CacheCipher.saveRemindId(context, item.id + "");
                        if (linkInfo != null) {
                            linkInfo.open(context);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        return convertView;
    }

    public class ViewHolder {
        public TextView textView;
    }
}
