/*
 * Subscribes to an app's event-rule config and hands EventRuleEntity data to a caller-supplied
 * subscriber. The Disposable is stored so that release can cancel the subscription after the base
 * class cleans up.
 */
package com.oplus.nearx.track.internal.remoteconfig.control

import com.heytap.nearx.cloudconfig.observable.Disposable
import com.heytap.nearx.cloudconfig.observable.Scheduler
import com.oplus.nearx.track.internal.remoteconfig.CloudProductInfoHelper
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventRuleEntity
import com.oplus.nearx.track.internal.utils.trackContext

class EventRuleControl(appId: Long, isTest: Boolean) :
    BaseControl(CloudProductInfoHelper.buildEventRuleInfo(appId, isTest)) {

    private var subscription: Disposable? = null

    /**
     * The event-rule config code and an empty EventRuleEntity list feed the cloudConfig chain.
     * Subscription errors only reach the log.
     */
    override fun subscribeControl(subscriber: (Any?) -> Unit) {
        subscription = cloudConfig
            .a(cloudProductInfo.mConfigCode)
            .a(emptyList<EventRuleEntity>())
            .b(EventRuleEntity::class.java)
            .b(Scheduler.f.a())
            .a(subscriber) {
                trackContext.error(TAG, "subscribe error: ${it.message}")
            }
    }

    override fun entityClass(): Class<*> = EventRuleEntity::class.java

    override fun release() {
        super.release()
        // Disposal runs inside runCatching, so an exception there cannot escape release. The
        // handle is cleared afterward.
        runCatching {
            subscription?.dispose()
            subscription = null
        }
    }

    companion object {
        private const val TAG = "EventRuleControl"
    }
}
