package com.heytap.smarthome.ui.group.address.entity;

import com.heytap.smarthome.basic.common.ListItemPositionBean;

/** A province, city or district of the home address picker: its area code and name, its place in its list. */
public class AreaData extends ListItemPositionBean {
    /**
     * Both fields stay null until set; the list position comes from ListItemPositionBean.
     */
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
