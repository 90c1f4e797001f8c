package com.platform.usercenter.support.dbwrapper.core;

import java.io.Serializable;

/**
 * 数据库实体基类: 子类的 public 字段即表的列, 表名为类名
 */
public class NearmeEntity implements Serializable {
    /**
     * Row id field inherited by every entity.
     */
    public long _id;
}
