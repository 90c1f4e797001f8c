package com.heytap.baselib.cloudctrl.bean

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable

/** Generic-type lookups for the service methods' parameters. */
internal object Util {

    /** The generic supertype [toResolve] of [context] (e.g. Map<String, String> of a HashMap<String, String>). */
    fun getSupertype(context: Type, contextRawType: Class<*>, toResolve: Class<*>): Type {
        val supertype = genericSupertype(context, contextRawType, toResolve)
        // Replaces the supertype's type variables with the context's arguments: HashMap<String,
        // Integer> gives Map<String, Integer>.
        if (supertype is ParameterizedType && context is ParameterizedType) {
            val vars = contextRawType.typeParameters
            val args = supertype.actualTypeArguments.map { arg ->
                if (arg is TypeVariable<*>) {
                    // Variables are matched by name to contextRawType's parameters. One naming
                    // none of them stays as it is.
                    val i = vars.indexOfFirst { it.name == arg.name }
                    if (i >= 0) context.actualTypeArguments[i] else arg
                } else arg
            }.toTypedArray()
            return object : ParameterizedType {
                override fun getActualTypeArguments(): Array<Type> = args
                override fun getRawType(): Type = supertype.rawType
                override fun getOwnerType(): Type? = supertype.ownerType
            }
        }
        return supertype
    }

    private fun genericSupertype(context: Type, rawType: Class<*>, toResolve: Class<*>): Type {
        // The raw type itself resolves to the context as given.
        if (toResolve == rawType) return context
        if (toResolve.isInterface) {
            rawType.interfaces.forEachIndexed { i, itf ->
                if (itf == toResolve) return rawType.genericInterfaces[i]
                // Inherited through another interface: searched from that interface's generic
                // form.
                if (toResolve.isAssignableFrom(itf)) return genericSupertype(rawType.genericInterfaces[i], itf, toResolve)
            }
        }
        if (!rawType.isInterface) {
            var c: Class<*> = rawType
            // Walks up superclasses to Object. Interfaces have no superclass chain.
            while (c != Any::class.java) {
                val superclass = c.superclass ?: break
                if (superclass == toResolve) return c.genericSuperclass
                if (toResolve.isAssignableFrom(superclass)) return genericSupertype(c.genericSuperclass, superclass, toResolve)
                c = superclass
            }
        }
        // Not found: the raw class, without type arguments.
        return toResolve
    }
}
