/*
 * Holds one side-navigation item: its title, whether it is a first-level category, a
 * selected-state image URL, a default-state image URL and a showName flag. The fields are
 * package-private, so other classes in this package can read them directly.
 */
package com.heytap.store.category.model.bean;

/**
 * 侧滑导航栏的Item
 */
public class CategoryNavBean {
    //标题内容
    String leftTabContent;
    //是否为一级分类
    boolean isPrimaryCategory = false;
    //选择图片的URL
    String leftIvUrl;
    //默认状态的URL
    String leftDarkIvUrl;

    //是否展示
    Integer showName;

    /**
     * SHOW and NOT_SHOW are the two int values meant for showName. Because showName is a boxed
     * Integer, it is null until set, and unboxing a null into int throws NullPointerException.
     */
    public static final int SHOW = 1; //展示选择图片的pic 1
    public static final int NOT_SHOW = 0;

    public String getLeftTabContent() {
        return leftTabContent;
    }

    public String getLeftIvUrl() {
        return leftIvUrl;
    }

    public String getLeftDarkIvUrl() {
        return leftDarkIvUrl;
    }

    public Integer getShowName() {
        return showName;
    }

    public boolean isPrimaryCategory() {
        return isPrimaryCategory;
    }

    public void setPrimaryCategory(boolean primaryCategory) {
        isPrimaryCategory = primaryCategory;
    }

    public void setLeftTabContent(String leftTabContent) {
        this.leftTabContent = leftTabContent;
    }

    public void setLeftIvUrl(String leftIvUrl) {
        this.leftIvUrl = leftIvUrl;
    }

    public void setLeftDarkIvUrl(String leftDarkIvUrl) {
        this.leftDarkIvUrl = leftDarkIvUrl;
    }

    public void setShowName(Integer showName) {
        this.showName = showName;
    }
}
