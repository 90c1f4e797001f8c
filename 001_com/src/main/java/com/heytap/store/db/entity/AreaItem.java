/*
 * Holds one area record: its id, its parent's id, a name, a level and a path string. Fields can be
 * set all at once through the five-argument constructor or one by one through setters. Every field
 * is boxed, so any of them may be null.
 */
package com.heytap.store.db.entity;

public class AreaItem {

    /*** 中国areaId*/
    public static final int CHINA_ID = 1;

    /*** 地区 id*/
    private Long areaId;
    /*** 父级区域 id*/
    private Integer parentAreaId;
    /*** 名称*/
    private String name;
    /*** 层级*/
    private Integer level;
    /*** (地区id 拼接)*/
    private String areaPath;

    public AreaItem(Long areaId, Integer parentAreaId, String name, Integer level, String areaPath){
        this.areaId=areaId;
        this.parentAreaId=parentAreaId;
        this.name=name;
        this.level=level;
        this.areaPath=areaPath;
    }
    /**
     * Leaves every field null until the setters fill them.
     */
    public AreaItem() {
    }
    public Long getAreaId() {
        return this.areaId;
    }
    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }
    public String getAreaPath() {
        return this.areaPath;
    }
    public void setAreaPath(String areaPath) {
        this.areaPath = areaPath;
    }
    public Integer getLevel() {
        return this.level;
    }
    public void setLevel(Integer level) {
        this.level = level;
    }
    public String getName() {
        return this.name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public Integer getParentAreaId() {
        return this.parentAreaId;
    }
    public void setParentAreaId(Integer parentAreaId) {
        this.parentAreaId = parentAreaId;
    }
}
