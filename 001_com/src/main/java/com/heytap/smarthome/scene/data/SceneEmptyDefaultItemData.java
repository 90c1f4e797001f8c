/*
 * Public-field model for the placeholder card on an empty scene detail page. It holds a type, an
 * add icon and label, a description title and body, a background resource, and whether the add
 * content shows. The nested Type annotation lists the int codes for type, and toString prints
 * every field for logging.
 */
package com.heytap.smarthome.scene.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 场景详情页空界面配置时候数据
 */

public class SceneEmptyDefaultItemData {

    /**
     * This holds one of the Type codes below, 0 to 4. The field is a plain int, so any value can
     * be stored in it.
     */
    public int type; // 类型
    public int addImageId; // 添加的图标
    public String addTextStr; // 添加的文字
    public String descTitleStr; //说明标题
    public String descContentStr; // 说明内容
    public int bgResId; // 背景图片
    public boolean isShowAddContent; // 是否显示添加内容
    
    public SceneEmptyDefaultItemData(int type, int addImageId, String addTextStr, String descTitleStr, String descContentStr, int bgResId, boolean isShowAddContent) {
        this.type = type;
        this.addImageId = addImageId;
        this.addTextStr = addTextStr;
        this.descTitleStr = descTitleStr;
        this.descContentStr = descContentStr;
        this.bgResId = bgResId;
        this.isShowAddContent = isShowAddContent;
    }
    
    @Override
    public String toString() {
        return "SceneEmptyDefaultItemData{" +
                "type=" + type +
                ", addImageId=" + addImageId +
                ", addTextStr='" + addTextStr + '\'' +
                ", descTitleStr='" + descTitleStr + '\'' +
                ", descContentStr='" + descContentStr + '\'' +
                ", bgResId=" + bgResId +
                ", isShowAddContent=" + isShowAddContent +
                '}';
    }

    /**
     * SOURCE retention means the annotation is dropped at compile time and cannot be seen through
     * reflection at run time. Its members are compile-time int constants that can be used directly
     * as type values.
     */
    @Retention(RetentionPolicy.SOURCE)//注解的生命周期
    public @interface Type {
        int ADD_SCENE = 0; // 添加场景
        int GO_HOME = 1; // 回到家
        int LEAVE_HOME = 2; // 离开家
        int GET_UP = 3; // 醒来
        int GO_SLEEP = 4; // 睡觉
    }

}
