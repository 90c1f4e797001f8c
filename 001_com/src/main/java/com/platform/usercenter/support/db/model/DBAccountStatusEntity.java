package com.platform.usercenter.support.db.model;

import com.platform.usercenter.support.dbwrapper.annotation.ConflictClause;
import com.platform.usercenter.support.dbwrapper.annotation.uniqueConstraints;
import com.platform.usercenter.support.dbwrapper.core.NearmeEntity;

/**
 * 存储账户状态信息
 */
@uniqueConstraints(columnNames = "primaryKey", clause = ConflictClause.IGNORE)
public class DBAccountStatusEntity extends NearmeEntity {
    //主键
    public String primaryKey;
    //账户状态
    public int accountStatus;
}
