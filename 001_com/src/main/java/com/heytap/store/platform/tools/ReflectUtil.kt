package com.heytap.store.platform.tools

/** Reads fields by name through reflection (the store's network checks a response's `meta` with it). */
object ReflectUtil {

    /** The value of the field [name] declared by [obj]'s class or one of its superclasses; null if there is none. */
    @JvmStatic
    fun getFieldValue(obj: Any?, name: String): Any? {
        // A null obj gives null without any lookup.
        var cls: Class<*>? = obj?.javaClass ?: return null
        while (cls != null) {
            try {
                val field = cls.getDeclaredField(name)
                field.isAccessible = true
                return field.get(obj)
            } catch (e: NoSuchFieldException) {
                // Not declared on this class: try its superclass; past Object the loop ends with
                // null.
                cls = cls.superclass
            } catch (e: Exception) {
                return null
            }
        }
        return null
    }
}
