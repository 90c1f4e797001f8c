package com.heytap.store.category.presenter;

import com.heytap.store.mvp.view.BaseMvpView;
import com.heytap.store.protobuf.Operation;

/**
 * Contract for the reservation dialog. The presenter sends reservation requests, and the view gets
 * the outcome through showReserveResult or showError.
 */
public interface IReserveDialogContact {
    interface View extends BaseMvpView {
        /**
         * 展示预约结果
         *
         * @param operation 预约信息
         */
        void showReserveResult(Operation operation);

        /**
         * 展示错误信息
         *
         * @param error 错误
         */
        void showError(Throwable error);
    }

    /**
     * Two request forms are offered: one with the code the user typed in, and one with only the
     * phone and reservation code.
     */
    interface Presenter {
        /**
         * 携带验证码提交预约信息
         *
         * @param phone 手机号
         * @param editPhone 验证码
         * @param subscribeCode 预约码
         */
        void requestReserveWithCode(String phone, String editPhone, String subscribeCode);

        /**
         * 发起预约请求
         *
         * @param phone 手机号
         * @param subscribeCode 预约码
         */
        void requestReserve(String phone, String subscribeCode);
    }
}
