package com.heytap.nearx.tangramconfig.api

/** One step of loading a config: [process] turns what it was given into its result. */
interface ICloudStepTask<In, Out> {
    fun configId(): String

    /**
     * Runs the step; configId names the config it works on.
     */
    fun process(): Out
}
