/*
 * Mutable model for one scene list row: title, detail and status description text, an icon as a
 * resource id or an image URL, an Intent to start on tap, a Byte key and a flag marking a scene
 * that shares its name. It has only getters and setters, so every field stays null, 0 or false
 * until it is set.
 */
package com.heytap.smarthome.scene.data;

import android.content.Intent;

public class NormalItemBaseData {

    private String mDetail;// 详细描述
    private int mType;
    private int mImgId; // 场景的小标志类型
    private String imgUrl;  //场景的头像
    private String mDes; // 场景的已开启已关闭
    private String mTitle; // 场景的标题
    /**
     * The Intent is stored by reference, so changing it after setIntent also changes what the row
     * launches.
     */
    private Intent mIntent; // 点击场景调转到哪个页面
    /**
     * This is a boxed Byte, so it is null until setKey is called, and unboxing a null into a byte
     * throws NullPointerException.
     */
    private Byte mKey; // 场景类型，为后面的知用于跳转传入数值
    // true 表示同名场景，false表示非同名场景
    private boolean isConflict;


    public String getDes() {
        return mDes;
    }

    public String getDetail() {
        return mDetail;
    }

    public int getImgId() {
        return mImgId;
    }

    public String getImgUrl(){
        return imgUrl;
    }

    public Intent getIntent() {
        return mIntent;
    }

    public Byte getKey() {
        return mKey;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getType() {
        return mType;
    }

    public boolean isConflict() {
        return isConflict;
    }

    public void setConflict(boolean conflict) {
        this.isConflict = conflict;
    }

    public void setDes(String des) {
        mDes = des;
    }

    public void setDetail(String detail) {
        mDetail = detail;
    }

    public void setImgId(int imgId) {
        mImgId = imgId;
    }

    public void setImgUrl(String imgUrl){
        this.imgUrl = imgUrl;
    }

    public void setIntent(Intent intent) {
        mIntent = intent;
    }

    public void setKey(Byte key) {
        mKey = key;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setType(int type) {
        mType = type;
    }



}
