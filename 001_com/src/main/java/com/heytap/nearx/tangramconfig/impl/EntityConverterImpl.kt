package com.heytap.nearx.tangramconfig.impl

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.anotation.FieldIndex
import com.heytap.nearx.tangramconfig.api.EntityConverter
import com.heytap.nearx.tangramconfig.api.QueryConverter
import com.heytap.nearx.tangramconfig.bean.CoreEntity
import com.heytap.nearx.tangramconfig.util.LogUtils
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap

class EntityConverterImpl<T>(
    val type: Type,
    val annotations: Array<out Annotation>,
    val retrofit: TangramConfigCtrl
) : EntityConverter<CoreEntity, T>, QueryConverter {
    companion object {
        /**
         * Never declines: every type gets a converter.
         */
        val DEFAULT = object : EntityConverter.Factory {
            override fun <T> entityConverter(
                type: Type,
                annotations: Array<out Annotation>,
                retrofit: TangramConfigCtrl
            ): EntityConverter<CoreEntity, T>? {
                return EntityConverterImpl<T>(type, annotations, retrofit)
            }
        }
        val coreEntityFactory = object : EntityConverter.ConverterFactory() {
            override fun <In, Out> createConverter(
                retrofit: TangramConfigCtrl,
                inType: Type?,
                outType: Type?
            ): EntityConverter<In, Out>? {
                // Only CoreEntity input with a known output type is handled here; everything else
                // goes to the base factory.
                if (inType == CoreEntity::class.java && outType != null) {
                    return EntityConverterImpl<Out>(
                        outType,
                        arrayOf(),
                        retrofit
                    ) as EntityConverter<In, Out>
                }
                return super.createConverter(retrofit, inType, outType)
            }
        }
    }

    /**
     * Only String and primitive types match. A boxed type, such as a nullable Kotlin Int field,
     * gives null and is skipped. Unparsable numbers give null. Boolean is true only for "true", in
     * any case.
     */
    private fun convertToBase(entity: String, type: Type) = when (type) {
        String::class.java -> entity
        Short::class.javaPrimitiveType -> entity.toShortOrNull()
        Int::class.javaPrimitiveType -> entity.toIntOrNull()
        Long::class.javaPrimitiveType -> entity.toLongOrNull()
        Float::class.javaPrimitiveType -> entity.toFloatOrNull()
        Double::class.javaPrimitiveType -> entity.toDoubleOrNull()
        Boolean::class.javaPrimitiveType -> entity.toBoolean()
        else -> null
    }

    /**
     * The class needs a no-argument constructor. Only its own declared fields are read. Any
     * failure (not a Class, no constructor, a failed set) is logged and yields null for the whole
     * object.
     */
    private fun convertToObj(entity: CoreEntity): T? = try {
        val objc = type as Class<T>
        objc.newInstance()?.run {
            objc.declaredFields.forEach { field ->
                field.getAnnotation(FieldIndex::class.java)?.apply {
                    // An index outside 1..20 gives null, and the field is skipped.
                    val value = when (index) {
                        1 -> convertToBase(entity.data1, field.type)
                        2 -> convertToBase(entity.data2, field.type)
                        3 -> convertToBase(entity.data3, field.type)
                        4 -> convertToBase(entity.data4, field.type)
                        5 -> convertToBase(entity.data5, field.type)
                        6 -> convertToBase(entity.data6, field.type)
                        7 -> convertToBase(entity.data7, field.type)
                        8 -> convertToBase(entity.data8, field.type)
                        9 -> convertToBase(entity.data9, field.type)
                        10 -> convertToBase(entity.data10, field.type)
                        11 -> convertToBase(entity.data11, field.type)
                        12 -> convertToBase(entity.data12, field.type)
                        13 -> convertToBase(entity.data13, field.type)
                        14 -> convertToBase(entity.data14, field.type)
                        15 -> convertToBase(entity.data15, field.type)
                        16 -> convertToBase(entity.data16, field.type)
                        17 -> convertToBase(entity.data17, field.type)
                        18 -> convertToBase(entity.data18, field.type)
                        19 -> convertToBase(entity.data19, field.type)
                        20 -> convertToBase(entity.data20, field.type)
                        else -> null
                    }
                    // A null value leaves the field as the constructor set it.
                    if (value != null) {
                        // Needed to set private fields.
                        field.isAccessible = true
                        field.set(this@run, value)
                    }
                }
            }
            this
        }
    } catch (e: Exception) {
        LogUtils.w("EntityConverterImpl", e.message ?: "convertToObjError", e)
        null
    }


    /**
     * Primitive targets read only data1. An unparsable value gives null even when T is a primitive
     * type.
     */
    override fun convert(value: CoreEntity) =
        when (this.type) {
            String::class.java -> value.data1.run { this as T? }
            Short::class.javaPrimitiveType -> value.data1.toShortOrNull() as T?
            Int::class.javaPrimitiveType -> value.data1.toIntOrNull() as T?
            Long::class.javaPrimitiveType -> value.data1.toLongOrNull() as T?
            Float::class.javaPrimitiveType -> value.data1.toFloatOrNull() as T?
            Double::class.javaPrimitiveType -> value.data1.toDoubleOrNull() as T?
            Boolean::class.javaPrimitiveType -> java.lang.Boolean.parseBoolean(value.data1) as T?
            else -> convertToObj(value)
        }

    override fun convertQuery(value: Map<String, String>): Map<String, String> {
        try {
            // A primitive target is not assignable to Any's class and passes the map unchanged. A
            // non-Class type fails the cast, and the catch also returns the map unchanged.
            return if (Any::class.java.isAssignableFrom(type as Class<*>)) {
                if (type == String::class.java) {
                    return value
                }
                val result = ConcurrentHashMap<String, String>()
                val queries = type.declaredFields.filter {
                    return@filter value.containsKey(it.name)
                }
                queries.forEach { field ->
                    val index =
                        field.getAnnotation(FieldIndex::class.java)?.index ?: return@forEach
                    result.put("data$index", value[field.name].toString())
                }
                result
            } else {
                value
            }
        } catch (e: Exception) {
            LogUtils.w("EntityConverterImpl", e.message ?: "convertQueryError", e)
            return value

        }
    }
}
