/*
 * Holds one stored account row per account name: its token, ssoid, bound email and mobile, profile
 * names, avatar, country and several int flags. The unique constraint on accountName uses the
 * IGNORE clause, so under SQLite's conflict rules a second insert for a name that already exists
 * is dropped and the old row is kept.
 */
package com.platform.usercenter.support.db.model;

import com.platform.usercenter.support.dbwrapper.annotation.ConflictClause;
import com.platform.usercenter.support.dbwrapper.annotation.uniqueConstraints;
import com.platform.usercenter.support.dbwrapper.core.NearmeEntity;

/**
 * 存储ColorOS相关登陆信息
 */
@uniqueConstraints(columnNames = "accountName", clause = ConflictClause.IGNORE)
public class DBAccountEntity extends NearmeEntity {
    /**
     * Class-level constant rather than a per-row value; its unit is not fixed in this class.
     */
    public static final long CONSTANT_TOKEN_TIMEOUT = 11111111;
    //账户名
    public String accountName;
    //账户键
    public String authToken;
    //ssoid
    public String ssoid;
    //电邮认证
    public String boundEmail;
    //手机认证
    public String boundMobile;
    //ke bi
    public float keBi;
    //是否是默认账户
    public int isDefault;
    //新手机登陆是是否需要绑定
    public int isNeed2Bind;
    //nearmeName
    public String nearmeName;
    //过期时间
    public long autoTokenExpirationTime;
    //是否已经修改过名称,已经修改过则为1,否者为0
    public int isNameModified;
    //使用中的用户名称
    public String showUserName;
    //名
    public String firstName;
    //姓
    public String lastName;
    //头像地址
    public String avatar;
    //当前登录用户的国家
    public String country;
}
