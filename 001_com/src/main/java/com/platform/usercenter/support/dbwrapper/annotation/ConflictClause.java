package com.platform.usercenter.support.dbwrapper.annotation;

/**
 * SQLite ON CONFLICT 子句
 */
public enum ConflictClause {
    /**
     * The names match SQLite's ON CONFLICT keywords.
     */
    ROLLBACK, ABORT, FAIL, IGNORE, REPLACE
}
