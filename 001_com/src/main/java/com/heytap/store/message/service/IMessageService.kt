package com.heytap.store.message.service

import com.heytap.store.platform.htrouter.facade.template.IProvider

/** The message module's service: opens the customer-service chat with what the page hands on (JSON). */
interface IMessageService : IProvider {
    /**
     * extra is the page's JSON as text; source travels alongside it.
     */
    fun openZCChat(extra: String, source: String)
}
