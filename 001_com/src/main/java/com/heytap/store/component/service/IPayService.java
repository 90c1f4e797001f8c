/*
 * Declares methods returning the payments, pay-success and group-pay activity Classes.
 */
package com.heytap.store.component.service;

public interface IPayService {
    Class getPaymentsActivityClass();

    Class getPaySuccessActivityClass();

    Class getGroupPayActivityClass();
}
