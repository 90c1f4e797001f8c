/*
 * Adapter that always shows two rows, each holding a nested two-column grid. Binding a row gives
 * its inner list a non-scrolling grid layout, a grid decoration built from 2, 7.0F and false, and
 * a new PaymentsInnerAdapter. The innerAdapter field keeps only the adapter of the row bound last.
 */
package com.heytap.store.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.pay.R;
import com.heytap.widget.GridItemDecoration;

public class PaymentsInnerTextAdapter extends RecyclerView.Adapter {
    private Context context;
    private PaymentsInnerAdapter innerAdapter = null;

    public PaymentsInnerTextAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        return createInnerHolder(parent, i);
    }

    public PaymentsInnerHolder createInnerHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_pay_inner_text, viewGroup, false);
        PaymentsInnerHolder holder = new PaymentsInnerHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        bindInnerHolder((PaymentsInnerHolder) viewHolder, position);
    }

    /**
     * Replaces the inner list's layout manager and adapter each time a row is bound.
     */
    public void bindInnerHolder(PaymentsInnerHolder viewHolder, int i) {
        viewHolder.innerList.setLayoutManager(new GridLayoutManager(context, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        innerAdapter = new PaymentsInnerAdapter();
        viewHolder.innerList.addItemDecoration(new GridItemDecoration(2, 7.0F, false));
        viewHolder.innerList.setAdapter(innerAdapter);
    }

    @Override
    public int getItemCount() {
        // Fixed at two rows whatever data exists.
        return 2;
    }

    class PaymentsInnerHolder extends RecyclerView.ViewHolder {
        RecyclerView innerList;

        public PaymentsInnerHolder(@NonNull View itemView) {
            super(itemView);
            innerList = itemView.findViewById(R.id.pay_inner_list);
        }
    }
}
