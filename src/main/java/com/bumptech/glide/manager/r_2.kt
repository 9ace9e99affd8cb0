/*
 * Holds several unrelated behaviours in one class, and the constructor that runs picks which one
 * an instance has. Each constructor sets `kind` and fills the shared fields `first`, `second` and
 * `enabled` with the objects that behaviour needs. The behaviours are: network callback
 * registration driven by a listener set, a broadcast receiver holder, a pausable request tracker,
 * comma-joined number output, one-shot ad error reporting, object-constructor selection for a type
 * token, and a stream supplier that runs a setup task once. Each method casts `first` and `second`
 * to the types its own constructor stored. Calling a method on an instance built by a different
 * constructor fails with a ClassCastException.
 */
package com.bumptech.glide.manager

import android.content.Context
import android.media.MediaCodec
import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.view.View
import com.google.android.gms.ads.internal.client.zzbe
import com.google.android.gms.ads.internal.client.zze
import com.google.android.gms.internal.ads.u9_2
import com.google.android.gms.internal.ads.zzbcl
import com.google.android.gms.internal.ads.zzcab
import com.google.android.gms.internal.ads.zzcxc
import com.google.android.gms.internal.ads.zzecz
import com.google.android.gms.internal.ads.zzeda
import com.google.android.gms.internal.ads.zzfgw
import com.google.android.gms.internal.ads.zzfhh
import com.google.android.gms.internal.ads.zzgcd
import com.google.android.gms.internal.firebase_auth_api.j2_2
import com.google.android.gms.internal.firebase_auth_api.n1_2
import com.google.android.gms.internal.play_billing.b0_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.internal.`$Gson$Types`
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.reflect.ReflectionHelper
import com.google.gson.reflect.TypeToken
import com.sdkit.paylib.paylibnative.ui.rootcontainer.bottomsheet.BottomSheetWithHandleBehavior
import i1.z_2
import j8.f0_2
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Constructor
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Collections
import java.util.EnumMap
import java.util.EnumSet
import java.util.HashSet
import java.util.Objects
import java.util.Queue
import java.util.SortedMap
import java.util.SortedSet
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.ConcurrentNavigableMap
import java.util.concurrent.ScheduledFuture
import l1.g0_2
import oh.o5_2
import app.dispatch.TaggedDispatcher
import ui.c0_2

class r_2 : m1.k_2, zzcxc, zzgcd, l0.t_2, s7.h_2, o5_2 {
    /**
     * Tag set by the constructor. Only toString reads it, for tags 4 and 10. No other method
     * checks it before casting the shared fields.
     */
    @JvmField
    var kind = 0

    /**
     * What this flag means depends on the constructor. It can mean callback registered, requests
     * paused, next value is the first one, error already reported, JDK Unsafe allowed, or setup
     * runnable already run.
     */
    @JvmField
    var enabled = false

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    companion object {
        /**
         * Volatile, so the unlocked null check in getInstance never sees a partly built instance.
         */
        @JvmField
        @Volatile
        var instance: r_2? = null

        /**
         * Uses double-checked locking, so at most one instance is created even when threads race.
         * The instance is built from the application context, not the caller's context.
         */
        @JvmStatic
        fun getInstance(context: Context): r_2 {
            if (instance == null) {
                synchronized(r_2::class.java) {
                    if (instance == null) {
                        instance = r_2(context.applicationContext)
                    }
                }
            }
            return instance!!
        }

        /**
         * Checks for an interface before checking for abstract. Interfaces also carry the abstract
         * modifier, so this order makes them get the interface message. Returns null for a
         * concrete class.
         */
        @JvmStatic
        fun instantiationError(c: Class<*>): String? {
            val modifiers = c.modifiers
            if (Modifier.isInterface(modifiers)) {
                return "Interfaces can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Interface name: ${c.name}"
            }
            return if (Modifier.isAbstract(modifiers)) "Abstract classes can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Class name: ${c.name}" else null
        }
    }

    constructor(first: Any?, second: Any?, enabled: Boolean, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.enabled = enabled
    }

    /**
     * Kind 0. `second` is the set that registerNetworkCallback and unregisterNetworkCallback test
     * for emptiness. `first` is the monitor whose manager and callback they use.
     */
    constructor(context: Context) {
        kind = 0
        second = HashSet<Any>()
        first = g0_2(q3.q_2(j_2(this, context)), o_2(this))
    }

    /**
     * Acts only when not yet registered and the set is non-empty. It records whether a network is
     * active before registering. If registration throws a RuntimeException, the error is logged
     * and `enabled` stays false, so a later call tries again.
     */
    fun registerNetworkCallback() {
        if (!enabled && (second as Set<*>).isNotEmpty()) {
            val monitor = first as g0_2
            val activeNetwork: Network? = (monitor.d.get() as ConnectivityManager).activeNetwork
            var registered = true
            monitor.b = activeNetwork != null
            try {
                (monitor.d.get() as ConnectivityManager)
                    .registerDefaultNetworkCallback(monitor.e)
            } catch (e: RuntimeException) {
                if (Log.isLoggable("ConnectivityMonitor", Log.WARN)) {
                    Log.w("ConnectivityMonitor", "Failed to register callback", e)
                }
                registered = false
            }
            enabled = registered
        }
    }

    /**
     * Unregisters only when registered and the set has become empty. This mirrors the condition in
     * registerNetworkCallback.
     */
    fun unregisterNetworkCallback() {
        if (enabled && (second as Set<*>).isEmpty()) {
            val monitor = first as g0_2
            (monitor.d.get() as ConnectivityManager)
                .unregisterNetworkCallback(monitor.e)
            enabled = false
        }
    }

    /**
     * Kind 1. `first` is the application context and `second` is the receiver that
     * unregisterReceiver removes.
     */
    constructor(context: Context, handler: Handler, listener: z_2) {
        kind = 1
        first = context.applicationContext
        second = i1.a_2(this, handler, listener)
    }

    /**
     * The `enabled` guard means a second call does nothing. Without it, Android would throw for a
     * receiver that is not registered.
     */
    fun unregisterReceiver(flag: Boolean) {
        if (enabled) {
            (first as Context).unregisterReceiver(second as i1.a_2)
            enabled = false
        }
    }

    /**
     * Builds both fields from m1.b_2 using the same index, with 0 and 1 as the second argument.
     */
    constructor(index: Int, flag: Boolean) : this(m1.b_2(index, 0), m1.b_2(index, 1), flag, 2) {
        kind = 2
    }

    /**
     * Kind 4. `second` holds every tracked request weakly, so tracking alone does not keep a
     * request alive. `first` strongly holds the requests waiting to restart while paused.
     */
    constructor(marker: Int) {
        kind = 4
        second = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())
        first = HashSet<Any>()
    }

    /**
     * Skips any request for which i() or f() is true. Every other request is cleared. It is then
     * queued in `first` if `enabled` (paused) is set, or has g() called at once if not.
     */
    fun restartRequests() {
        for (request in h4.n_2.d(second as Set<*>) as ArrayList<d4.c_2>) {
            if (!request.i() && !request.f()) {
                request.clear()
                if (enabled) {
                    (first as MutableSet<Any?>).add(request)
                } else {
                    request.g()
                }
            }
        }
    }

    /**
     * Clears the paused flag first. Then it calls g() on each request that is neither i() nor
     * running, and finally empties the pending set.
     */
    fun clearRequests() {
        enabled = false
        for (request in h4.n_2.d(second as Set<*>) as ArrayList<d4.c_2>) {
            if (!request.i() && !request.isRunning) {
                request.g()
            }
        }
        (first as MutableSet<*>).clear()
    }

    /**
     * A null request counts as handled. Both sets are updated before the result is checked, so a
     * request in both sets leaves both. clear() runs only if the request was in at least one set.
     */
    fun removeRequest(request: d4.c_2?): Boolean {
        if (request == null) {
            return true
        }
        val remove = (second as MutableSet<Any?>).remove(request)
        val removedPending = (first as MutableSet<Any?>).remove(request)
        if (removedPending || remove) {
            request.clear()
            return true
        }
        return false
    }

    override fun toString(): String {
        return when (kind) {
            4 -> {
                "${super.toString()}{numRequests=${(second as Set<*>).size}, isPaused=$enabled}"
            }
            10 -> {
                (first as Map<*, *>).toString()
            }
            else -> {
                super.toString()
            }
        }
    }

    /**
     * `enabled` starts true for this kind, so the first value gets no separator. For example,
     * values 3 then 5 give "3, 5".
     */
    override fun a(source: s7.g_2, value: Int) {
        if (enabled) {
            enabled = false
        } else {
            (first as StringBuilder).append(", ")
        }
        (first as StringBuilder).append(value)
    }

    override fun c(view: View): Boolean {
        a2.c_2.u(first)
        throw NullPointerException()
    }

    /**
     * Kind 8. `second` keeps the owner and `first` is the builder that method a appends to.
     */
    constructor(owner: s7.i_2, builder: StringBuilder) {
        kind = 8
        second = owner
        first = builder
        enabled = true
    }

    /**
     * Marks the trace with true and hands it to the recorder. h() is called only when `enabled`
     * was set at construction.
     */
    override fun zzb(result: Any?) {
        val trace = second as zzfgw
        trace.z(true)
        (first as zzfhh).a(trace)
        if (enabled) {
            (first as zzfhh).h()
        }
    }

    /**
     * Does nothing unless zzk() is true on the trace. Otherwise it records the error, marks the
     * trace with false, and hands it on as in zzb.
     */
    override fun zza(e: Throwable) {
        val trace = second as zzfgw
        if (trace.zzk()) {
            val recorder = first as zzfhh
            trace.g(e)
            trace.z(false)
            recorder.a(trace)
            if (enabled) {
                (first as zzfhh).h()
            }
        }
    }

    /**
     * Kind 12. `first` wraps the runnable together with this instance, and `second` keeps `d`.
     */
    constructor(runnable: Runnable, d: dh.b_2) {
        kind = 12
        enabled = false
        first = dd.i_2(3, this, runnable)
        second = d
    }

    constructor(runnable: Runnable) : this(runnable, dh.i_2.c.b) {
        kind = 12
    }

    constructor(c: ki.a_2) {
        kind = 11
        first = c
        enabled = true
    }

    /**
     * Synchronized and guarded by `enabled`, so only the first report per instance is forwarded. A
     * null message becomes "Error from: <a>, code: <code>".
     */
    @Synchronized
    override fun f(code: Int, message: String?) {
        if (enabled) {
            return
        }
        enabled = true
        dispatchAdError(zze(code, message ?: ("Error from: " + (first as zzecz).a + ", code: " + code), "undefined", null, null))
    }

    /**
     * Shares the same `enabled` guard with f and zzb(error). Whichever of the three runs first is
     * the only one dispatched.
     */
    @Synchronized
    override fun e(code: Int) {
        if (enabled) {
            return
        }
        enabled = true
        dispatchAdError(zze(code, "Error from: ${(first as zzecz).a}, code: $code", "undefined", null, null))
    }

    /**
     * Kind 5. `enabled` starts false so that one error can still be reported.
     */
    constructor(source: zzecz, listener: zzcab) {
        kind = 5
        first = source
        second = listener
        enabled = false
    }

    /**
     * Kind 10. `first` maps types to creators, `enabled` allows JDK Unsafe, and `second` holds the
     * reflection filters.
     */
    constructor(instanceCreators: Map<*, *>, useJdkUnsafe: Boolean, reflectionFilters: List<*>) {
        kind = 10
        first = instanceCreators
        enabled = useJdkUnsafe
        second = reflectionFilters
    }

    @Synchronized
    override fun zzd() {
        (second as zzcab).zzc(null)
    }

    /**
     * Kind 9. `second` is the field that createInvalidDataException names in its message.
     */
    constructor(source: n1_2, field: m8.m_2) : this(source, field, false, 9) {
        kind = 9
    }

    /**
     * Who releases what depends on how far creation got. If the adapter was never built, the raw
     * codec is released. Once the adapter exists it owns the codec, so adapter.a() is called
     * instead. The exception is always rethrown.
     */
    @Throws(IOException::class)
    override fun d(configuration: m1.j_2): m1.c_2 {
        val name = configuration.a.a
        var adapter: m1.c_2? = null
        var codec: MediaCodec? = null
        try {
            c0_2.u("createCodec:$name")
            codec = MediaCodec.createByCodecName(name)
            adapter = m1.c_2(codec, (first as v6.q_2).get() as HandlerThread, (second as v6.q_2).get() as HandlerThread, enabled)
            c0_2.I()
            m1.c_2.p(adapter, configuration.b, configuration.d, configuration.e)
            return adapter
        } catch (e: Exception) {
            if (adapter == null) {
                codec?.release()
            } else {
                adapter.a()
            }
            throw e
        }
    }

    /**
     * Locks on the object passed to the kind 14 constructor. The future is stored only while
     * `enabled` is still false.
     */
    fun setTimeoutFuture(future: ScheduledFuture<*>) = synchronized(first!!) {
        if (!enabled) {
            second = future
        }
    }

    constructor(lock: Any?) {
        kind = 14
        first = lock
    }

    /**
     * With a handle, a new handle behavior is always used. Without one, an existing
     * BottomSheetBehavior is reused if present. The old behavior gets e() only when it is being
     * replaced. The layout params are set on the view again at the end.
     */
    fun configureBottomSheet(view: View, integer: Int?, enabledOption: Boolean, extraOption: Boolean, withHandle: Boolean) {
        val callback = lc.d_2(this, integer, view, withHandle, enabledOption, extraOption)
        val params = view.layoutParams as v.d_2
        val behavior: BottomSheetBehavior<*> = if (withHandle) {
            BottomSheetWithHandleBehavior<View>()
        } else {
            val current = params.a
            (current as? BottomSheetBehavior<*>) ?: BottomSheetBehavior<View>()
        }
        val current = params.a
        if (current != behavior) {
            current?.e()
            params.a = behavior
            params.b = true
            behavior.c(params)
        }
        callback.invoke(behavior)
        view.layoutParams = params
    }

    /**
     * The setup runnable runs once, on the first call, before anything is polled. After that,
     * calls only poll the queue, which gives null once it is empty.
     */
    override fun next(): InputStream? {
        if (!enabled) {
            (first as Runnable).run()
            enabled = true
        }
        return ((second as n1_2).c as oh.j_2).c.poll()
    }

    /**
     * The field suffix is left out when there is no field or when h() is true on it.
     */
    fun createInvalidDataException(s: String): IllegalArgumentException {
        val field = second as m8.m_2?
        val suffix = if (field == null || field.h()) "" else " (found in field " + field.c() + ")"
        return IllegalArgumentException(q.a_2.f("Invalid data. ", s, suffix))
    }

    /**
     * Kind 13. `enabled` is false, so next() runs `first` on its first call.
     */
    constructor(source: n1_2, runnable: Runnable) {
        kind = 13
        second = source
        enabled = false
        first = runnable
    }

    constructor(source: n1_2, runnable: Runnable, marker: Int) : this(source, runnable) {
        kind = 13
    }

    /**
     * Picks a creator in a fixed order: EnumSet and EnumMap first, then a no-args constructor,
     * then a default collection or map, then an error for abstract types, and last Unsafe. For
     * example, the interface List reaches the Collection branch and gets b0_2(15), and Map<String,
     * Integer> gets r_2(18).
     */
    fun createInstanceCreator(typeToken: TypeToken<*>): ObjectConstructor<Any> {
        val type: Type = typeToken.type
        a2.c_2.u((first as Map<Any?, *>).get(type))
        val rawType = typeToken.rawType
        a2.c_2.u((first as Map<Any?, *>).get(rawType))
        val specialCreator: ObjectConstructor<Any>? = when {
            EnumSet::class.java.isAssignableFrom(rawType) -> TaggedDispatcher(type, 16)
            rawType == EnumMap::class.java -> j2_2(type, 24)
            else -> null
        }
        specialCreator?.let { return it }
        hj.k_2.m(second as List<*>)
        var constructorCreator: ObjectConstructor<Any>? = null
        // Abstract classes are skipped here. A missing no-args constructor gives null, so
        // selection moves on to the collection checks.
        val declaredConstructor: Constructor<*>? = if (!Modifier.isAbstract(rawType.modifiers)) try {
            rawType.getDeclaredConstructor()
        } catch (e: NoSuchMethodException) {
            null
        } else null
        if (declaredConstructor != null) {
            val message = try {
                declaredConstructor.isAccessible = true
                null
            } catch (e: Exception) {
                "Failed making constructor '${ReflectionHelper.constructorToString(declaredConstructor)}' accessible; either increase its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: ${e.message}"
            }
            // A constructor that cannot be made accessible still yields a creator, built with the
            // failure message.
            constructorCreator = if (message != null) u9_2(27, this, message) else TaggedDispatcher(declaredConstructor, 17)
        }
        constructorCreator?.let { return it }
        val collectionCreator: ObjectConstructor<Any>? = when {
            // Subtypes are checked before their supertypes, for example SortedSet before Set.
            // Otherwise a sorted type would match a general branch first.
            Collection::class.java.isAssignableFrom(rawType) -> when {
                SortedSet::class.java.isAssignableFrom(rawType) -> com.google.android.gms.internal.play_billing.r_2(14)
                Set::class.java.isAssignableFrom(rawType) -> b0_2(14)
                Queue::class.java.isAssignableFrom(rawType) -> com.google.android.gms.internal.play_billing.r_2(15)
                else -> b0_2(15)
            }
            Map::class.java.isAssignableFrom(rawType) -> when {
                ConcurrentNavigableMap::class.java.isAssignableFrom(rawType) -> com.google.android.gms.internal.play_billing.r_2(16)
                ConcurrentMap::class.java.isAssignableFrom(rawType) -> b0_2(16)
                SortedMap::class.java.isAssignableFrom(rawType) -> com.google.android.gms.internal.play_billing.r_2(17)
                // Raw maps and maps whose key type is a String subtype get r_2(18). All other
                // parameterized maps get b0_2(17).
                type !is ParameterizedType || String::class.java.isAssignableFrom(`$Gson$Types`.getRawType(`$Gson$Types`.canonicalize(Objects.requireNonNull(type.actualTypeArguments[0])))) -> com.google.android.gms.internal.play_billing.r_2(18)
                else -> b0_2(17)
            }
            else -> null
        }
        collectionCreator?.let { return it }
        // Interfaces and abstract classes get an error creator and never reach the Unsafe path.
        instantiationError(rawType)?.let { return u9_2(27, this, it) }
        return if (enabled) u9_2(26, this, rawType) else u9_2(27, this, "Unable to create instance of $rawType; usage of JDK Unsafe is disabled. Registering an InstanceCreator or a TypeAdapter for this type, adding a no-args constructor, or enabling usage of JDK Unsafe may fix this problem.")
    }

    /**
     * Works from the enum's ordinal, so reordering the enum's constants changes the result.
     * Ordinals 0–2 give true and 3–4 give false. Any other value is logged by name and then
     * throws.
     */
    fun isSupportedUserDataSource(): Boolean {
        return when (((first as n1_2).b as f0_2).ordinal) {
            0, 1, 2 -> true
            3, 4 -> false
            else -> {
                c0_2.L("Unexpected case for UserDataSource: %s", ((first as n1_2).b as f0_2).name)
                throw NullPointerException()
            }
        }
    }

    @Synchronized
    override fun zzb(error: zze) {
        if (enabled) return
        enabled = true
        dispatchAdError(error)
    }

    /**
     * Synchronized like its callers, and it wraps the error in a zzeda with the chosen code before
     * passing it to the listener in `second`.
     */
    @Synchronized
    fun dispatchAdError(error: zze) {
        // The code passed on is 3 when the flag read from zzbcl.u5 is set, otherwise 1.
        val code = if (zzbe.zzc().a(zzbcl.u5) as Boolean) 3 else 1
        (second as zzcab).zzd(zzeda(code, error))
    }
}
