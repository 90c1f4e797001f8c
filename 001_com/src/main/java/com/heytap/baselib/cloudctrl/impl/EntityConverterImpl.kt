/*
 * Converts CoreEntity rows into values of a target type and rewrites query keys to column indexes.
 * For scalar targets (String and the primitive number and boolean classes), the value is parsed
 * from data1. Any other target must be a Class with a no-arg constructor. An instance is created,
 * and each field annotated with @FieldIndex is set from the dataN column whose number equals the
 * annotation's index. convertQuery uses the same annotations in reverse, turning field-name keys
 * into index keys. The factory builds one converter per requested type.
 */
package com.heytap.baselib.cloudctrl.impl

import com.heytap.baselib.cloudctrl.CloudConfigCtrl
import com.heytap.baselib.cloudctrl.anotation.FieldIndex
import com.heytap.baselib.cloudctrl.bean.CoreEntity
import com.heytap.baselib.cloudctrl.interface_.EntityConverter
import com.heytap.baselib.cloudctrl.interface_.QueryConverter

import java.lang.reflect.Type

@Suppress("UNCHECKED_CAST")
class EntityConverterImpl<T>(
    val type: Type,
    val annotations: Array<Annotation>,
    val retrofit: CloudConfigCtrl
) : EntityConverter<CoreEntity, T>, QueryConverter<Map<String, String>, Map<String, String>> {

    companion object {
        val factory = object : EntityConverter.Factory {
            override fun <T> create(
                type: Type,
                annotations: Array<Annotation>,
                retrofit: CloudConfigCtrl
            ): EntityConverter<CoreEntity, T>? {
                return EntityConverterImpl(type, annotations, retrofit)
            }
        }
    }

    override fun convert(value: CoreEntity): T? {
        // Only primitive class objects match the numeric and boolean branches; boxed classes fall
        // through to instantiateEntity.
        return when (type) {
            String::class.java -> value.data1 as T
            // Unparsable text yields null, e.g. "12a" gives null while "12" gives 12.
            Short::class.javaPrimitiveType -> value.data1.toShortOrNull() as T
            Int::class.javaPrimitiveType -> value.data1.toIntOrNull() as T
            Long::class.javaPrimitiveType -> value.data1.toLongOrNull() as T
            Float::class.javaPrimitiveType -> value.data1.toFloatOrNull() as T
            Double::class.javaPrimitiveType -> value.data1.toDoubleOrNull() as T
            // Kotlin's toBoolean is true only for "true" in any letter case; everything else,
            // including null-like text, is false.
            Boolean::class.javaPrimitiveType -> value.data1.toBoolean() as T
            else -> instantiateEntity(value)
        }
    }

    private fun instantiateEntity(entity: CoreEntity): T? {
        try {
            // A non-Class type, such as a parameterized type, fails this cast and is rethrown
            // below as IllegalArgumentException.
            val clazz = type as Class<T>

            // This requires an accessible no-arg constructor; without one the reflective call
            // throws.
            val instanceObj: T? = clazz.newInstance()
            if (instanceObj == null) {
                return null
            }
            // Fill each @FieldIndex field from the matching dataN column
            for (field in clazz.declaredFields) {
                val annotation = field.getAnnotation(FieldIndex::class.java)
                if (annotation != null) {
                    // Indexes 1 to 20 select data1 to data20; any other index yields null and
                    // leaves the field untouched.
                    val dataValue = when (annotation.index) {
                        1 -> parseValue(entity.data1, field.type)
                        2 -> parseValue(entity.data2, field.type)
                        3 -> parseValue(entity.data3, field.type)
                        4 -> parseValue(entity.data4, field.type)
                        5 -> parseValue(entity.data5, field.type)
                        6 -> parseValue(entity.data6, field.type)
                        7 -> parseValue(entity.data7, field.type)
                        8 -> parseValue(entity.data8, field.type)
                        9 -> parseValue(entity.data9, field.type)
                        10 -> parseValue(entity.data10, field.type)
                        11 -> parseValue(entity.data11, field.type)
                        12 -> parseValue(entity.data12, field.type)
                        13 -> parseValue(entity.data13, field.type)
                        14 -> parseValue(entity.data14, field.type)
                        15 -> parseValue(entity.data15, field.type)
                        16 -> parseValue(entity.data16, field.type)
                        17 -> parseValue(entity.data17, field.type)
                        18 -> parseValue(entity.data18, field.type)
                        19 -> parseValue(entity.data19, field.type)
                        20 -> parseValue(entity.data20, field.type)
                        else -> null
                    }

                    // A null result, from unparsable text or an unsupported field type, keeps the
                    // value set by the constructor.
                    if (dataValue != null) {
                        // Needed so private fields can be written by reflection.
                        field.isAccessible = true
                        field.set(instanceObj, dataValue)
                    }
                }
            }
            return instanceObj
        } catch (e: Exception) {
            e.printStackTrace()
            // Every failure, reflective or cast, reaches the caller as IllegalArgumentException
            // wrapping the cause.
            throw IllegalArgumentException(e)
        }
    }

    private fun parseValue(str: String, type: Type): Any? {
        // The field's type is matched against primitives only; an Int field with "42" gets 42,
        // while an Integer or other boxed field gets null and is skipped.
        return when (type) {
            String::class.java -> str
            Short::class.javaPrimitiveType -> str.toShortOrNull()
            Int::class.javaPrimitiveType -> str.toIntOrNull()
            Long::class.javaPrimitiveType -> str.toLongOrNull()
            Float::class.javaPrimitiveType -> str.toFloatOrNull()
            Double::class.javaPrimitiveType -> str.toDoubleOrNull()
            Boolean::class.javaPrimitiveType -> str.toBoolean()
            else -> null
        }
    }

    // Maps query keys from field names to their @FieldIndex column indexes
    override fun convertQuery(value: Map<String, String>): Map<String, String> {
        try {
            val clazz = type as Class<*>
            // String targets have no annotated fields, so their query map passes through
            // unchanged.
            if (Any::class.java.isAssignableFrom(clazz) && clazz != String::class.java) {
                val map = mutableMapOf<String, String>()
                // Keys with no matching annotated field are dropped. With name annotated
                // @FieldIndex(3), the query {"name": "x", "other": "y"} becomes {"3": "x"}.
                clazz.declaredFields
                    .filter { value.containsKey(it.name) }
                    .forEach { field ->
                        val ann = field.getAnnotation(FieldIndex::class.java)
                        if (ann != null) {
                            // If two fields share an index, the later one in declaredFields order
                            // overwrites the earlier one.
                            map[ann.index.toString()] = value[field.name].toString()
                        }
                    }
                return map
            } else {
                return value
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Failures here, such as a non-Class type, reach the caller as
            // IllegalArgumentException wrapping the cause.
            throw IllegalArgumentException(e)
        }
    }
}
