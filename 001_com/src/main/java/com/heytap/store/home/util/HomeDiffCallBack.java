/*
 * Tells DiffUtil how two ProductInfosBean lists line up: items are the same when their ids are
 * equal, and unchanged when both id and url are equal. A null list counts as empty. A position out
 * of range or a null id or url makes a comparison false, so such rows are handled as removed and
 * inserted rather than matched.
 */
package com.heytap.store.home.util;

import androidx.recyclerview.widget.DiffUtil;

import com.heytap.store.db.entity.bean.ProductInfosBean;

import java.util.List;

  public class HomeDiffCallBack extends DiffUtil.Callback {
    private List<ProductInfosBean> mOldDatas, mNewDatas;

    /**
     * The parameters come new first, then old.
     */
    public HomeDiffCallBack(List<ProductInfosBean> newDatas, List<ProductInfosBean> oldDatas) {
        this.mNewDatas = newDatas;
        this.mOldDatas = oldDatas;
    }

    @Override
    public int getOldListSize() {
        return mOldDatas != null ? mOldDatas.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return mNewDatas != null ? mNewDatas.size() : 0;
    }

    /**
     * 被判定为同一个item的时候，会调用该方法，判断内容是否相同，可得到不同的内容，以便于局部局新
     */
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {

        // Example: an old item with id "a" and url "x" against a new item with id "a" and url "y"
        // passes areItemsTheSame but fails here, so DiffUtil reports a change in place.
        if (mOldDatas == null) {
            return false;
        }
        if (mOldDatas.size() <= 0 || oldItemPosition < 0 ||
                oldItemPosition >= mOldDatas.size()) {
            return false;
        }
        if (mNewDatas.size() <= 0 || newItemPosition < 0 ||
                newItemPosition >= mNewDatas.size()) {
            return false;
        }
        /**
        *      从适配器数据源取出新旧数据
        */
        ProductInfosBean oldItem = mOldDatas.get(oldItemPosition);
        ProductInfosBean newItem = mNewDatas.get(newItemPosition);
        //先做空判断
        if (oldItem.getId() == null || newItem.getId() == null ||
                oldItem.getUrl() == null || newItem.getUrl() == null) {
            return false;
        }

        /**
         * 再做判断Item的時候，如果id相同则进入当前方法，在该方法中判断内容是否相同
         */
        if (!oldItem.getId().equals(newItem.getId())) {
            return false;
        }
        if (!oldItem.getUrl().equals(newItem.getUrl())) {
            return false;
        }
        return true;
    }

    /**
     * 判断是否为同一个item，是则再调用 {@link #areContentsTheSame(int, int)}.
     */
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Identity rests on the id alone; a changed url is left for areContentsTheSame to detect.
        if (mOldDatas == null) {
            return false;
        }
        if (mOldDatas.size() <= 0 || oldItemPosition < 0 ||
                oldItemPosition >= mOldDatas.size()) {
            return false;
        }
        if (mNewDatas.size() <= 0 || newItemPosition < 0 ||
                newItemPosition >= mNewDatas.size()) {
            return false;
        }
        //做空判断，不可跳过这一步，否则有可能会引发空指针异常类
        if (mOldDatas.get(oldItemPosition).getId() == null ||
                mNewDatas.get(newItemPosition).getId() == null) {
            return false;
        }
        return mOldDatas.get(oldItemPosition).getId().equals(mNewDatas.get(newItemPosition).getId());
    }
}
