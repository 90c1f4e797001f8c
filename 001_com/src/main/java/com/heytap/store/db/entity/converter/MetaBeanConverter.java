package com.heytap.store.db.entity.converter;

import com.heytap.store.db.entity.bean.MetaBean;

/** The meta of a cached answer, as JSON. */
public class MetaBeanConverter extends GsonConverter<MetaBean> {
    public MetaBeanConverter() {
        // MetaBean has no type parameters, so its class is enough for Gson.
        super(MetaBean.class);
    }
}
