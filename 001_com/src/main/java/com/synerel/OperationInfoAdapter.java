/*
 * Binds operation entries to a RecyclerView, showing at most maxCount rows with a name, prompt
 * text, icon and an optional tappable description. Each bind sends a view statistic event and then
 * wires click handlers. Those handlers resolve the entry's link through LinkInfoHelp, open it, and
 * report the click through CacheCipher.reportOperationClick. The is_warn flag is "1" when a
 * description is shown and "0" otherwise; it is computed once per bind and shared by the view
 * event and the row click report.
 */
package com.synerel;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.usercenter.accountsdk.UCDispatcherManager;
import com.heytap.usercenter.accountsdk.imageload.ImageLoadManager;
import com.heytap.vip.sdk.R;
import com.heytap.vip.sdk.mvvm.model.data.VIPNewOperationInfoResult;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.newcommon.router.LinkInfoHelp;
import com.platform.usercenter.proxy.entity.LinkDataAccount;
import com.platform.usercenter.tech_support.visit.UcVisitAgent;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class OperationInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<VIPNewOperationInfoResult.OperationInfo> items;
    /**
     * Upper bound on rows; getItemCount clamps the list size to it.
     */
    public int maxCount;

    public OperationInfoAdapter(Context context, List<VIPNewOperationInfoResult.OperationInfo> items, int maxCount) {
        this.context = context;
        this.items = items;
        this.maxCount = maxCount;
    }

    @Override
    public int getItemCount() {
        // This is the smaller of the list size and maxCount: 5 entries with maxCount 3 show 3
        // rows, and 2 entries show 2.
        return items.size() >= maxCount ? maxCount : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only OperationViewHolder instances.
        OperationViewHolder viewHolder = (OperationViewHolder) holder;
        VIPNewOperationInfoResult.OperationInfo item = items.get(position);
        // A null entry leaves the row unbound.
        if (item == null) {
            return;
        }
        viewHolder.titleView.setText(item.vipName);
        viewHolder.timeView.setText(item.prompt);
        ImageLoadManager.getInstance().loadView(context, item.icon, 0, viewHolder.logoView);
        // Copied to a final local so both anonymous click listeners can capture it.
        final String vipName = item.vipName;
        String is_warn = "0";
        if (item.operationData != null && item.operationData.neiRongMiaoShuText != null) {
            //有感提示展示
            is_warn = "1";
            viewHolder.messageView.setText(item.operationData.neiRongMiaoShuText.value);
            // Captured at bind time, so the listener opens the link of the entry bound now.
            final LinkDataAccount textLink = item.operationData.neiRongMiaoShuText.link;
            viewHolder.messageView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    final Context context1 = OperationInfoAdapter.this.context;
                    // Link resolution and opening failures are logged and swallowed; the click is
                    // still reported afterwards.
                    try {
                        LinkInfo vipLinkInfo = LinkInfoHelp.getLinkInfoFromAccount(context1, textLink);
                        if (vipLinkInfo != null) {
                            vipLinkInfo.open(context1);
                        }
                    } catch (Exception e) {
                        UCLogUtil.e(e.getMessage());
                    }
                    // Reported with warn flag "1" and a last argument of "1", which sets this
                    // description tap apart from the row tap, which passes "0".
                    CacheCipher.reportOperationClick(OperationInfoAdapter.this.context, vipName, "1", "1");
                }
            });
        }
        Context context = this.context;
        // Sent on every bind, so a row that is bound again, for example after scrolling back into
        // view, is reported again.
        Map<String, String> map = new HashMap<>();
        map.put("log_tag", "sdk_page");
        map.put("type", "view");
        map.put("reqpkg", context.getPackageName());
        map.put("heytap_type", vipName);
        map.put("is_warn", is_warn);
        map.put("reqpkg", context.getPackageName());
        map.put("uc_center_sdk_version", String.valueOf(2010502));
        String tag = map.get("type");
        // type was just set to view, so the visit agent's statistics are merged in here.
        if (!TextUtils.isEmpty(tag) && (tag.equalsIgnoreCase("view") || tag.equalsIgnoreCase("click"))) {
            map.putAll(UcVisitAgent.getInstance().getStatisticsMap());
        }
        UCDispatcherManager.getInstance().onStatistics("3012", "sdk_page", "ad_lower", map);
        final String finalIs_warn = is_warn;
        final LinkDataAccount infoLink = item.link;
        viewHolder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                final Context context1 = OperationInfoAdapter.this.context;
                try {
                    LinkInfo linkInfo = LinkInfoHelp.getLinkInfoFromAccount(context1, infoLink);
                    if (linkInfo != null) {
                        linkInfo.open(context1);
                    }
                } catch (Exception e) {
                    UCLogUtil.e(e.getMessage());
                }
                CacheCipher.reportOperationClick(OperationInfoAdapter.this.context, vipName, finalIs_warn, "0");
            }
        });
        // Set again on each bind so the touch listener refers to this holder's item view.
        viewHolder.itemView.setOnTouchListener(new ItemTouchListener(viewHolder.itemView));
    }

    @NonNull
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // attachToRoot false lets RecyclerView attach the view itself while the parent's layout
        // params still apply.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_view_operation_info, parent, false);
        return new OperationViewHolder(itemView);
    }

    /**
     * Looks up the four child views once, when the row is created.
     */
    public class OperationViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView timeView;
        public TextView messageView;
        public ImageView logoView;

        public OperationViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_vip_name);
            timeView = itemView.findViewById(R.id.tv_open_time);
            messageView = itemView.findViewById(R.id.tv_message);
            logoView = itemView.findViewById(R.id.img_logo);
        }
    }
}
