package com.heytap.baselib.cloudctrl.interface_

import com.heytap.baselib.cloudctrl.anotation.Module

/** Reads a service interface's module id and mode (by default from its [Module] annotation). */
interface ModuleParser {
    fun parse(service: Class<*>): Pair<Long, Int>

    companion object {
        private val DEFAULT = object : ModuleParser {
            override fun parse(service: Class<*>): Pair<Long, Int> {
                // A service without @Module fails here, when it is parsed, instead of getting a
                // default id.
                val module = service.getAnnotation(Module::class.java)
                    ?: throw IllegalArgumentException("$service needs a @Module annotation with its moduleId")
                // First is the module id, second the mode.
                return module.moduleId to module.mode
            }
        }

        fun defaultParser(): ModuleParser = DEFAULT
    }
}
