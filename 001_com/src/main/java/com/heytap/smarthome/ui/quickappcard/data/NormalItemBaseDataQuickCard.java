/*
 * Holds the data for one quick-card item: a type code, an int image id, an image URL, title,
 * description and detail strings, an Intent and a key. Each field has a plain getter and setter
 * with no checks, so null and zero pass straight through.
 */
package com.heytap.smarthome.ui.quickappcard.data;

import android.content.Intent;

public class NormalItemBaseDataQuickCard {
    /**
     * Unset fields keep Java defaults: 0 for the ints and null for the references.
     */
    private int mType;
    private int mImgId;
    private String mTitle;
    private String mDes;
    private String mDetail;
    /**
     * The setter stores the caller's Intent by reference, so later changes the caller makes to it
     * show up here.
     */
    private Intent mIntent;
    private String mKey;
    private String imgUrl;

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public int getImgId() {
        return mImgId;
    }

    public void setImgId(int imgId) {
        mImgId = imgId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getDes() {
        return mDes;
    }

    public void setDes(String des) {
        mDes = des;
    }

    public String getDetail() {
        return mDetail;
    }

    public void setDetail(String detail) {
        mDetail = detail;
    }

    public Intent getIntent() {
        return mIntent;
    }

    public void setIntent(Intent intent) {
        mIntent = intent;
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
