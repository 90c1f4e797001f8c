/*
 * Drives an endlessly scrolling banner strip. While a banner list is set, the item count is
 * Integer.MAX_VALUE and each position wraps onto the list with a modulo. setBanners copies the
 * given list into the adapter's own list and redraws. bindBanner loads the image, registers an
 * exposure record, and wires a click that reports two statistics events and then opens the
 * banner's deep link.
 */
package com.heytap.store.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.heytap.store.db.entity.BannerDetailsBean;
import com.heytap.store.deeplink.DeepLinkInterpreter;
import com.heytap.store.deeplink.interceptor.LoginInterceptor;
import com.heytap.store.home.R;
import com.heytap.store.home.util.BannerAdapterHelper;
import com.heytap.store.util.FrescoUtil;
import com.heytap.store.util.NoFastClickListener;
import com.heytap.store.util.NullObjectUtil;
import com.heytap.store.util.statistics.StatisticsUtil;
import com.heytap.store.util.statistics.bean.SensorsBean;
import com.heytap.store.util.statistics.bean.StatisticsBean;
import com.heytap.store.util.statistics.exposure.ExposureUtilV2;
import com.heytap.store.util.statistics.exposure.bean.imp.ContentExposure;

import java.util.ArrayList;
import java.util.List;

public class StoreRecyclerViewBannerAdapter extends RecyclerView.Adapter{

    BannerAdapterHelper helper = new BannerAdapterHelper();
    private List<BannerDetailsBean> banners;
    private Context context;

    @Override
    public int getItemCount() {
        // The count is huge even for an empty list once setBanners has run; bindBanner then binds
        // nothing because it checks the size.
        return  banners==null?0:Integer.MAX_VALUE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindBanner((BannerViewHolder) holder,position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createBannerViewHolder(parent,viewType);
    }

    public void setBanners(List<BannerDetailsBean> banners) {
        // A null argument is ignored and the previous banners stay; otherwise the contents are
        // replaced in place.
        if(banners!=null){
            if(this.banners==null){
                this.banners = new ArrayList<>();
            }
            this.banners.clear();
            this.banners.addAll(banners);
            notifyDataSetChanged();
        }
    }

    public BannerViewHolder createBannerViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the first parent seen and reused. Clicks later cast it to
        // Activity, so the parent must belong to an Activity.
        if(null==context){
            context = parent.getContext();
        }
        View itemView = LayoutInflater.from(context).inflate(R.layout.home_store_recycler_view_banner_item, parent, false);
        return new BannerViewHolder(itemView);
    }


    public void bindBanner(BannerViewHolder holder, int position) {
        if(NullObjectUtil.notNull(banners)&&banners.size()>0){
            // Wraps the virtual position onto the real data, so with 3 banners position 7 shows
            // banner 1. That index is also what the statistics and exposure record.
            final int index = position%banners.size();
            final BannerDetailsBean banner = banners.get(index);
            if(banner==null){
                return;
            }
            // A missing URL is passed to the image loader as an empty string.
            final String imageUrl = banner.getUrl()==null?"":banner.getUrl();
            FrescoUtil.loadImage(imageUrl,holder.imageView,false,0);
            // NoFastClickListener is given 2000 ms; onNoFastClick reports the click first, then
            // navigates.
            holder.imageView.setOnClickListener(new NoFastClickListener(2000L) {
                @Override
                public void onNoFastClick(View view) {
                    new StatisticsBean("301108", "802").setPageCode("0").setModule("banner").setPosition(String.valueOf(index)).setAdId(String.valueOf(banner.getId())).report();

                    SensorsBean sensorsBean=new SensorsBean();
                    sensorsBean.setModuleId("-1");
                    sensorsBean.setModule(context.getString(R.string.statistics_banner));
                    sensorsBean.setAdId(String.valueOf(banner.getId()));
                    sensorsBean.setAdName(banner.getTitle());
                    sensorsBean.setAdPosition(String.valueOf(index));
                    StatisticsUtil.trackEvent("storeapp_ad_clk",sensorsBean);

                    // Banners flagged as needing login go through a LoginInterceptor before the
                    // link runs.
                    new DeepLinkInterpreter(banner.getLink(),banner.getIsLogin()?new LoginInterceptor():null).operate((Activity) context, null);
                }
            });
            ExposureUtilV2.setContentExposure(holder.itemView,new ContentExposure(13, String.valueOf(banner.getId()), index));
        }
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView imageView;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.recycler_banner_item);
        }
    }
}
