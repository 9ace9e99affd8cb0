// Stand-in for the Google Mobile Ads SDK's internal string helper (the ads SDK is not served).
package com.google.android.gms.internal.ads

object i4_2 {
    @JvmStatic
    fun k(a: String, b: String): StringBuilder = StringBuilder(a).append(b)
}
