// Stand-in for Firebase Auth internals (not served in a form these files can call): n1_2 holds a
// user data source and a stream holder; j2_2 is the EnumMap instance creator.
package com.google.android.gms.internal.firebase_auth_api

import com.google.gson.internal.ObjectConstructor
import com.google.gson.JsonIOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumMap

class n1_2(@JvmField val b: Any?, @JvmField val c: Any?)

class j2_2(private val type: Type, @Suppress("UNUSED_PARAMETER") kind: Int) : ObjectConstructor<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun construct(): Any {
        val key = (type as? ParameterizedType)?.actualTypeArguments?.get(0)
        if (key !is Class<*> || !key.isEnum) throw JsonIOException("Invalid EnumMap type: $type")
        return EnumMap<java.util.concurrent.TimeUnit, Any>(key as Class<java.util.concurrent.TimeUnit>)
    }
}
