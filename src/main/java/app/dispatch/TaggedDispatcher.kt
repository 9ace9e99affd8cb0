/*
 * Adapts one object to many unrelated callback interfaces. The `target` field holds whatever
 * object the current role works on, and `kind` chooses between behaviours where several roles
 * share a method. Each constructor fixes both fields, and most methods cast target to the type
 * they expect, so a call that does not match the constructor used fails with ClassCastException.
 * The roles are: turning cellular readings into a query string, forwarding analytics events as
 * crash-log breadcrumbs, creating objects for Gson, bridging and awaiting Tasks, running
 * session-start logic, sending stream headers, keeping a sheet's insets callback current and
 * caching loaded ads. Within the class, registerHandler is the only method that reassigns target.
 */
package app.dispatch

import android.app.ActivityManager
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.View

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.internal.ads.i4_2
import com.google.android.gms.internal.measurement.zznw
import com.google.android.gms.internal.measurement.zzpd
import com.google.android.gms.measurement.internal.zzdu
import com.google.android.gms.measurement.internal.zzfr
import com.google.android.gms.measurement.internal.zzkc
import com.google.android.gms.measurement.internal.zzkt
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.reflect.ReflectionHelper
import com.yandex.metrica.impl.interact.CellularNetworkInfo
import com.yandex.metrica.impl.ob.Mj
import com.yandex.metrica.impl.ob.Nj

import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumSet
import java.util.HashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import ads.AdLoadListener
import adtask.AdLoadRequest
import analytics.AnalyticsListener
import breadcrumbs.BreadcrumbRegistry
import crashlog.BreadcrumbWriter
import crashlog.LogEntryTask
import defaults.Placeholders
import encoding.ByteEncoding
import entries.Entry
import events.LogEventTask
import forwarding.ForwardingTarget
import headers.HeaderListBuilder
import insets.InsetsListener
import insets.WindowInsetsSnapshot
import interstitial.LoadedInterstitial
import pool.IdlePool
import records.DataRecord
import rewarded.LoadedRewarded
import rewarded.RewardedLoader
import rpc.Headers
import rpc.Payload
import scheduling.Scheduler
import sheet.InsetsSheetCallback
import sheet.SheetDialog
import text.TextJoiner
import tracing.Tracer
import transport.ClientStream
import transport.StreamState
import updates.Update
import updates.UpdateOwner

import org.json.JSONException
import org.json.JSONObject

/**
 * Both fields are public and mutable, and nothing checks that target matches kind. Correct pairing
 * depends entirely on which secondary constructor built the instance.
 */
class TaggedDispatcher(
    @JvmField var target: Any?,
    @JvmField var kind: Int
) : EventLogger, InsetsListener, BreadcrumbRegistry, AnalyticsListener, Continuation<Any?, Any?>, SuccessContinuation<Void?, Boolean>, ForwardingTarget, OnSuccessListener<Any?>, OnFailureListener, OnCanceledListener, ObjectConstructor<Any>, AdLoadListener, OnUserEarnedRewardListener, com.yandex.metrica.e_2, Nj {

    /**
     * The second argument is ignored and target starts as null. Unlike the single-Int constructor,
     * this one does not call initialTarget.
     */
    constructor(kind: Int, @Suppress("UNUSED_PARAMETER") extra: Int) : this(null, kind)

    /**
     * Builds an IdlePool on the shared scheduler with the given unit, then delegates to the pool
     * constructor, which sets kind 28.
     */
    constructor(unit: TimeUnit) : this(IdlePool(Scheduler.shared, unit))

    constructor(pool: IdlePool) : this(pool, 28)

    constructor(builder: HeaderListBuilder, @Suppress("UNUSED_PARAMETER") flag: Int) : this(builder)

    /**
     * The builder's values are copied into an array. Kind 27 makes toString print that array as
     * name/value pairs.
     */
    constructor(builder: HeaderListBuilder) : this(
        builder.values.toTypedArray(),
        27
    )

    constructor(owner: UpdateOwner) : this(owner, 13)

    /**
     * The owner is ignored. Kind 15 makes initialTarget supply a CountDownLatch(1), which
     * onSuccess, onFailure and onCanceled count down.
     */
    constructor(@Suppress("UNUSED_PARAMETER") owner: LatchOwner) : this(15)

    constructor(kind: Int) : this(initialTarget(kind), kind)

    /**
     * The joiner is ignored. Kind 14 falls through initialTarget to Placeholders.NONE.
     */
    constructor(@Suppress("UNUSED_PARAMETER") joiner: TextJoiner) : this(14)

    constructor(behavior: SwipeDismissBehavior<*>) : this(null, 5) {
        // Each value is clamped into 0..1. For example, max(0.0, 0.1) gives 0.1 and min with 1.0
        // keeps it, so e ends at 0.1 and f at 0.6 unchanged. Target stays null with kind 5.
        behavior.e = Math.min(Math.max(0.0f, 0.1f), 1.0f)
        behavior.f = Math.min(Math.max(0.0f, 0.6f), 1.0f)
        behavior.c = 0
    }

    /**
     * Builds a key=value string from the readings returned by b() and stores it in the
     * CellularNetworkInfo held as target. If b() returns null, target is left untouched. For
     * example, network_type "LTE" and signal_strength -80, with all other readings null, yield
     * "network_type=LTE&signal_strength=-80" or the same pairs in the other order.
     */
    override fun a(cellularNetworkInfo: Mj) {
        val expectedNetworkInfo = cellularNetworkInfo.b()
        if (expectedNetworkInfo != null) {
            val networkType = expectedNetworkInfo.m()
            val operatorName = expectedNetworkInfo.n()
            val operatorId = expectedNetworkInfo.l()
            val countryCode = expectedNetworkInfo.k()
            val cellId = expectedNetworkInfo.b()
            val lac = expectedNetworkInfo.e()
            val signalStrength = expectedNetworkInfo.p()
            // HashMap iteration order is unspecified, so the order of pairs in the result is not
            // fixed.
            val params: MutableMap<String, String?> = HashMap()
            params["network_type"] = networkType
            params["operator_name"] = operatorName
            params["country_code"] = if (countryCode != null) countryCode.toString() else null
            params["operator_id"] = if (operatorId != null) operatorId.toString() else null
            params["cell_id"] = if (cellId != null) cellId.toString() else null
            params["lac"] = if (lac != null) lac.toString() else null
            params["signal_strength"] = if (signalStrength != null) signalStrength.toString() else null
            val stringBuilder = StringBuilder()
            // The separator is empty until the first pair is written, so the string never starts
            // with "&".
            var separator = ""
            for ((key, value) in params) {
                // TextUtils.isEmpty treats null as empty, so missing readings are dropped rather
                // than written as "null".
                if (!TextUtils.isEmpty(value)) {
                    stringBuilder.append(separator)
                    TextJoiner.appendAll(stringBuilder, key, "=", value)
                    separator = "&"
                }
            }
            (target as CellularNetworkInfo).a = stringBuilder.toString()
        }
    }

    /**
     * This and the other record, entry and value methods forward straight to whatever e() returns
     * on the target. They add no logic of their own.
     */
    override fun openRecord(record: DataRecord) {
        (target as android.support.v4.media.b_2)
            .e()
            .openRecord(record)
    }

    override fun applyUpdate(update: Update) {
        (target as android.support.v4.media.b_2)
            .e()
            .applyUpdate(update)
    }

    /**
     * Kind 16 builds an empty EnumSet from a parameterized type; every other kind invokes a stored
     * no-argument Constructor. For example, EnumSet<TimeUnit> yields an empty set of TimeUnit,
     * while a raw EnumSet type is not a ParameterizedType and throws JsonIOException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun construct(): Any {
        return when(kind) {
            16 -> {
                val type = target as Type
                if (type !is ParameterizedType) throw JsonIOException("Invalid EnumSet type: " + type.toString())
                val elementType = type.getActualTypeArguments()[0]
                if (elementType !is Class<*>) throw JsonIOException("Invalid EnumSet type: " + type.toString())

                // The enum type is only known at runtime; the cast only satisfies the type checker.
                EnumSet.noneOf(elementType as Class<TimeUnit>)
            }
            else -> {
                val constructor = target as Constructor<*>
                try {
                    constructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e)
                } catch (e: InvocationTargetException) {
                    // The cause is passed instead of the wrapper, so the exception thrown inside
                    // the constructor becomes the RuntimeException's cause.
                    throw RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e.cause)
                } catch (e: IllegalAccessException) {
                    throw RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e)
                }
            }
        }
    }

    override fun closeRecord(record: DataRecord) {
         (target as android.support.v4.media.b_2)
            .e()
            .closeRecord(record)
    }

    override fun entryAt(i: Int): Entry? =
        (target as android.support.v4.media.b_2)
            .e()
            .entryAt(i)

    /**
     * After this call, onEvent forwards analytics events to this writer. The debug line is only
     * written when the tag's log level allows DEBUG.
     */
    override fun registerHandler(handler: BreadcrumbWriter) {
        target = handler
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics",
                "Registered Firebase Analytics event receiver for breadcrumbs", null)
        }
    }

    /**
     * While target is null, events are silently dropped.
     */
    override fun onEvent(bundle: Bundle, name: String?) {
        val writer = target as BreadcrumbWriter?
        if (writer != null) {
            try {
                // The "$A$:" prefix is followed by the JSON from buildEventJson, for example
                // {"name":"buy","parameters":{"item":5}}.
                val data = "\$A\$:" + buildEventJson(bundle, name)
                val core = writer.core
                // The entry's time is the current wall-clock milliseconds minus core.startTime.
                val elapsed = System.currentTimeMillis() - core.startTime
                val controller = core.controller
                val event = LogEntryTask(controller, elapsed, data)
                // The entry is handed to the controller's worker as a LogEntryTask instead of
                // being written in this method.
                controller.worker.submit(event)
            } catch (_: JSONException) {
                Log.w("FirebaseCrashlytics",
                    "Unable to serialize Firebase Analytics event to breadcrumb.", null)
            }
        }
    }

    override fun sendValue(i: Int, payload: Payload) {
        (target as android.support.v4.media.b_2)
            .e()
            .sendValue(i, payload)
    }

    override fun receiveValue(i: Int, payload: Payload) {
        (target as android.support.v4.media.b_2)
            .e()
            .receiveValue(i, payload)
    }

    /**
     * Whatever the kind, the task goes to completeTask and null is returned. For kind 10,
     * completeTask itself does nothing.
     */
    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            10 -> {
                completeTask(task)
                return null
            }
            else -> {
                completeTask(task)
                return null
            }
        }
    }

    /**
     * The input is ignored, and the result is a Task already completed with true.
     */
    override fun then(ignored: Void?): Task<Boolean> {
        return Tasks.forResult(true)
    }

    /**
     * A null or empty name stops here. It produces an error entry only when l is non-null, and no
     * LogEventTask is built.
     */
    override fun logEvent(name: String?, params: Bundle?) {
        if (TextUtils.isEmpty(name)) {
            val measurement = (target as zzkt).l
            if (measurement != null) {
                val log = measurement.i
                zzfr.i(log)
                log.f.b("_err", "AppId not known when logging event")
            }
            return
        }
        (target as zzkt).a().x(LogEventTask(this, name, params))
    }

    /**
     * The path is "/" plus the method's full name. With a body, the stream is switched to useGet
     * and the path gains a suffix built from "?" and the ByteEncoding.DEFAULT form of the body.
     * Without a body, the path is just "/" plus the method name.
     */
    fun sendPayload(headers: Headers, body: ByteArray?) {
        Tracer.begin()
        var path = "/" + (target as ClientStream).method.fullName
        if (body != null) {
            (target as ClientStream).useGet = true
            path = i4_2.k(path, "?")
                .append(ByteEncoding.DEFAULT.encode(body))
                .toString()
        }
        try {
            // Headers are sent while holding the stream state's lock, so this send cannot
            // interleave with other code synchronised on that lock.
            synchronized((target as ClientStream).state.lock) {
                StreamState.sendHeaders((target as ClientStream).state, headers, path)
            }
        } finally {
            Tracer.end()
        }
    }

    /**
     * The RewardItem is ignored. The listener is only told that a reward was earned.
     */
    override fun onUserEarnedReward(item: RewardItem) {
        (target as RewardedLoader)
            .listener
            .onUserEarnedReward()
    }

    /**
     * Replaces the sheet's insets callback on each dispatch. The old one is removed from
     * behavior.T before the new one is created, so repeated insets passes do not pile up callbacks
     * from this dialog. The insets are returned unchanged.
     */
    override fun onApplyInsets(view: View, insets: WindowInsetsSnapshot): WindowInsetsSnapshot {
        val dialog = target as SheetDialog
        val previousCallback = dialog.insetsCallback
        if (previousCallback != null) {
            dialog.behavior
                .T
                .remove(previousCallback)
        }
        dialog.insetsCallback = InsetsSheetCallback(dialog.sheetView, insets)
        val callback = dialog.insetsCallback
        val callbacks = dialog.behavior.T
        // The contains check keeps the new callback from being added twice to the same list.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback!!)
        }
        return insets
    }

    /**
     * For kind 27, names sit at even indexes and values at the odd index after them. For example,
     * ["Host","a","Accept","b"] prints "Host: a\nAccept: b\n". All other kinds use the default
     * Object text.
     */
    override fun toString(): String {
        return when(kind) {
            // Names sit at even positions and values at the following odd ones.
            27 -> {
                val builder = StringBuilder()
                // Integer division drops a trailing name that has no value. An array of 5 elements
                // prints only 2 lines.
                val size: Int = (target as Array<*>).size / 2
                for (i in 0 until size) {
                    builder.append(
                        if (i * 2 >= 0) {
                            if (i * 2 < (target as Array<*>).size) {
                                (target as Array<*>).get(i * 2)
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                    ).append(": ").append(
                        if (i * 2 + 1 >= 0) {
                            if (i * 2 + 1 < (target as Array<*>).size) {
                                (target as Array<*>).get(i * 2 + 1)
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                    ).append("\n")
                }
                builder.toString()
            }
            else -> super.toString()
        }
    }

    /**
     * onSuccess, onFailure and onCanceled all count down the same latch, so a thread waiting on it
     * wakes whatever the outcome.
     */
    override fun onSuccess(result: Any?) {
        (target as CountDownLatch).countDown()
    }

    /**
     * Starts a new session only when a.e() returns true. It records the time, logs the start and
     * sends the "_sid" value and an "_s" event. It then stores the session id and clears the
     * pending flag.
     */
    fun startSession(timeMillis: Long, withAib: Boolean) {
        (target as zzkc).n()
        if (!(target as zzkc).a.e()) {
            return
        }
        val prefs = (target as zzkc).a.h
        zzfr.g(prefs)
        prefs.lastActiveTime.set(timeMillis)
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val log = (target as zzkc).a.i
        zzfr.i(log)
        log.n.b(elapsedRealtime, "Session started, time")
        // The session id is the start time in whole seconds. For example, 12345678 ms gives 12345.
        val sessionId: Long = timeMillis / 1000L
        val eventSender = (target as zzkc).a.p
        zzfr.h(eventSender)
        eventSender.F(timeMillis, sessionId, "auto", "_sid")
        val prefs2 = (target as zzkc).a.h
        zzfr.g(prefs2)
        prefs2.currentSessionId.set(sessionId)
        val prefs3 = (target as zzkc).a.h
        zzfr.g(prefs3)
        // Clearing the flag means handleSessionStart will not start another session until
        // shouldStartNewSession sets it again.
        prefs3.sessionPending.set(false)
        val bundle = Bundle()
        bundle.putLong("_sid", sessionId)
        // _aib is added only when the flag is on and withAib is true.
        if ((target as zzkc).a.g.y(null, zzdu.Y) && withAib) {
            bundle.putLong("_aib", 1L)
        }
        val eventSender2 = (target as zzkc).a.p
        zzfr.h(eventSender2)
        eventSender2.x(timeMillis, bundle, "auto", "_s")
        zznw.b.a.zza().zza()
        // The "_ssr" event is sent only when flag b0 is on and a non-empty value is stored under
        // ffrValue.
        if ((target as zzkc).a.g.y(null, zzdu.b0)) {
            val prefs4 = (target as zzkc).a.h
            zzfr.g(prefs4)
            val str: String? = prefs4.ffrValue.get()
            if (!TextUtils.isEmpty(str)) {
                val bundle2 = Bundle()
                bundle2.putString("_ffr", str)
                val eventSender3 = (target as zzkc).a.p
                zzfr.h(eventSender3)
                eventSender3.x(timeMillis, bundle2, "auto", "_ssr")
            }
        }
    }

    /**
     * Copies a finished task's outcome into the TaskBridge completion: a result on success,
     * otherwise its exception. Kind 10 returns without touching target.
     */
    fun completeTask(task: Task<*>) {
        when(kind) {
            10 -> return
            else -> {
                if (task.isSuccessful) {
                    (target as TaskBridge).completion
                        .setResult(task.result)
                } else {
                    // A cancelled task carries no exception, so it fails the source as cancelled.
                    (target as TaskBridge).completion
                        .setException(task.exception ?: CancellationException("Task was cancelled"))
                }
                return
            }
        }
    }

    /**
     * Marks a session as pending when shouldStartNewSession says so. It then stores the time and
     * starts the session if the pending flag is set, whether the flag was set here or earlier by
     * checkForegroundSession.
     */
    fun handleSessionStart(timeMillis: Long, withAib: Boolean) {
        (target as zzkc).n()
        (target as zzkc).s()
        val prefs = (target as zzkc).a.h
        zzfr.g(prefs)
        // This check runs before the new time is stored below, so it is made against what earlier
        // calls left in prefs.
        if (prefs.shouldStartNewSession(timeMillis)) {
            val expiredPrefs = (target as zzkc).a.h
            zzfr.g(expiredPrefs)
            expiredPrefs.sessionPending.set(true)
            zzpd.b()
            if ((target as zzkc).a.g.y(null, zzdu.h0)) {
                (target as zzkc).a.n()
                    .w()
            }
        }
        val prefs2 = (target as zzkc).a.h
        zzfr.g(prefs2)
        prefs2.lastActiveTime.set(timeMillis)
        val prefs3 = (target as zzkc).a.h
        zzfr.g(prefs3)
        if (prefs3.sessionPending.get()) {
            startSession(timeMillis, withAib)
        }
    }

    override fun onCanceled() {
        (target as CountDownLatch).countDown()
    }

    override fun onFailure(exception: java.lang.Exception) {
        (target as CountDownLatch).countDown()
    }

    /**
     * Uses the current wall clock instead of a caller-supplied time. A session starts immediately
     * only in the foreground, always without "_aib".
     */
    fun checkForegroundSession() {
        (target as zzkc).n()
        val prefs = (target as zzkc).a.h
        zzfr.g(prefs)
        if (prefs.shouldStartNewSession(System.currentTimeMillis())) {
            val prefs2 = (target as zzkc).a.h
            zzfr.g(prefs2)
            prefs2.sessionPending.set(true)
            val runningAppProcessInfo = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(runningAppProcessInfo)
            // In any state but the foreground the pending flag stays set for a later
            // handleSessionStart.
            if (runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                val log = (target as zzkc).a.i
                zzfr.i(log)
                log.n.a("Detected application was in foreground")
                startSession(System.currentTimeMillis(), false)
            }
        }
    }

    /**
     * Kind 20 stores the request's ad as a LoadedRewarded; any other kind stores it as a
     * LoadedInterstitial. Either way the ad goes into the request's cache under the slot key.
     */
    override fun onAdLoaded() {
        if (kind == 20) {
            val request = target as AdLoadRequest
            val cache = request.cache
            val slotKey = request.slot.key
            cache.loaded.put(
                slotKey, request.ad as LoadedRewarded
            )
        } else {
            val request = target as AdLoadRequest
            val cache = request.cache
            val slotKey = request.slot.key
            cache.loaded.put(
                slotKey, request.ad as LoadedInterstitial
            )
        }
    }

    /**
     * Builds the JSON used for breadcrumbs. Bundle key order follows keySet, so the parameter
     * order is not fixed.
     */
    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun buildEventJson(bundle: Bundle, name: String?): String {
            val event = JSONObject()
            val params = JSONObject()
            for (key in bundle.keySet()) {
                // JSONObject.put removes the key when the value is null, so null bundle entries
                // vanish. A NaN or infinite double makes put throw JSONException, which onEvent
                // catches.
                params.put(key, bundle[key])
            }
            // A null name likewise removes "name", leaving only "parameters" in the output.
            event.put("name", name)
            event.put("parameters", params)
            return event.toString()
        }

        // Kind 15 waits on a latch, kind 28 owns an idle pool, every other kind starts with the shared placeholder.
        private fun initialTarget(kind: Int): Any? {
            if (kind != 15) {
                if (kind != 28) {
                    return Placeholders.NONE
                }
                return IdlePool(Scheduler.shared, TimeUnit.MINUTES)
            }
            return CountDownLatch(1)
        }
    }

}
