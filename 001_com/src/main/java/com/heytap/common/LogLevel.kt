package com.heytap.common

/** Log levels of the network SDKs' [Logger], from the most to the least verbose. */
enum class LogLevel {
    /**
     * Order matters: Logger compares ordinals, so a line passes only at or above logLevel.
     */
    LEVEL_VERBOSE, LEVEL_DEBUG, LEVEL_INFO, LEVEL_WARNING, LEVEL_ERROR, LEVEL_NONE
}
