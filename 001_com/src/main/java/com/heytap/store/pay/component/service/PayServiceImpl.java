/*
 * Implements IPayService by returning the Class objects of the group-pay, pay-success and payments
 * activities, so code that holds only the interface can get those screens without referencing the
 * pay UI package.
 */
package com.heytap.store.pay.component.service;

import com.heytap.store.component.service.IPayService;
import com.heytap.store.pay.ui.GroupPayActivity;
import com.heytap.store.pay.ui.PaySuccessActivity;
import com.heytap.store.pay.ui.PaymentsActivity;

public class PayServiceImpl implements IPayService {

    @Override
    public Class getGroupPayActivityClass() {
        return GroupPayActivity.class;
    }

    @Override
    public Class getPaySuccessActivityClass() {
        return PaySuccessActivity.class;
    }

    @Override
    public Class getPaymentsActivityClass() {
        return PaymentsActivity.class;
    }
}
