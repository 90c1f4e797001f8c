/*
 * Stores area name and city name rows, each tagged with an int type.
 */
package com.platform.usercenter.support.db.model;

import com.platform.usercenter.support.dbwrapper.annotation.ConflictClause;
import com.platform.usercenter.support.dbwrapper.annotation.uniqueConstraints;
import com.platform.usercenter.support.dbwrapper.core.NearmeEntity;

/**
 * The key is the pair, so one areaname may repeat under different dbtype values.
 */
@uniqueConstraints(columnNames = "areaname,dbtype", clause = ConflictClause.IGNORE)
public class DBProvinceCityEntity extends NearmeEntity {

    public String areaname;
    public String cityname;
    public int dbtype;
}
