/*
 * Supplies an endless rotation of search hint words. getItemCount is always Integer.MAX_VALUE, and
 * both binding and getTipText read tips at position modulo the list size. setTips replaces the
 * list and substitutes one default hint when given nothing. Clicks pass the tapped title to the
 * registered SearchTipsClickListener.
 */
package com.heytap.store.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.db.entity.bean.IconsDetailsBean;
import com.heytap.store.home.R;

import java.util.ArrayList;
import java.util.List;

public class StoreSearchAdapter extends RecyclerView.Adapter{

    private List<IconsDetailsBean> tips;

    SearchTipsClickListener clickListener;

    @Override
    public int getItemCount() {
        // The count is fixed even before setTips; bindTip does nothing while tips is null.
        return Integer.MAX_VALUE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindTip((ViewHolder) holder,position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createTipViewHolder(parent,viewType);
    }

    public void setTips(List<IconsDetailsBean> tips){
        if(this.tips==null) {
            this.tips = new ArrayList<>();
        }
        // Null or empty input falls back to a single hint, so after any call tips holds at least
        // one entry and the modulo never divides by zero.
        if (tips!=null&&tips.size()!=0){
            this.tips.clear();
            this.tips.addAll(tips);
        } else {
            IconsDetailsBean bean = new IconsDetailsBean();
            bean.setTitle("搜一搜");
            this.tips.clear();
            this.tips.add(bean);
        }
        notifyDataSetChanged();
    }

    public String getTipText(int position){
        // Returns an empty string before setTips or for a negative position. With 2 tips, position
        // 5 returns the title of tip 1.
        if(tips!=null&&tips.size()>0&&position>=0){
            return tips.get(position%tips.size()).getTitle();
        }
        return "";
    }

    public ViewHolder createTipViewHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(parent.getContext(), R.layout.home_hot_word_item, null);
        return new ViewHolder(itemView);
    }


    public void bindTip(ViewHolder holder, int position) {
        if(tips!=null&&tips.size()>0&&position>=0){
            holder.textView.setText(tips.get(position%tips.size()).getTitle());
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(clickListener!=null){
                        // Looks the title up again at click time, so if setTips runs between bind
                        // and click, the click yields the title at that position in the new list.
                        clickListener.onTipClick(tips.get(position % tips.size()).getTitle());
                    }
                }
            });
        }
    }

    public void setClickListener(SearchTipsClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Callback for a tapped hint; it receives only the title text.
     */
    public interface SearchTipsClickListener{
        void onTipClick(String tips);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_message);
        }
    }
}
