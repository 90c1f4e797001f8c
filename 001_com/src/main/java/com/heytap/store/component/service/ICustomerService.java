/*
 * Declares one method returning the Class named as the service fragment.
 */
package com.heytap.store.component.service;

public interface ICustomerService {
    Class getServiceFragmentClass();
}
