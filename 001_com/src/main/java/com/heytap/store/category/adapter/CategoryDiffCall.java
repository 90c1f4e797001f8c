/*
 * DiffUtil callback comparing two ProductInfosBean lists, with a null list counted as empty.
 */
package com.heytap.store.category.adapter;

import androidx.recyclerview.widget.DiffUtil;

import com.heytap.store.db.entity.bean.ProductInfosBean;

import java.util.List;

public class CategoryDiffCall extends DiffUtil.Callback {

    List<ProductInfosBean> oldList;
    List<ProductInfosBean> newList;

    public CategoryDiffCall(List<ProductInfosBean> oldList, List<ProductInfosBean> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList != null ? oldList.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return newList != null ? newList.size() : 0;
    }


    /**
     * Items count as the same when their runtime classes share a simple name, so any two plain
     * ProductInfosBean entries match whatever their ids; ids are compared in areContentsTheSame.
     */
    @Override
    public boolean areItemsTheSame(int i, int i1) {
        if (oldList == null && newList == null)
            return false;

        return oldList.get(i).getClass().getSimpleName().equals(newList.get(i1).getClass().getSimpleName());
    }

    /**
     * Contents match only when getId and then getUrl are both equal, each compared with equals.
     */
    @Override
    public boolean areContentsTheSame(int i, int i1) {
        if (oldList == null) {
            return true;
        } else if (newList == null) {
            return true;
        }

        ProductInfosBean oldTrack = oldList.get(i);
        ProductInfosBean newTrack = newList.get(i1);


        if (!(oldTrack.getId().equals(newTrack.getId()))) {
            return false;
        }

        return (oldTrack.getUrl().equals(newTrack.getUrl()));

    }
}
