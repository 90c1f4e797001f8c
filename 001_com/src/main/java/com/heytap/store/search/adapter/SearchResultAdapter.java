/*
 * Lists product search results in a RecyclerView followed by one footer row that shows a loading
 * or end-of-list message. The caller appends pages with setList, resets with clear, and drives the
 * footer through setLoadTips and setShowLoadLayout. Both of those update the row at index
 * mList.size(), which getItemViewType reports as LOAD_ITEM. The footer is stretched across all
 * columns under a StaggeredGridLayoutManager. Product rows format prices and colour a bracketed
 * part of the HTML subtitle via handlerStr; on click they log a statistics event and open the
 * item's deep link, optionally behind a login check.
 */
package com.heytap.store.search.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.heytap.store.config.ContextGetter;
import com.heytap.store.db.entity.search.bean.SearchResultBean;
import com.heytap.store.deeplink.DeepLinkInterpreter;
import com.heytap.store.deeplink.interceptor.LoginInterceptor;
import com.heytap.store.sdk.R;
import com.heytap.store.util.GlideHolder;
import com.heytap.store.util.LogUtil;
import com.heytap.store.util.statistics.StatisticsUtil;
import com.heytap.store.util.statistics.bean.SensorsBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter {
    private static final String TAG = "SearchResultAdapter";
    /**
     * View types for the footer and the product rows; onCreateViewHolder falls back to a product
     * row for any other value.
     */
    private static final int LOAD_ITEM = -2;
    private static final int NORMAL_ITEM = -1;
    private final Context mContext;
    /**
     * Controls whether the footer text is visible; changed only by setShowLoadLayout and not reset
     * by clear.
     */
    private boolean isShowLoadLayout;
    private List<SearchResultBean.InfosBean> mList;
    /**
     * Captured in onAttachedToRecyclerView so setShowLoadLayout can scroll to the footer; stays
     * null until then.
     */
    private RecyclerView mRecyclerView;
    /**
     * Footer text; clear restores this default.
     */
    private String mLoadTips = "正在加载...";

    public SearchResultAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Strips markup in two passes: the first deletes anything of the form <...> or </...>, the
     * second removes tab and carriage-return characters. For "<p>【New】 phone</p>" it returns
     * "【New】 phone". Any exception, including a null argument, yields "".
     */
    public static String StripHT(String strHtml) {
        try {
            String txtcontent = strHtml.replaceAll("</?[^>]+>", "");
            txtcontent = txtcontent.replaceAll("<a>\\s*|\t|\r|\n</a>", "");
            return txtcontent;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Turns an HTML subtitle into display text and colours the text between the first 【 and the
     * first 】 with a colour read from the markup. The colour comes from the first
     * "style=\"color:#" marker, or else the first "color=\"#" marker; with neither, the plain
     * stripped text is returned. Any exception, such as 】 before 【 or fewer than six characters
     * after the marker, returns an empty string.
     */
    private SpannableString handlerStr(String infoHtml) {
        try {
            LogUtil.d(TAG, "onBindViewHolder: 去除html：" + StripHT(infoHtml));
            // Leftover "</p" fragments are removed as well.
            String infoStr = StripHT(infoHtml).replaceAll("</p", "");
            //匹配标签style或color="#
            String matchStr = "style=\"color:#";
            if (!infoHtml.contains(matchStr)) {
                if (infoHtml.contains("color=\"#")) {
                    matchStr = "color=\"#";
                } else {
                    matchStr = "";
                }
            }
            // Without both brackets the markup's colour is ignored and the plain text is returned
            // below.
            if (!TextUtils.isEmpty(matchStr) && infoHtml.contains(matchStr)) {
                //拉框内的信息 --》结束文字"【"、"】"必须都存在
                if (infoStr.contains("【") && infoStr.contains("】")) {
                    int start = infoStr.indexOf("【");
                    int end = infoStr.indexOf("】");
                    String part = infoStr.subSequence(start + 1, end).toString();
                    String aa = infoStr.subSequence(end + 1, infoStr.length()).toString();
                    // split takes a regular expression, but the markers hold no special
                    // characters, so split[1] is the text right after the first marker.
                    String[] split = infoHtml.split(matchStr);
                    String colorStr = "#7F000000";
                    // The six characters after the marker are read as RRGGBB; the semi-transparent
                    // default is used only when nothing follows the marker.
                    if (!TextUtils.isEmpty(split[1])) {
                        colorStr = "#" + split[1].substring(0, 6);
                    }
                    SpannableString spannableString = new SpannableString(infoStr);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(colorStr));
                    // For <span style="color:#FF6600">【Sale】</span>Gift, infoStr is "【Sale】Gift",
                    // start is 0 and end is 5, so characters 1 to 4 ("Sale") become #FF6600 while
                    // the brackets keep the default colour.
                    spannableString.setSpan(foregroundColorSpan, start + 1, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    return spannableString;
                }
            }
            return new SpannableString(infoStr);
        } catch (Exception e) {
            return new SpannableString("");
        }
    }

    /**
     * Resets to an empty, non-null list and the default footer text, so no rows show (getItemCount
     * returns 0) until the next setList.
     */
    public void clear() {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mLoadTips = "正在加载...";
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer, added only when there is at least one result; an empty or
        // null list shows no footer either.
        return mList == null || mList.isEmpty() ? 0 : mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits one past the last product: with 3 results, positions 0 to 2 are products
        // and 3 is the footer.
        if (mList != null && mList.size() > 0 && position == mList.size()) {
            return LOAD_ITEM;
        } else {
            return NORMAL_ITEM;
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.mRecyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (mList != null && mList.size() > 0) {
            if (viewHolder instanceof ProductViewHolder) {
                if (mList.get(position) != null) {
                    final SearchResultBean.InfosBean infosBean = mList.get(position);
                    // Title and subtitle are reset to "" when missing so recycled rows don't keep
                    // stale text.
                    if (!TextUtils.isEmpty(infosBean.getUrl())) {
                        GlideHolder.load(infosBean.getUrl())
                                .intoTarget(((ProductViewHolder) viewHolder).productImage);
                    }
                    if (!TextUtils.isEmpty(infosBean.getTitle())) {
                        ((ProductViewHolder) viewHolder).nameText.setText(infosBean.getTitle());
                    } else {
                        ((ProductViewHolder) viewHolder).nameText.setText("");
                    }
                    if (!TextUtils.isEmpty(infosBean.getSecondTitle())) {
                        String secondTitle = infosBean.getSecondTitle();
                        ((ProductViewHolder) viewHolder).subNameText.setText(handlerStr(secondTitle));
                        LogUtil.d(TAG, "onBindViewHolder: " + secondTitle);
                    } else {
                        ((ProductViewHolder) viewHolder).subNameText.setText("");
                    }
                    DecimalFormat df = new DecimalFormat("#0");
                    DecimalFormat df1 = new DecimalFormat("#0.00");
                    // A non-empty market price is shown as given in place of the formatted price,
                    // and the original price is cleared.
                    if (!TextUtils.isEmpty(infosBean.getMarketPrice())) {
                        ((ProductViewHolder) viewHolder).priceText.setText(infosBean.getMarketPrice());
                        ((ProductViewHolder) viewHolder).oldPriceText.setText("");
                    } else {
                        if (infosBean.getPrice() != null) {
                            // Whole values use "#0" and others "#0.00": 2999.0 shows as "￥2999",
                            // 2999.9 as "￥2999.90".
                            if (infosBean.getPrice() - Math.floor(infosBean.getPrice()) == 0) {
                                ((ProductViewHolder) viewHolder).priceText.setText(String.format("￥%s", df.format(infosBean.getPrice())));
                            } else {
                                ((ProductViewHolder) viewHolder).priceText.setText(String.format("￥%s", df1.format(infosBean.getPrice())));
                            }
                        } else {
                            ((ProductViewHolder) viewHolder).priceText.setText("");
                        }
                        // The original price is struck through only when present, and the field is
                        // cleared when absent.
                        if (infosBean.getOriginalPrice() != null) {
                            if (infosBean.getOriginalPrice() - Math.floor(infosBean.getOriginalPrice()) == 0) {
                                ((ProductViewHolder) viewHolder).oldPriceText.setText(String.format("￥%s", df.format(infosBean.getOriginalPrice())));
                            } else {
                                ((ProductViewHolder) viewHolder).oldPriceText.setText(String.format("￥%s", df1.format(infosBean.getOriginalPrice())));
                            }
                            ((ProductViewHolder) viewHolder).oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        } else {
                            ((ProductViewHolder) viewHolder).oldPriceText.setText("");
                        }
                    }
                    ((ProductViewHolder) viewHolder).itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(infosBean.getLink())) {
                                SensorsBean sensorsBean = new SensorsBean();
                                sensorsBean.setValue("module", ContextGetter.getContext().getString(R.string.statistics_search_results_of_product));
                                // The SKU id is sent as text for adId.
                                sensorsBean.setValue("adId", TextUtils.isEmpty(String.valueOf(infosBean.getSkuId())) ? "" : String.valueOf(infosBean.getSkuId()));
                                sensorsBean.setValue("adName", infosBean.getTitle());
                                sensorsBean.setValue("adPosition", String.valueOf(position));
                                StatisticsUtil.sensorsStatistics("storeapp_ad_clk", sensorsBean);
                                // When getIsLogin() returns 1 the link passes through a
                                // LoginInterceptor first; the clicked view's context is cast to
                                // Activity.
                                new DeepLinkInterpreter(infosBean.getLink(), infosBean.getIsLogin() == 1 ? new LoginInterceptor() : null).operate((Activity) v.getContext(), null);
                            }
                        }
                    });
                }
            } else if (viewHolder instanceof NoMoreViewHolder) {
                ((NoMoreViewHolder) viewHolder).loadTipsText.setText(mLoadTips);
                // The footer text is always updated, but shown only while setShowLoadLayout last
                // passed true.
                if (isShowLoadLayout) {
                    ((NoMoreViewHolder) viewHolder).loadTipsText.setVisibility(View.VISIBLE);
                } else {
                    ((NoMoreViewHolder) viewHolder).loadTipsText.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == NORMAL_ITEM) {
            return new ProductViewHolder(View.inflate(mContext, R.layout.search_result_item, null));
        } else if (i == LOAD_ITEM) {
            return new NoMoreViewHolder(View.inflate(mContext, R.layout.search_load_or_no_more_item, null));
        }
        return new ProductViewHolder(View.inflate(mContext, R.layout.search_result_item, null));
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams lp;
        lp = holder.itemView.getLayoutParams();
        // Only footer rows in a staggered grid become full-span, so the load message runs across
        // every column instead of filling one cell.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams && getItemViewType(holder.getLayoutPosition()) == LOAD_ITEM) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }
    }

    /**
     * Appends rather than replaces, so successive pages accumulate; clear must be called first to
     * start a new result set.
     */
    public void setList(List<SearchResultBean.InfosBean> list) {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Rebinds only the footer at index mList.size(), which needs mList to exist, so setList or
     * clear must have run first.
     */
    public void setLoadTips(String loadTips) {
        mLoadTips = loadTips;
        LogUtil.d(TAG, "setLoadTips: " + loadTips);
        notifyItemChanged(mList.size());
    }

    /**
     * Sets footer visibility and text together, rebinds the footer, then scrolls to it.
     */
    public void setShowLoadLayout(String loadTips, boolean isShow) {
        isShowLoadLayout = isShow;
        mLoadTips = loadTips;
        notifyItemChanged(mList.size());
        if (mRecyclerView != null) {
            // Posting defers the scroll to a later message on the view's thread instead of running
            // it inside this call.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // Reads mList.size() when the runnable runs, so it targets the footer index at
                    // that moment.
                    mRecyclerView.smoothScrollToPosition(mList.size());
                }
            });
        }
    }

    static class ProductViewHolder extends RecyclerView.ViewHolder {
        final ImageView productImage;
        final TextView nameText;
        final TextView subNameText;
        final TextView priceText;
        final TextView oldPriceText;

        public ProductViewHolder(View itemView) {
            super(itemView);
            productImage = itemView.findViewById(R.id.iv_result_product_img);
            nameText = itemView.findViewById(R.id.tv_result_product_name);
            subNameText = itemView.findViewById(R.id.tv_result_product_sub_name);
            priceText = itemView.findViewById(R.id.tv_result_price);
            oldPriceText = itemView.findViewById(R.id.tv_result_old_price);
        }
    }

    static class NoMoreViewHolder extends RecyclerView.ViewHolder {
        final TextView loadTipsText;

        public NoMoreViewHolder(View itemView) {
            super(itemView);
            loadTipsText = itemView.findViewById(R.id.tv_load_tips);
            // Starts hidden; onBindViewHolder shows it only while isShowLoadLayout is true.
            loadTipsText.setVisibility(View.GONE);
        }
    }


}
