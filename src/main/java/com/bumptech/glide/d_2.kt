package com.bumptech.glide

import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType

object d_2 {
    /** The canonical form of type: a generic array of a plain class becomes that array class. */
    @JvmStatic
    fun o(type: Type): Type {
        if (type is GenericArrayType) {
            val component = o(type.genericComponentType)
            if (component is Class<*>) return java.lang.reflect.Array.newInstance(component, 0).javaClass
        }
        return type
    }

    /** The raw class of type. */
    @JvmStatic
    fun D(type: Type): Class<*> = when (type) {
        is Class<*> -> type
        is ParameterizedType -> type.rawType as Class<*>
        is GenericArrayType -> java.lang.reflect.Array.newInstance(D(type.genericComponentType), 0).javaClass
        is TypeVariable<*> -> Any::class.java
        is WildcardType -> D(type.upperBounds[0])
        else -> throw IllegalArgumentException("Unexpected type: $type")
    }
}
