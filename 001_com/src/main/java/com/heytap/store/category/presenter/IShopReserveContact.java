/*
 * Declares the view and presenter contract for a reservation list screen: the presenter is asked
 * to load the list through loadSubscribes and answers on the view through either showSubscribes or
 * showError.
 */
package com.heytap.store.category.presenter;

import com.heytap.store.category.model.bean.Subscribes;
import com.heytap.store.mvp.view.BaseMvpView;

public interface IShopReserveContact {

    interface View extends BaseMvpView {
        /**
         * 展示预约列表
         *
         * @param subscribes 预约列表
         */
        void showSubscribes(Subscribes subscribes);

        /**
         * 展示错误信息
         *
         * @param error 错误信息
         */
        void showError(Throwable error);
    }

    interface Presenter {
        /**
         * 加载预约列表
         */
        void loadSubscribes();
    }
}
