/*
 * Subscribes to an app's ban-list config, built by CloudProductInfoHelper, and delivers
 * EventBlackEntity data to a caller-supplied subscriber. It keeps the returned Disposable so that
 * release can end the subscription after the base cleanup.
 */
package com.oplus.nearx.track.internal.remoteconfig.control

import com.heytap.nearx.cloudconfig.observable.Disposable
import com.heytap.nearx.cloudconfig.observable.Scheduler
import com.oplus.nearx.track.internal.remoteconfig.CloudProductInfoHelper
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventBlackEntity
import com.oplus.nearx.track.internal.utils.trackContext

class BlackListControl(appId: Long, isTest: Boolean) :
    BaseControl(CloudProductInfoHelper.buildBanListInfo(appId, isTest)) {

    private var subscription: Disposable? = null

    /**
     * The ban-list config code and an empty EventBlackEntity list go into the cloudConfig chain.
     * Errors are logged with their message and are not passed to the subscriber.
     */
    override fun subscribeControl(subscriber: (Any?) -> Unit) {
        subscription = cloudConfig
            .a(cloudProductInfo.mConfigCode)
            .a(emptyList<EventBlackEntity>())
            .b(EventBlackEntity::class.java)
            .b(Scheduler.f.a())
            .a(subscriber) {
                trackContext.error(TAG, "subscribe error: ${it.message}")
            }
    }

    override fun entityClass(): Class<*> = EventBlackEntity::class.java


    override fun release() {
        super.release()
        // A failure while disposing is swallowed so that release never throws. super.release has
        // already run by this point.
        runCatching {
            subscription?.dispose()
            subscription = null
        }
    }

    companion object {
        private const val TAG = "BlackListControl"
    }
}
