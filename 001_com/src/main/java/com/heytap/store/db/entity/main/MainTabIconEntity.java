/*
 * A mutable record of a tab icon's id plus its click and default name strings; the fields are
 * public, so callers can also read or write them directly, bypassing the accessors.
 */
package com.heytap.store.db.entity.main;

public class MainTabIconEntity {
    public Long id;
    public String clickName;
    public String defaultName;

    public MainTabIconEntity(Long id, String clickName, String defaultName) {
        this.id = id;
        this.clickName = clickName;
        this.defaultName = defaultName;
    }

    public MainTabIconEntity() {
    }

    public String getClickName() {
        return this.clickName;
    }

    public String getDefaultName() {
        return this.defaultName;
    }

    public Long getId() {
        return this.id;
    }

    public void setClickName(String clickName) {
        this.clickName = clickName;
    }

    public void setDefaultName(String defaultName) {
        this.defaultName = defaultName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // Prints one field per line, each ending in a newline; with id 3, clickName "a" and
        // defaultName null it gives id:3, clickName:a and defaultName:null on three lines.
        return "id:" + getId() + "\n" +
                "clickName:" + getClickName() + "\n" +
                "defaultName:" + getDefaultName() + "\n";
    }
}
