package com.heytap.common.iinterface

/** Gives the network SDKs the signed-in account's SSO id (empty when none or before privacy consent). */
interface IAccountCallback {
    /**
     * May return null as well as empty; treat both as no account.
     */
    fun getSsoId(): String?
}
