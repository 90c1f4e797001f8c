/*
 * Fans config update callbacks out to the listeners added through addConfigUpdateListener, with
 * each callback running off the caller's thread.
 */
package com.heytap.nearx.tangramconfig.impl

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.api.IConfigUpdateListener
import com.heytap.nearx.tangramconfig.bean.CheckupdateInfo
import com.heytap.nearx.tangramconfig.bean.ConfigVersionInfo
import com.heytap.nearx.tangramconfig.observable.Scheduler
import com.heytap.nearx.tangramconfig.util.ThreadUtil
import java.util.concurrent.CopyOnWriteArrayList

class InnerConfigUpdateListener(val controller: TangramConfigCtrl) : IConfigUpdateListener {

    private val updateListeners = CopyOnWriteArrayList<IConfigUpdateListener>()

    override fun addConfigUpdateListener(updateListener: IConfigUpdateListener) {
        // A listener already present is not added twice. The copy-on-write list lets listeners be
        // added while a callback loop runs, and that loop iterates over the list as it was when
        // the loop began.
        if (updateListeners != null && !updateListeners.contains(updateListener)) {
            updateListeners.add(updateListener)
        }
    }

    override fun onConfigUpdateAfter(state: ConfigVersionInfo) {
        ThreadUtil.executeInThreadPool(Runnable {
            for (updateListener in updateListeners) {
                // Each listener's exception is swallowed so the remaining listeners are still
                // called.
                try {
                    updateListener.onConfigUpdateAfter(state)
                } catch (e: Throwable) {
                }

            }
        })

    }

    override fun onConfigUpdateFailed(state: ConfigVersionInfo) {
        // Unlike the other two callbacks, this runs on Scheduler.executeIO with no catch, so a
        // listener that throws stops the loop for the listeners after it.
        Scheduler.executeIO {
            for (updateListener in updateListeners) {
                updateListener.onConfigUpdateFailed(state)
            }
        }
    }

    override fun onConfigUpdateProgress(checkupdateInfo: CheckupdateInfo, configVersionInfo: ConfigVersionInfo) {
        ThreadUtil.executeInThreadPool(Runnable {
            for (updateListener in updateListeners) {
                try {
                    updateListener.onConfigUpdateProgress(checkupdateInfo, configVersionInfo)
                } catch (e: Throwable) {
                }
            }
        })
    }

}
