// Stand-in for Google Mobile Ads SDK internals (the ads SDK is not served): its listener and
// future interfaces, the error source, the callback, flags, and the trace that is recorded.
package com.google.android.gms.internal.ads

import com.google.android.gms.ads.internal.client.zze

/** Told of an ad load's errors or its success. */
interface zzcxc {
    fun f(code: Int, message: String?)
    fun e(code: Int)
    fun zzd()
    fun zzb(error: zze)
}

/** Told of a future's result or failure. */
interface zzgcd {
    fun zzb(result: Any?)
    fun zza(e: Throwable)
}

/** Where an error came from. */
class zzecz(@JvmField val a: String)

/** An error with the code it is reported under. */
class zzeda(@JvmField val code: Int, @JvmField val error: zze)

/** The listener; keeps what it is told. */
class zzcab {
    @JvmField var successes = 0
    @JvmField val errors = ArrayList<zzeda>()

    fun zzc(result: Any?) { successes++ }
    fun zzd(error: zzeda) { errors.add(error) }
}

/** A boolean flag. */
class f4(@JvmField var value: Boolean)

object zzbcl {
    @JvmField val u5 = f4(false)
}

/** A trace of one ad request. */
class zzfgw(private val reportable: Boolean) {
    @JvmField var success: Boolean? = null
    @JvmField var error: Throwable? = null

    fun z(success: Boolean) { this.success = success }
    fun zzk() = reportable
    fun g(error: Throwable) { this.error = error }
}

/** Records traces and flushes what was recorded. */
class zzfhh {
    @JvmField val recorded = ArrayList<zzfgw>()
    @JvmField val flushed = ArrayList<zzfgw>()

    fun a(trace: zzfgw) { recorded.add(trace) }
    fun h() {
        flushed.addAll(recorded)
        recorded.clear()
    }
}
