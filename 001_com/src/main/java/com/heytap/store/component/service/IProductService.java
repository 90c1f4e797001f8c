/*
 * Declares one method returning the Class named as the product detail screen.
 */
package com.heytap.store.component.service;

public interface IProductService {
    Class getProductDetailClass();
}
