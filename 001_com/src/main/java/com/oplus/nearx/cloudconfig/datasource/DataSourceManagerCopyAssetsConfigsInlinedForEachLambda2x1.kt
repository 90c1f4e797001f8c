/*
 * Runs when a local file unzip task ends: it adds the resulting config to the shared success list,
 * hands the whole list to the callback, then logs.
 */
package com.oplus.nearx.cloudconfig.datasource

import com.oplus.nearx.cloudconfig.datasource.task.SourceDownRet

internal class DataSourceManagerCopyAssetsConfigsInlinedForEachLambda2x1(
    private val owner: DataSourceManagerCopyAssetsConfigsInlinedForEachLambda2,
    private val result: SourceDownRet
) : () -> Unit {
    override fun invoke() {
        owner.successConfigs.add(result.updateConfig)
        owner.callback(owner.successConfigs)
        owner.manager.print("local unZip File Task down")
    }


}
