/*
 * Holds the int codes that tag each kind of row in the scene lists, such as titles, tasks,
 * dividers, devices, scenes, users and placeholders.
 */
package com.heytap.smarthome.scene.data;

/**
 * 存放整个场景的类型
 */
public class BaseItemType {
    /**
     * An int field that is never set reads as 0, which is this unknown code.
     */
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_TITLE = 1;// 标题项目
    public static final int TYPE_TASK = 2;// 任务项目
    public static final int TYPE_DIVIDER = 3;// 分隔项目
    public static final int TYPE_DEVICE = 4;// 设备项目
    public static final int TYPE_NODATA = 5;// 无数据项目
    public static final int TYPE_LOADMORE = 6;// 加载更多的项目
    public static final int TYPE_BLANK = 7;// 空白位置
    public static final int TYPE_SCENE = 8;// 场景
    public static final int TYPE_USER = 9;//用户
    public static final int TYPE_TIPS = 10;// tips标题
    public static final int TYPE_FAMILY = 10;   //家庭
    public static final int TYPE_SKELETON = 22; // 骨架
}
