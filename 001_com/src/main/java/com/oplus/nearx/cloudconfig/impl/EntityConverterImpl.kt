/*
 * Converts between query rows and caller types. A CoreEntity row holds text columns data1 to
 * data19, and convert turns one row into the converter's target type. For String or a primitive
 * target, only data1 is parsed. Any other class is instantiated reflectively, and each field
 * annotated with FieldIndex receives the column with that index. convertQuery goes the other way:
 * it rewrites a filter map keyed by field names into one keyed by column names. The two factories
 * build converters, and CoreEntityFactory only handles CoreEntity input.
 */
package com.oplus.nearx.cloudconfig.impl

import com.oplus.nearx.cloudconfig.CloudConfigCtrl
import com.oplus.nearx.cloudconfig.anotation.FieldIndex
import com.oplus.nearx.cloudconfig.api.EntityConverter
import com.oplus.nearx.cloudconfig.api.QueryConverter
import com.oplus.nearx.cloudconfig.bean.CoreEntity
import com.oplus.nearx.cloudconfig.util.LogUtils

import java.lang.annotation.Annotation
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap

class EntityConverterImpl<T>
/**
 * 构造方法
 *
 * @param type        entity类型
 * @param annotations 方法注解
 * @param retrofit    retrofit
 */
constructor(
    val type: Type,
    val annotations: Array<Annotation>,
    val retrofit: CloudConfigCtrl
) : EntityConverter<CoreEntity, T>, QueryConverter {

    /**
     * Only primitive classes match these checks, such as int, not Integer; any other type goes to
     * convertToObj. Numeric text that fails to parse gives null, so "abc" for int returns null.
     * For boolean, only "true" in any letter case gives true, and anything else gives false.
     */
    override fun convert(value: CoreEntity): T? {
        if (type == String::class.java) {
            return value.data1 as T
        }
        if (type == Short::class.javaPrimitiveType) {
            return value.data1.toShortOrNull() as T
        }
        if (type == Int::class.javaPrimitiveType) {
            return value.data1.toIntOrNull() as T
        }
        if (type == Long::class.javaPrimitiveType) {
            return value.data1.toLongOrNull() as T
        }
        if (type == Float::class.javaPrimitiveType) {
            return value.data1.toFloatOrNull() as T
        }
        if (type == Double::class.javaPrimitiveType) {
            return value.data1.toDoubleOrNull() as T
        }
        if (type == Boolean::class.javaPrimitiveType) {
            return java.lang.Boolean.valueOf(value.data1) as T
        }
        return convertToObj(value)
    }

    override fun convertQuery(obj: Any): Any {
        @Suppress("UNCHECKED_CAST")
        return convertQuery(obj as Map<String, String>)
    }

    fun convertQuery(value: Map<String, String>): Map<String, String> {
        return try {
            val retMap = ConcurrentHashMap<String, String>()
            // Only a class type other than String is rewritten; a primitive class fails the check,
            // and the input map is returned as is. Example: the map {name: "x", other: "y"} with
            // name annotated @FieldIndex(index = 2) gives {data2: "x"}. Keys that have no matching
            // annotated field are dropped. declaredFields does not include inherited fields.
            if (Any::class.java.isAssignableFrom(type as Class<Any>) && type != String::class.java) {
                val superAllFields = type.declaredFields
                val fields = (superAllFields.map { field ->
                    if (value.containsKey(field.name)) {
                        field
                    } else {
                        null
                    }
                }).filterNotNull()
                for (field in fields) {
                    val fieldIndex: FieldIndex? = field.getAnnotation(FieldIndex::class.java)
                    if (fieldIndex != null) {
                        retMap["data${fieldIndex.index}"] = "${value[field.name]}"
                    }
                }
                return retMap
            }
            value
        } catch (e: Exception) {
            val message = e.message ?: "convertQueryError"
            LogUtils.w("EntityConverterImpl", message, e)
            // Any reflection or cast failure is logged, then rethrown wrapped in an
            // IllegalArgumentException.
            throw IllegalArgumentException(e)
        }
    }

    private fun convertToObj(coreEntity: CoreEntity): T? {
        try {
            // Needs a no-arg constructor that can be called. If it fails, the exception goes to
            // the catch below and becomes an IllegalArgumentException.
            val obj = (type as Class<T>).newInstance()
            if (obj != null) {
                val superAllFields = type.declaredFields
                val fields = (superAllFields.map { field ->
                    val fieldIndex: FieldIndex? = field.getAnnotation(FieldIndex::class.java)
                    if (fieldIndex != null) {
                        field to fieldIndex
                    } else {
                        null
                    }
                }).filterNotNull()
                for (field in fields) {
                    // Index n reads column datan. An index outside 1 to 19 yields null, and the
                    // field is then skipped.
                    val targetData = when (field.second.index) {
                        1 -> convertToBase(coreEntity.data1, field.first.type)
                        2 -> convertToBase(coreEntity.data2, field.first.type)
                        3 -> convertToBase(coreEntity.data3, field.first.type)
                        4 -> convertToBase(coreEntity.data4, field.first.type)
                        5 -> convertToBase(coreEntity.data5, field.first.type)
                        6 -> convertToBase(coreEntity.data6, field.first.type)
                        7 -> convertToBase(coreEntity.data7, field.first.type)
                        8 -> convertToBase(coreEntity.data8, field.first.type)
                        9 -> convertToBase(coreEntity.data9, field.first.type)
                        10 -> convertToBase(coreEntity.data10, field.first.type)
                        11 -> convertToBase(coreEntity.data11, field.first.type)
                        12 -> convertToBase(coreEntity.data12, field.first.type)
                        13 -> convertToBase(coreEntity.data13, field.first.type)
                        14 -> convertToBase(coreEntity.data14, field.first.type)
                        15 -> convertToBase(coreEntity.data15, field.first.type)
                        16 -> convertToBase(coreEntity.data16, field.first.type)
                        17 -> convertToBase(coreEntity.data17, field.first.type)
                        18 -> convertToBase(coreEntity.data18, field.first.type)
                        19 -> convertToBase(coreEntity.data19, field.first.type)
                        else -> null
                    }
                    // A null value means either an unsupported field type or text that did not
                    // parse. In both cases the field keeps the value the constructor gave it.
                    if (targetData != null) {
                        // Makes private fields writable before they are set.
                        field.first.isAccessible = true
                        field.first.set(obj, targetData)
                    }
                }
                return obj
            }
        } catch (e: Exception) {
            val message = e.message ?: "convertToObjError"
            LogUtils.w("EntityConverterImpl", message, e)
            throw IllegalArgumentException(e)
        }
        return null
    }

    /**
     * Only String and primitive field types are converted, and boxed types such as Integer give
     * null. parseBoolean treats only "true", ignoring letter case, as true.
     */
    private fun convertToBase(src: String, type: Type): Any? {
        return when (type) {
            String::class.java -> src
            Short::class.javaPrimitiveType -> src.toShortOrNull()
            Int::class.javaPrimitiveType -> src.toIntOrNull()
            Long::class.javaPrimitiveType -> src.toLongOrNull()
            Float::class.javaPrimitiveType -> src.toFloatOrNull()
            Double::class.javaPrimitiveType -> src.toDoubleOrNull()
            Boolean::class.javaPrimitiveType -> java.lang.Boolean.parseBoolean(src)
            else -> null
        }
    }

    companion object {

        val DEFAULT: EntityConverter.Factory = object : EntityConverter.Factory {
            override fun <T> entityConverter(type: Type, annotations: Array<Annotation>, retrofit: CloudConfigCtrl): EntityConverter<CoreEntity, T> {
                return EntityConverterImpl(type, annotations, retrofit)
            }
        }

        val CoreEntityFactory: EntityConverter.ConverterFactory = object : EntityConverter.ConverterFactory() {
            override fun <In, Out> createConverter(retrofit: CloudConfigCtrl, inType: Type, outType: Type): EntityConverter<In, Out>? {
                // For inType CoreEntity, outType becomes the target type of the converter. Any
                // other inType is left to the superclass factory.
                return if (inType == CoreEntity::class.java) EntityConverterImpl<CoreEntity>(outType, emptyArray(), retrofit) as EntityConverter<In, Out>? else super.createConverter(retrofit, inType, outType)
            }
        }

    }
}
