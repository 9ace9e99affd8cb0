// Stand-in for the Google Analytics for Firebase measurement SDK's internals (not served in a
// form these files can call): the measurement instance, its prefs, log, event sender and config.
package com.google.android.gms.measurement.internal

import android.os.Bundle
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The measurement instance. */
class zzfr(@JvmField var enabled: Boolean = true) {
    @JvmField val h = zzew()
    @JvmField val i = zzeh()
    @JvmField val p = zzhx()
    @JvmField val g = zzag()
    private val component = zzjy()

    fun e() = enabled
    fun n() = component

    companion object {
        @JvmStatic fun i(x: Any?) = check(x != null) { "Component not created" }
        @JvmStatic fun g(x: Any?) = i(x)
        @JvmStatic fun h(x: Any?) = i(x)
    }
}

/** One stored preference. */
class zzeq<T>(private var value: T) {
    fun get() = value
    fun set(v: T) { value = v }
}

/** The SDK's persisted session state. */
class zzew {
    @JvmField val lastActiveTime = zzeq(0L)
    @JvmField val currentSessionId = zzeq(0L)
    @JvmField val sessionPending = zzeq(false)
    @JvmField val ffrValue = zzeq<String?>(null)
    @JvmField var sessionTimeout = 30 * 60 * 1000L

    fun shouldStartNewSession(now: Long) = now - lastActiveTime.get() > sessionTimeout
}

/** The SDK's log, one channel per level; each keeps its lines. */
class zzeh {
    @JvmField val n = zzef()
    @JvmField val f = zzef()
}

class zzef {
    @JvmField val lines = ArrayList<String>()

    fun a(msg: String) { lines.add(msg) }
    fun b(value: Any?, msg: String) { lines.add("$msg: $value") }
}

/** Sends events and sets user properties; keeps what it is given. */
class zzhx {
    @JvmField val properties = HashMap<String, Any?>()
    @JvmField val events = ArrayList<Pair<String?, Bundle>>()

    fun F(time: Long, value: Any?, origin: String, name: String) { properties[name] = value }
    fun x(time: Long, bundle: Bundle, origin: String, name: String?) { events.add(name to bundle) }
}

/** Reads a flag's value. */
class zzag {
    fun y(appId: String?, flag: zzdt) = flag.value
}

class zzdt(@JvmField var value: Boolean)

object zzdu {
    @JvmField val Y = zzdt(true)
    @JvmField val b0 = zzdt(true)
    @JvmField val h0 = zzdt(true)
}

/** A component that counts the resets asked of it. */
class zzjy {
    @JvmField var resets = 0

    fun w() { resets++ }
}

/** The SDK's scheduler: runs each task on its own worker thread. */
class zzfo(private val worker: ExecutorService = Executors.newSingleThreadExecutor()) {
    fun x(task: Runnable) = worker.execute(task)
}

/** The SDK's entry: its measurement instance, if any, and its scheduler. */
class zzkt(@JvmField val l: zzfr?, private val scheduler: zzfo = zzfo()) {
    fun a() = scheduler
}

/** The session manager over a measurement instance. */
class zzkc(@JvmField val a: zzfr) {
    // The SDK's thread and state checks; the stand-in runs on any thread, so both pass.
    fun n() = Unit
    fun s() = Unit
}
