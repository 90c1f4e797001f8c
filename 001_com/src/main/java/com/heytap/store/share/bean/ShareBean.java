package com.heytap.store.share.bean;

import android.graphics.Bitmap;

/** What a share sends: link, title, description, picture, the WeChat mini-program path and the platform it goes to. */
public class ShareBean {
    /**
     * Plain holder with no checks: each field stays null, 0 or false until set.
     */
    private int platform;
    private String url;
    private String title;
    private String desc;
    private String imageUrl;
    /**
     * The miniProgram flag and miniProgramUrl are set separately, and nothing here keeps them
     * consistent.
     */
    private boolean miniProgram;
    private String miniProgramUrl;
    private String userName;
    private String headUrl;
    /**
     * Bitmaps are held by reference, so recycling one elsewhere affects this bean too.
     */
    private Bitmap imgBitmap;
    private Bitmap thumbBitmap;

    public int getPlatform() { return platform; }
    public void setPlatform(int platform) { this.platform = platform; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public boolean isMiniProgram() { return miniProgram; }
    public void setMiniProgram(boolean miniProgram) { this.miniProgram = miniProgram; }
    public String getMiniProgramUrl() { return miniProgramUrl; }
    public void setMiniProgramUrl(String miniProgramUrl) { this.miniProgramUrl = miniProgramUrl; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getHeadUrl() { return headUrl; }
    public void setHeadUrl(String headUrl) { this.headUrl = headUrl; }
    public Bitmap getImgBitmap() { return imgBitmap; }
    public void setImgBitmap(Bitmap imgBitmap) { this.imgBitmap = imgBitmap; }
    public Bitmap getThumbBitmap() { return thumbBitmap; }
    public void setThumbBitmap(Bitmap thumbBitmap) { this.thumbBitmap = thumbBitmap; }
}
