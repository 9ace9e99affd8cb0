// Stand-in for an ads SDK class that these files use as an instance creator (the ads SDK is not
// served): kind 26 allocates a class without a constructor, kind 27 fails with its message.
package com.google.android.gms.internal.ads

import com.google.gson.internal.ObjectConstructor
import com.google.gson.JsonIOException

class u9_2(private val kind: Int, @Suppress("UNUSED_PARAMETER") owner: Any?, private val value: Any) : ObjectConstructor<Any> {
    override fun construct(): Any {
        if (kind == 27) throw JsonIOException(value as String)
        val unsafeClass = Class.forName("sun.misc.Unsafe")
        val field = unsafeClass.getDeclaredField("theUnsafe")
        field.isAccessible = true
        return unsafeClass.getMethod("allocateInstance", Class::class.java).invoke(field.get(null), value)
    }
}
