/*
 * Declares one method returning the Class named as the cart fragment.
 */
package com.heytap.store.component.service;

public interface ICartService {
    Class getCartFragmentClass();
}
