/*
 * Mutable model for a generic list row. It holds a description, detail text, key, image resource
 * id or image URL, a type code and an optional Intent, and leaves validation to whoever uses it.
 */
package com.heytap.smarthome.ui.scene.data;

import android.content.Intent;

public class NormalItemBaseData {

    private String mDes, mDetail, mKey, imgUrl;
    /**
     * The int fields default to 0 until set.
     */
    private int mImgId, mType;

    /**
     * Intent carried with the row, for callers that launch it.
     */
    private Intent mIntent;

    public String getDes(){
        return mDes;
    }

    public void setDes(String message){
        this.mDes = message;
    }

    public String getDetail() {
        return mDetail;
    }

    public void setDetail(String mDetail) {
        this.mDetail = mDetail;
    }

    public String getKey(){
        return mKey;
    }
    public void setKey(String key){
        mKey = key;
    }

    public int getImgId(){
        return mImgId;
    }
    public void setImgId(int imgId){
        mImgId = imgId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getType() {
        return mType;
    }
    public void setType(int type) {
        mType = type;
    }

    public Intent getIntent() {
        return mIntent;
    }

    public void setIntent(Intent mIntent) {
        this.mIntent = mIntent;
    }
}
