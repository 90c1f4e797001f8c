/*
 * Defines the MVP contract for the category data. The Presenter loads data from the network or the
 * database, and the View receives either the finished ClassifyDataEntity or an error.
 * ClassifyInterface is the callback chain in between: it first takes the raw protobuf Products and
 * IconDetails with a type code, then receives the assembled entity or a Throwable.
 */
package com.heytap.store.category.presenter;

import com.heytap.store.category.model.bean.ClassifyDataEntity;
import com.heytap.store.mvp.view.BaseMvpView;
import com.heytap.store.protobuf.IconDetails;
import com.heytap.store.protobuf.Products;

public interface IShopPhoneContact {
    interface Presenter  {

        void getPhoneData();

        /**
         * 加载数据库数据
         */
        void loadPhoneDB();
    }

    interface View extends BaseMvpView {
        void showPhoneProduct( ClassifyDataEntity entity);

        void onError(Throwable t);
    }

    interface ClassifyInterface {

        /**
         * 数据转化
         * @param products
         * @param mIcons
         * @param type
         */
        public void onResponseProductData(Products products, IconDetails mIcons, int type);

        void onError(Throwable throwable);

        /**
         * 最终整理的数据
         * @param mClassifyDataEntity
         */
        void onResponseProduct(ClassifyDataEntity mClassifyDataEntity);
    }
}
