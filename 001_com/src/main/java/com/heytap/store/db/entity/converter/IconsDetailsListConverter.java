package com.heytap.store.db.entity.converter;

import com.google.gson.reflect.TypeToken;
import com.heytap.store.db.entity.bean.IconsDetailsBean;

import java.util.List;

/** A cached list of icons, as JSON. */
public class IconsDetailsListConverter extends GsonConverter<List<IconsDetailsBean>> {
    public IconsDetailsListConverter() {
        // The anonymous TypeToken keeps the element type. greenDAO creates converters through this
        // no-argument constructor.
        super(new TypeToken<List<IconsDetailsBean>>() {
        }.getType());
    }
}
