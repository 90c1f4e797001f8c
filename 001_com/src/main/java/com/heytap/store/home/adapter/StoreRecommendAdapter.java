/*
 * Feeds the store home list with an optional header view, one row per ProductDetailsBean whose
 * getType() picks the view holder, and a trailing no-more row that exists only while a header is
 * set. getItemViewType maps adapter positions to data indexes by subtracting one for the header,
 * and onBindViewHolder applies the same offset before handing each bean to its holder. Smart
 * recommendation data that arrives later is kept in intelligentBean and merged into the recommend
 * row on its next bind. setIntelligentRecommendData triggers that bind through the last position a
 * RecommendViewHolder was bound at. setProductList and setHeaderView both replace state and redraw
 * the whole list.
 */
package com.heytap.store.home.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.db.entity.BannerDetailsBean;
import com.heytap.store.db.entity.bean.ProductDetailsBean;
import com.heytap.store.home.R;
import com.heytap.store.home.adapter.viewholder.ImageViewHolder;
import com.heytap.store.home.adapter.viewholder.MultiBlocksViewHolder;
import com.heytap.store.home.adapter.viewholder.NewPhonePartsViewHolder;
import com.heytap.store.home.adapter.viewholder.NewPhonePartsViewHolder3;
import com.heytap.store.home.adapter.viewholder.NewProductViewHolder;
import com.heytap.store.home.adapter.viewholder.RecommendViewHolder;
import com.heytap.store.home.adapter.viewholder.SecKillViewHolder;
import com.heytap.store.util.LogUtil;
import com.heytap.store.util.NullObjectUtil;
import com.heytap.store.util.statistics.exposure.ExposureUtilV2;
import com.heytap.store.util.statistics.exposure.bean.imp.ShowTypeExposure;

import java.util.ArrayList;
import java.util.List;

public class StoreRecommendAdapter extends RecyclerView.Adapter{

    /**
     * Header and no-more are synthetic rows added by the adapter; the other types are expected to
     * come from ProductDetailsBean.getType() and select a holder in onCreateViewHolder.
     */
    public static final int TYPE_HEADER = -1;
    public static final int TYPE_EMPTY = -3;
    public static final int TYPE_RECOMMEND = 1;
    public static final int TYPE_PHONE_PARTS = 2;
    public static final int TYPE_IMAGE = 3;
    public static final int TYPE_NEW_PRODUCT = 4;
    public static final int TYPE_SEC_KILL = 5;
    public static final int TYPE_RECOMMEND_LAYOUT2 = 6;
    public static final int TYPE_RECOMMEND_LAYOUT3 = 7;
    public static final int TYPE_MULTI_BLOCKS = 8;
    public static final int TYPE_PHONE_PARTS3=10;
    public static final int TYPE_PHONE_PARTS2= 11;
    public static final int TYPE_NO_MORE = 10000;

    private LayoutInflater inflater;
    private View headerView;
    private View noMoreView;
    /**
     * Holds data rows only; when headerView is set, adapter positions are one higher than these
     * indexes.
     */
    private List<ProductDetailsBean> items = new ArrayList<>();
    private Context context;
    //秒杀条目的倒计时
    private CountDownTimer countDownTimer;
    private RecyclerView.RecycledViewPool partsViewPool;
    private RecyclerView.RecycledViewPool recycledPool;

    /**
     * Turned on by setProductList when it receives a non-empty list, and decides whether the
     * no-more row shows its tip text.
     */
    boolean showNoMore = false;
    private static final String TAG = "StoreRecommendAdapter";
    //记录智能推荐的位置
    private int intelligentPosition = RecyclerView.NO_POSITION;
    //请求到的智能推荐
    private ProductDetailsBean intelligentBean;
    //当前最新的推荐
    private ProductDetailsBean currentBean;

    public StoreRecommendAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // With a header the list gains two rows, the header at 0 and the no-more row at the end,
        // so 3 items give 5 rows. Without a header there is no no-more row.
        if (headerView != null) {
            return items == null ? 2 : items.size() + 2;
        }
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Without a header, position is the data index. Out-of-range positions fall back to the
        // base type 0, which the default branch of onCreateViewHolder turns into a
        // RecommendViewHolder.
        if (headerView == null) {
            if (NullObjectUtil.isNullOrEmptyOrIndexOut(items, position)) {
                return super.getItemViewType(position);
            } else {
                return items.get(position).getType();
            }
        }
        if (position == 0) return TYPE_HEADER;
        int lastItemIndex = getItemCount();
        int dataPosition = position - 1;
        // The last row is always the footer and is checked before the data lookup. With 3 items,
        // position 4 returns TYPE_NO_MORE while positions 1 to 3 read items 0 to 2.
        if (position == (lastItemIndex - 1)) {
            return TYPE_NO_MORE;
        }
        if (NullObjectUtil.isNullOrEmptyOrIndexOut(items, dataPosition)) {
            return super.getItemViewType(position);
        }
        return items.get(dataPosition).getType();
    }

    public View getHeaderView() {
        return headerView;
    }

    public CountDownTimer getCountDownTimer() {
        return countDownTimer;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // The header holder is built from headerView itself, so it is never bound.
        if (viewType == TYPE_HEADER) return;

        // Stores the adapter position, header included, so setIntelligentRecommendData can pass it
        // straight to notifyItemChanged.
        if (holder instanceof RecommendViewHolder) {//记录当前是智能推荐的位置
            intelligentPosition = position;
            LogUtil.d(TAG, "onBindViewHolder: 智能推荐的位置"+intelligentPosition);
        }
        // Turns the adapter position into an index into items, matching the offset used in
        // getItemViewType.
        int realPosition = headerView == null ? position : position - 1;
        if (holder instanceof NewProductViewHolder) {
            ((NewProductViewHolder) holder).bind(items.get(realPosition), realPosition);
            bindExposure(holder.itemView, realPosition);
        } else if (holder instanceof NoMoreViewHolder) {
            if (showNoMore) {
                ((NoMoreViewHolder) holder).tipsView.setVisibility(View.VISIBLE);
            } else {
                ((NoMoreViewHolder) holder).tipsView.setVisibility(View.GONE);
            }
        } else if (holder instanceof RecommendViewHolder) {//智能推荐
            // Pending smart recommendation infos are inserted at the front of this bean's list.
            // The bean lives in items, so the merged data persists across later binds, and
            // clearing intelligentBean stops the same batch from being inserted twice.
            currentBean = items.get(realPosition);
            if(currentBean!=null&&intelligentBean!=null){
                //把请求到的智能推荐添加到当前智能推荐之前
                currentBean.getInfos().addAll(0,intelligentBean.getInfos());
                intelligentBean=null;
            }
            ((RecommendViewHolder) holder).bindData(context, currentBean, realPosition);
            currentBean=null;
        } else if (holder instanceof SecKillViewHolder) {
            ((SecKillViewHolder) holder).bindData(context, items.get(realPosition), realPosition);
            // Keeps the timer of the most recently bound sec-kill row for getCountDownTimer;
            // binding another sec-kill row replaces the reference.
            countDownTimer = ((SecKillViewHolder) holder).getCountTimer();
        } else if (holder instanceof ImageViewHolder) {
            ((ImageViewHolder) holder).bind(items.get(realPosition), realPosition);
        } else if (holder instanceof NewPhonePartsViewHolder) {
            ((NewPhonePartsViewHolder) holder).bind(items.get(realPosition), context,realPosition);
        } else if (holder instanceof MultiBlocksViewHolder) {
            ((MultiBlocksViewHolder) holder).bind(items.get(realPosition), realPosition);
        } else if (holder instanceof NewPhonePartsViewHolder3) {
            ((NewPhonePartsViewHolder3) holder).bind(items.get(realPosition), context,  realPosition);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_HEADER:
                viewHolder = new HotRecommendViewHolder(headerView);
                break;
            case TYPE_RECOMMEND:
            case TYPE_RECOMMEND_LAYOUT2:
            case TYPE_RECOMMEND_LAYOUT3:
                // The three recommend types and the default branch all share one holder class and
                // layout.
                viewHolder = (new RecommendViewHolder(inflater.inflate(R.layout.home_recommend_layout2, parent, false)));
                break;
            case TYPE_PHONE_PARTS:
            case TYPE_PHONE_PARTS2:
                if (partsViewPool == null) {
                    partsViewPool = new RecyclerView.RecycledViewPool();
                }
                viewHolder = (new NewPhonePartsViewHolder(inflater.inflate(R.layout.home_store_list_show_layout2, parent, false), null,2));
                break;
            case TYPE_PHONE_PARTS3:
                viewHolder = (new NewPhonePartsViewHolder3(inflater.inflate(R.layout.home_store_list_show_layout2, parent, false), null,3));
                break;
            case TYPE_IMAGE:
                viewHolder = (new ImageViewHolder(inflater.inflate(R.layout.home_store_image_item, parent, false)));
                break;
            case TYPE_NEW_PRODUCT:
                viewHolder = (new NewProductViewHolder(inflater.inflate(R.layout.home_store_new_product_cart2, parent, false)));
                break;
            case TYPE_SEC_KILL:
                viewHolder = (new SecKillViewHolder(inflater.inflate(R.layout.home_store_title_view_pager2, parent, false)));
                break;
            case TYPE_MULTI_BLOCKS:
                viewHolder = new MultiBlocksViewHolder(inflater.inflate(R.layout.home_molti_blokc_item, parent, false));
                break;
            case TYPE_NO_MORE:
                // The inflated footer view is also kept in noMoreView.
                noMoreView = inflater.inflate(R.layout.home_store_no_more_layout, parent, false);
                viewHolder = new NoMoreViewHolder(noMoreView);
                break;
            default:
                viewHolder = (new RecommendViewHolder(inflater.inflate(R.layout.home_recommend_layout2, parent, false)));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    public void setIntelligentRecommendData(ProductDetailsBean productDetailsBean){
        intelligentBean=productDetailsBean;
        // If no RecommendViewHolder has been bound yet, the bean just waits in intelligentBean and
        // is merged on the first recommend bind. Otherwise that row is rebound now so the merge
        // happens.
        if (-1!=intelligentPosition){
            LogUtil.d(TAG, "setIntelligentRecommendData: 刷新是智能推荐的位置"+intelligentPosition);
            notifyItemChanged(intelligentPosition);
        }

    }

    /**
     * infos must not be null, because addAll on it would throw. An empty list leaves showNoMore at
     * its previous value.
     */
    public void setProductList(List<ProductDetailsBean> infos) {
        this.items.clear();
        this.items.addAll(infos);
        this.recycledPool = new RecyclerView.RecycledViewPool();
        if (infos.size() > 0) {
            showNoMore = true;
        }
        notifyDataSetChanged();
    }

    /**
     * Setting or clearing the header changes the count by two and shifts every data row, so the
     * whole list is refreshed.
     */
    public void setHeaderView(View header) {
        headerView = header;
        notifyDataSetChanged();
    }


    static class NoMoreViewHolder extends RecyclerView.ViewHolder {
        TextView tipsView;
        public NoMoreViewHolder(@NonNull View itemView) {
            super(itemView);
            tipsView = itemView.findViewById(R.id.tv_no_more_tips);
        }
    }

    class HotRecommendViewHolder extends RecyclerView.ViewHolder {
        public HotRecommendViewHolder(@NonNull View itemView) {
            super(itemView);
            if (itemView == headerView) {

            }
        }

        public void bindBanners(List<BannerDetailsBean> bannerDetailsBeans){

        }

    }

    /**
     * position is a data index. With a header, the reported position is offset by two, so item 0
     * is reported as 2.
     */
    private void bindExposure(View itemView, int position) {
        ExposureUtilV2.setShowTypeExposure(itemView, new ShowTypeExposure(1003,
                String.valueOf(items.get(position).getId()), headerView == null ? position : position + 2));
    }

    /**
     * Maps a holder back to its index in items. When a header is set, the header row yields -1.
     */
    public int getDataPosition(RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getLayoutPosition();
        if (headerView != null) {
            position--;
        }
        return position;
    }

}
