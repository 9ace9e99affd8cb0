// Stand-in for Google Mobile Ads SDK client types (the ads SDK is not served): an ad error and
// the flag reader.
package com.google.android.gms.ads.internal.client

import com.google.android.gms.internal.ads.f4

class zze(@JvmField val code: Int, @JvmField val message: String, @JvmField val domain: String, @JvmField val cause: zze?, @JvmField val info: Any?)

object zzbe {
    @JvmStatic fun zzc() = this

    /** The flag's value. */
    fun a(flag: f4): Any = flag.value
}
