/*
 * Abstracts where account data comes from: existence check, database account entity and token.
 */
package com.platform.usercenter.domain.repository;

import com.platform.usercenter.support.db.model.DBAccountEntity;

public interface DataSource {
    // 是否存在账号
    boolean checkHasAccount();

    // 获取账号对象
    DBAccountEntity getAccountEntity();

    // 获取Token
    String getToken();
}
