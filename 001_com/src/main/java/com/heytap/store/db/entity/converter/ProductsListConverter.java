package com.heytap.store.db.entity.converter;

import com.google.gson.reflect.TypeToken;
import com.heytap.store.db.entity.bean.ProductDetailsBean;

import java.util.List;

/** The product modules of each category (a list per category), as JSON. */
public class ProductsListConverter extends GsonConverter<List<List<ProductDetailsBean>>> {
    public ProductsListConverter() {
        // The outer list is per category and each inner list holds its modules. Both levels need
        // their types.
        super(new TypeToken<List<List<ProductDetailsBean>>>() {
        }.getType());
    }
}
