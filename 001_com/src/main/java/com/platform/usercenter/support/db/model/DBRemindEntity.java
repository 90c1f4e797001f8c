/*
 * Stores, per primary key, whether the launcher badge shows, how many reminders were shown, and
 * two version ints.
 */
package com.platform.usercenter.support.db.model;

import com.platform.usercenter.support.dbwrapper.annotation.ConflictClause;
import com.platform.usercenter.support.dbwrapper.annotation.uniqueConstraints;
import com.platform.usercenter.support.dbwrapper.core.NearmeEntity;

/**
 * Unique on primaryKey with IGNORE, so a repeated key keeps the first row.
 */
@uniqueConstraints(columnNames = "primaryKey", clause = ConflictClause.IGNORE)
public class DBRemindEntity extends NearmeEntity {
    //主键
    public String primaryKey;
    //是否显示Launcher红点,1为显示,0为不显示
    public int showLauncherRemind;
    //已经提示个数
    public int remindCount;
    public int flagshipVersion;
    public int activityVersion;
}
