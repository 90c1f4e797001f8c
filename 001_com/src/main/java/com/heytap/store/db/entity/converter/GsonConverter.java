package com.heytap.store.db.entity.converter;

import com.google.gson.Gson;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.lang.reflect.Type;

/** Keeps a value of an entity property as JSON text in its column. */
public class GsonConverter<T> implements PropertyConverter<T, String> {
    private static final Gson GSON = new Gson();
    /**
     * Must be the full generic type. With a raw List, elements would read back as maps.
     */
    private final Type type;

    public GsonConverter(Type type) {
        this.type = type;
    }

    @Override
    public T convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) return null;
        // Unreadable JSON gives null rather than failing the whole entity load, so a broken cached
        // value reads as absent.
        try {
            return GSON.fromJson(databaseValue, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public String convertToDatabaseValue(T entityProperty) {
        return entityProperty == null ? null : GSON.toJson(entityProperty, type);
    }
}
