/*
 * Data holder for the fields ln, id and lk, with one getter and setter each. Until set, id is 0
 * and both strings are null.
 */
package com.heytap.smarthome.domain.entity.weather;

public class CityIdInfoCity {

    String ln;
    int id;
    String lk;

    public int getId() {
        return id;
    }

    public String getLk() {
        return lk;
    }

    public String getLn() {
        return ln;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLk(String lk) {
        this.lk = lk;
    }

    public void setLn(String ln) {
        this.ln = ln;
    }
}
