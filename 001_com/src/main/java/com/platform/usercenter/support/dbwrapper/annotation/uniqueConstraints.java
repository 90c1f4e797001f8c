package com.platform.usercenter.support.dbwrapper.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 表的唯一约束: 列名 (逗号分隔) 与冲突处理
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface uniqueConstraints {
    String columnNames();

    /**
     * Defaults to ABORT, which is also SQLite's own default.
     */
    ConflictClause clause() default ConflictClause.ABORT;
}
