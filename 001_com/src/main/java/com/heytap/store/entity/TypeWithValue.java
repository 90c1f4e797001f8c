/*
 * Holds an int type tag paired with a generic value, both replaceable through setters after
 * construction; the value field and constructor argument carry a non-null annotation.
 */
package com.heytap.store.entity;

import androidx.annotation.NonNull;

public class TypeWithValue<T> {
    private int type;
    @NonNull
    private T value;
    
    public TypeWithValue(int type, @NonNull T value) {
        this.type = type;
        this.value = value;
    }
    
    public int getType() {
        return type;
    }
    
    public void setType(int type) {
        this.type = type;
    }
    
    @NonNull
    public T getValue() {
        return value;
    }
    
    public void setValue(T value) {
        this.value = value;
    }
    
}
