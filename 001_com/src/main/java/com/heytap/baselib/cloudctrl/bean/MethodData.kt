package com.heytap.baselib.cloudctrl.bean

import java.lang.reflect.Method

/** One call of a service method (module, method, arguments): the key of the stream that re-runs it on updates. */
class MethodData(val moduleId: Long, val method: Method, val args: Array<out Any?>) {
    /**
     * Arguments compare by content (shallow; nested arrays by reference), so equal calls share one
     * key. hashCode matches this.
     */
    override fun equals(other: Any?): Boolean =
        other is MethodData && other.moduleId == moduleId && other.method == method && other.args.contentEquals(args)

    override fun hashCode(): Int = (moduleId.hashCode() * 31 + method.hashCode()) * 31 + args.contentHashCode()
}
