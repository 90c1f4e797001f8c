/*
 * Shows a flat list of ProductDetailsBean, each in a GoodsShowView from the shop_goods_show_item
 * layout. onCreateViewHolder and onBindViewHolder hand off to newViewHolder and bindItem. bindItem
 * fills the view, sets its height and attaches exposure data to the row. A null entry shrinks to a
 * 1 px row. The last entry is stretched to fill the parent when its natural height plus 180 px
 * fits in the screen height minus the status bar, and minus the tab height on API levels above
 * Lollipop.
 */
package com.heytap.store.category.adapter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.category.R;
import com.heytap.store.category.widget.GoodsShowView;
import com.heytap.store.component.service.IMainService;
import com.heytap.store.db.entity.bean.ProductDetailsBean;
import com.heytap.store.util.DisplayUtil;
import com.heytap.store.util.statistics.exposure.ExposureUtilV2;
import com.heytap.store.util.statistics.exposure.bean.imp.ContentExposure;
import com.heytap.store.util.statistics.exposure.bean.imp.ShowTypeExposure;
import com.luojilab.component.componentlib.router.Router;

import java.util.List;

public class ShopPhonePartsAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final LayoutInflater inflater;

    /**
     * Stored as passed, so the adapter shows the caller's list as it is when a bind runs; may be
     * null.
     */
    private final List<ProductDetailsBean> products;

    public ShopPhonePartsAdapter(Context context, List<ProductDetailsBean> products) {
        this.context = context;
        this.products = products;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((PhonePartsViewHolder)holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so bindItem is never asked to read from it.
        return products == null?0:products.size();
    }

    public PhonePartsViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.shop_goods_show_item, parent, false);
        return new PhonePartsViewHolder(view);
    }


    public void bindItem(PhonePartsViewHolder holder, int position) {
        ProductDetailsBean content = products.get(position);
        // A null entry gets no content and no exposure, and keeps whatever a recycled view last
        // showed, squeezed to 1 px high.
        if(content == null){
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            holder.goodsView.setLayoutParams(params);
            return;
        }
        holder.goodsView.setContent(content);
        // Each branch sets layout params explicitly because holders are recycled, so a row could
        // otherwise keep MATCH_PARENT or 1 px from an earlier bind.
        if(position == products.size() -1){
            //最后一项，获取item高度
            holder.goodsView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // UNSPECIFIED specs give the content's natural height, whatever the parent's size.
            int measuredHeight = holder.goodsView.getMeasuredHeight();
            // Lollipop is API 21, so only API 22 and up subtract the tab height.
            boolean isHidden = (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP);
            int itemHeight = context.getResources().getDisplayMetrics().heightPixels - DisplayUtil.getStatusBarHeight();
            if (isHidden) {
                Router router = Router.getInstance();
                IMainService mainService = (IMainService) router.getService(IMainService.class.getName());
                if(mainService!=null){
                    itemHeight = itemHeight - mainService.getTabHeight();
                }
            }
            // Example: screen 2400, status bar 100 and tab 150 give 2150. A measured 1800 + 180 =
            // 1980 fits, so the row uses MATCH_PARENT; a measured 2000 gives 2180, so it wraps.
            if(measuredHeight+180 < itemHeight){
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                holder.goodsView.setLayoutParams(params);
            }else{
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.goodsView.setLayoutParams(params);
            }
        }else{
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.goodsView.setLayoutParams(params);
        }
        // Each bound row gets a show-type exposure made from 1003, the product id and the
        // position. A content entry (13, name) is added only when the url is non-empty.
        // String.valueOf turns a null name into "null".
        ShowTypeExposure showTypeExposure = new ShowTypeExposure(1003, String.valueOf(content.getId()), position);
        ExposureUtilV2.setShowTypeExposure(holder.itemView, showTypeExposure);
        if (!TextUtils.isEmpty(content.getUrl())) {
            showTypeExposure.add(new ContentExposure(13, String.valueOf(content.getName()), -1));
        }
    }

    public static class PhonePartsViewHolder extends RecyclerView.ViewHolder {
        final GoodsShowView goodsView;

        public PhonePartsViewHolder(View itemView) {
            super(itemView);
            goodsView = itemView.findViewById(R.id.id_goods_show);
            // The title type is fixed once per holder when it is created, not on each bind.
            goodsView.setTitleType(1);
        }

        public void bindContent(ProductDetailsBean bean) {
            goodsView.setContent(bean);
        }

    }
}
