/*
 * Wraps an EventListener.Factory so that every listener it creates is an EventListenerStub around
 * the delegate's listener. Each stub gets HeyCenter's HttpStatHelper and dispatcher, or null for
 * both when there is no HeyCenter.
 */
package com.heytap.okhttp.extension

import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper

import okhttp3.Call
import okhttp3.EventListener

class EventFactoryStub private constructor(
    val factory: EventListener.Factory,
    val heyCenter: HeyCenter?
) : EventListener.Factory {

    override fun create(call: Call): EventListener {
        return EventListenerStub(
            eventListener = factory.create(call),
            httpStatHelper = heyCenter?.getComponent(HttpStatHelper::class.java),
            dispatcher = heyCenter?.dispatcher()
        )
    }

    companion object {
        @JvmStatic
        fun newInstance(
            factory: EventListener.Factory,
            heyCenter: HeyCenter?
        ): EventListener.Factory {
            // Unwraps an existing stub to avoid double wrapping; it keeps the inner factory but
            // takes the new HeyCenter.
            return if (factory is EventFactoryStub) {
                EventFactoryStub(factory.factory, heyCenter)
            } else {
                EventFactoryStub(factory, heyCenter)
            }
        }
    }

}
