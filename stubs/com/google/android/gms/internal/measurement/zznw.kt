// Stand-in for the measurement SDK's feature-flag holders (not served in a form these files can call).
package com.google.android.gms.internal.measurement

class zznw private constructor() {
    @JvmField val a = zzny(zznx())

    companion object {
        @JvmField val b = zznw()
    }
}

class zzny(private val flags: zznx) {
    fun zza() = flags
}

class zznx {
    @JvmField var flag = true

    fun zza() = flag
}

object zzpd {
    @JvmField var flag = true

    @JvmStatic fun b() = flag
}
