package com.oplus.nearx.track.internal.storage.db.app.balance.dao

import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceHashCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceRealtimeCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.IBalanceCompleteness

/**
 * @Description 数据库接口
 */
interface BalanceEventDao {

    /**创建流水数量*/
    fun insertBalanceCreateCount(
        eventTime: Long,
        createNum: Long,
        uploadType: Int = UploadType.TIMING.value()
    )

    /**上传流水数量*/
    fun insertBalanceUploadCount(
        eventTime: Long,
        uploadNum: Long,
        uploadType: Int = UploadType.TIMING.value()
    )

    /**查询完整性流水*/
    fun queryBalanceCompleteness(): List<BalanceCompleteness>?

    /**查询实时完整性流水*/
    fun queryBalanceRealtimeCompleteness(): List<BalanceRealtimeCompleteness>?

    /**查询Hash完整性流水*/
    fun queryBalanceHashCompleteness(): List<BalanceHashCompleteness>?

    /**清除过期流水*/
    fun cleanOverdueBalance()

    /**移除流水*/
    fun removeBalance(balanceList: List<IBalanceCompleteness>?)
}
