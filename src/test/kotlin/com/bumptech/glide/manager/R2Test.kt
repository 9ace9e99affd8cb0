/*
 * Exercises r_2 through many constructor shapes, each paired with different collaborators, and
 * checks results through its first and second values or the collaborators. Covered paths include
 * network callbacks, audio broadcasts, request bookkeeping, ad traces and errors, codec setup,
 * bottom sheets, streams and Gson creation; looper idling and thread joins settle async work
 * first.
 */
package com.bumptech.glide.manager

import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.media.MediaCrypto
import android.media.MediaFormat
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.View
import com.google.android.gms.ads.internal.client.zze
import com.google.android.gms.internal.ads.zzbcl
import com.google.android.gms.internal.ads.zzcab
import com.google.android.gms.internal.ads.zzecz
import com.google.android.gms.internal.ads.zzfgw
import com.google.android.gms.internal.ads.zzfhh
import com.google.android.gms.internal.firebase_auth_api.n1_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.reflect.TypeToken
import com.sdkit.paylib.paylibnative.ui.rootcontainer.bottomsheet.BottomSheetWithHandleBehavior
import l1.g0_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaCodec
import java.io.ByteArrayInputStream
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.EnumMap
import java.util.EnumSet
import java.util.SortedMap
import java.util.SortedSet
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.ConcurrentNavigableMap
import java.util.concurrent.ConcurrentSkipListMap
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class R2Test {
    class Hidden private constructor()

    /**
     * Has no no-arg constructor, so the Gson checks build it with unsafe allocation on and expect
     * failure with it off.
     */
    class NoDefault(val x: Int)

    private val context = RuntimeEnvironment.getApplication()

    /**
     * getInstance must return one cached instance; two registrations must leave one callback,
     * duplicate losses must report once, and unregistering must remove the callback.
     */
    @Test
    fun connectivityCallbackFollowsListeners() {
        r_2.instance = null
        val r = r_2.getInstance(context)
        assertSame(r, r_2.getInstance(context))
        val changes = ArrayList<Boolean>()
        (r.second as MutableSet<Any>).add(object : b {
            override fun a(isConnected: Boolean) { changes.add(isConnected) }
        })
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        val connectivity = shadowOf(manager)
        r.registerNetworkCallback()
        r.registerNetworkCallback()
        val monitor = r.first as g0_2
        assertEquals(setOf(monitor.e), connectivity.networkCallbacks)
        /**
         * b is expected true right after registration, before the test calls any callback itself.
         */
        assertTrue(monitor.b)
        val network = manager.activeNetwork!!
        monitor.e.onLost(network)
        /**
         * g0_2.update compares before assigning, so the second onLost changes nothing and changes
         * ends as false then true.
         */
        monitor.e.onLost(network)
        monitor.e.onAvailable(network)
        assertEquals(listOf(false, true), changes)
        (r.second as MutableSet<*>).clear()
        r.unregisterNetworkCallback()
        assertTrue(connectivity.networkCallbacks.isEmpty())
    }

    /**
     * The receiver posts through a handler, so idling the main looper runs the listener once;
     * unregistering twice must leave no receiver.
     */
    @Test
    fun noisyAudioReachesListenerOnHandler() {
        var noisy = 0
        val r = r_2(context, Handler(Looper.getMainLooper()), object : i1.z_2 {
            override fun a() { noisy++ }
        })
        context.registerReceiver(r.second as i1.a_2, IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        r.enabled = true
        context.sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, noisy)
        r.unregisterReceiver(false)
        r.unregisterReceiver(false)
        assertTrue(shadowOf(context).registeredReceivers.isEmpty())
    }

    /**
     * With enabled set, restartRequests must clear only the incomplete request and hold it in
     * first, while clearRequests must leave it running and empty first.
     */
    @Test
    fun requests() {
        val r = r_2(0)
        val waiting = d4.c_2()
        val done = d4.c_2().apply { complete = true }
        (r.second as MutableSet<Any>).addAll(listOf(waiting, done))
        r.enabled = true
        r.restartRequests()
        // f returns the cleared flag of d4.c_2, so true here means the request was cleared.
        assertTrue(waiting.f())
        assertEquals(setOf(waiting), r.first)
        assertTrue(r.toString().endsWith("{numRequests=2, isPaused=true}"))
        r.clearRequests()
        assertTrue(waiting.isRunning)
        assertFalse(done.isRunning)
        assertTrue((r.first as Set<*>).isEmpty())
        r.restartRequests()
        assertTrue(waiting.isRunning)
        // A null request counts as removed and an unknown one does not; removing a tracked one
        // must also clear it.
        assertTrue(r.removeRequest(null))
        assertFalse(r.removeRequest(d4.c_2()))
        assertTrue(r.removeRequest(waiting))
        assertTrue(waiting.f())
    }

    /**
     * Three int values must leave the builder in first reading 1, 2, 3: joined by comma and space,
     * with no trailing separator.
     */
    @Test
    fun intJoin() {
        val r = r_2(s7.i_2(), StringBuilder())
        for (i in 1..3) r.a(s7.g_2(), i)
        assertEquals("1, 2, 3", r.first.toString())
    }

    @Test
    fun adFutureRecordsTrace() {
        val recorder = zzfhh()
        val trace = zzfgw(false)
        // With the true flag, success must mark the trace successful and flush it through the
        // recorder.
        r_2(recorder, trace, true, 6).zzb("ok")
        assertEquals(true, trace.success)
        assertEquals(listOf(trace), recorder.flushed)
        r_2(recorder, trace, false, 6).zza(Exception())
        assertNull(trace.error)
        val reported = zzfgw(true)
        val error = Exception()
        // A trace built with true must take the error, be marked unsuccessful and land in
        // recorded.
        r_2(recorder, reported, false, 6).zza(error)
        assertSame(error, reported.error)
        assertEquals(false, reported.success)
        assertEquals(listOf(reported), recorder.recorded)
    }

    @Test
    fun adErrorsReportOnce() {
        val listener = zzcab()
        val r = r_2(zzecz("x"), listener)
        // Three failures on one object must produce one report, from the first call: code 1, with
        // a message naming source x and code 3.
        r.f(3, null)
        r.e(2)
        r.zzb(zze(4, "m", "d", null, null))
        val reported = listener.errors.single()
        assertEquals(1, reported.code)
        assertEquals("Error from: x, code: 3", reported.error.message)
        // The flag is reset in finally so other tests see its default; with it set, the zze
        // failure is reported as code 3.
        zzbcl.u5.value = true
        try {
            r_2(zzecz("x"), listener).zzb(zze(4, "m", "d", null, null))
        } finally {
            zzbcl.u5.value = false
        }
        assertEquals(3, listener.errors[1].code)
        r.zzd()
        assertEquals(1, listener.successes)
    }

    @Test
    fun codecAdapterStartsOrReleases() {
        // Registers a Robolectric decoder named dec so the adapter can be created by that name.
        ShadowMediaCodec.addDecoder("dec", ShadowMediaCodec.CodecConfig(64, 64) { _, _ -> })
        val format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 2)
        val adapter = r_2(1, false).d(m1.j_2(m1.l_2("dec"), format, null, null))
        assertTrue(adapter.callbackThread.isAlive && adapter.queueingThread.isAlive)
        assertTrue(adapter.codec.dequeueInputBuffer(0) >= 0)
        adapter.a()
        val rejection = IllegalStateException("format rejected")
        ShadowMediaCodec.addDecoder("rejecting", ShadowMediaCodec.CodecConfig(64, 64, object : ShadowMediaCodec.CodecConfig.Codec {
            override fun process(input: ByteBuffer, output: ByteBuffer) {}
            override fun onConfigured(format: MediaFormat?, surface: Surface?, crypto: MediaCrypto?, flags: Int) = throw rejection
        }))
        try {
            r_2(2, false).d(m1.j_2(m1.l_2("rejecting"), format, null, null))
            fail()
        } catch (e: IllegalStateException) {
            // The configure exception must come out as the same object, not wrapped.
            assertSame(rejection, e)
        }
        // Quit threads may still be exiting, so each Codec thread is joined up to a second before
        // checking none remain.
        Thread.getAllStackTraces().keys.filter { it.name.startsWith("Codec:") }.forEach { it.join(1000) }
        assertTrue(Thread.getAllStackTraces().keys.none { it.name.startsWith("Codec:") })
    }

    /**
     * The future must stay in second only when the done flag is false; its one-day delay keeps it
     * pending until cancelled.
     */
    @Test
    fun timeoutFutureKeptUnlessDone() {
        val future = java.util.concurrent.Executors.newSingleThreadScheduledExecutor().schedule({}, 1, TimeUnit.DAYS)
        val open = r_2(Any(), null, false, 3)
        open.setTimeoutFuture(future)
        assertSame(future, open.second)
        val done = r_2(Any(), null, true, 3)
        done.setTimeoutFuture(future)
        assertNull(done.second)
        future.cancel(false)
    }

    @Test
    fun bottomSheetBehaviorInstalled() {
        val view = View(context)
        val params = v.d_2(10, 10)
        val old = BottomSheetBehavior<View>()
        params.a = old
        old.c(params)
        view.layoutParams = params
        val r = r_2(0)
        // The first call must swap a handle behavior into params.a, link it to params and apply
        // peek height 42, not draggable and skip collapsed.
        r.configureBottomSheet(view, 42, false, true, true)
        val installed = params.a!!
        assertTrue(installed is BottomSheetWithHandleBehavior<*>)
        assertNull(old.params)
        assertSame(params, installed.params)
        assertTrue(params.b)
        assertEquals(42, installed.peekHeight)
        assertFalse(installed.isDraggable)
        assertTrue(installed.skipCollapsed)
        assertSame(params, view.layoutParams)
        // A second call must reuse the installed behavior and only update its options.
        r.configureBottomSheet(view, null, true, false, false)
        assertSame(installed, params.a)
        assertTrue(installed.isDraggable)
    }

    @Test
    fun streamSequence() {
        var runs = 0
        val streams = oh.j_2()
        val one = ByteArrayInputStream(byteArrayOf(1))
        val two = ByteArrayInputStream(byteArrayOf(2))
        streams.c.addAll(listOf(one, two))
        val r = r_2(n1_2(null, streams), Runnable { runs++ })
        // Streams come back in queue order and then null, and the runnable must have run exactly
        // once by the end.
        assertSame(one, r.next())
        assertSame(two, r.next())
        assertNull(r.next())
        assertEquals(1, runs)
    }

    @Test
    fun invalidDataNamesField() {
        // A named field adds the found-in-field suffix; a null name leaves the base message alone.
        assertEquals("Invalid data. bad (found in field age)", r_2(n1_2(null, null), m8.m_2("age")).createInvalidDataException("bad").message)
        assertEquals("Invalid data. bad", r_2(n1_2(null, null), m8.m_2(null)).createInvalidDataException("bad").message)
    }

    /**
     * Constructs one instance of type from a creator built with an empty map, the unsafe flag and
     * an empty list.
     */
    private fun create(type: java.lang.reflect.Type, unsafe: Boolean = false) =
        r_2(mapOf<Any, Any>(), unsafe, listOf<Any>()).createInstanceCreator(TypeToken.get(type)).construct()

    private fun failure(type: java.lang.reflect.Type) = try {
        create(type)
        null
    } catch (e: RuntimeException) {
        e.message
    }

    @Test
    fun gsonCreators() {
        assertEquals(EnumSet.noneOf(TimeUnit::class.java), create(object : TypeToken<EnumSet<TimeUnit>>() {}.type))
        assertEquals(EnumMap<TimeUnit, Int>(TimeUnit::class.java), create(object : TypeToken<EnumMap<TimeUnit, Int>>() {}.type))
        assertTrue(create(Hidden::class.java) is Hidden)
        // Abstract collection types must map to concrete defaults: List to ArrayList, Set to
        // LinkedHashSet, SortedSet to TreeSet and Queue to ArrayDeque.
        assertEquals(ArrayList::class.java, create(object : TypeToken<List<Int>>() {}.type).javaClass)
        assertEquals(LinkedHashSet::class.java, create(object : TypeToken<Set<Int>>() {}.type).javaClass)
        assertEquals(TreeSet::class.java, create(SortedSet::class.java).javaClass)
        assertEquals(ArrayDeque::class.java, create(java.util.Queue::class.java).javaClass)
        // Maps give LinkedHashMap for String and Int keys alike, SortedMap gives TreeMap, and the
        // concurrent interfaces give ConcurrentHashMap and ConcurrentSkipListMap.
        assertEquals(LinkedHashMap::class.java, create(object : TypeToken<Map<String, Int>>() {}.type).javaClass)
        assertEquals(LinkedHashMap::class.java, create(object : TypeToken<Map<Int, Int>>() {}.type).javaClass)
        assertEquals(TreeMap::class.java, create(SortedMap::class.java).javaClass)
        assertEquals(ConcurrentHashMap::class.java, create(ConcurrentMap::class.java).javaClass)
        assertEquals(ConcurrentSkipListMap::class.java, create(ConcurrentNavigableMap::class.java).javaClass)
        // Interfaces and abstract classes with no creator must fail with messages starting with
        // these texts.
        assertTrue(failure(Runnable::class.java)!!.startsWith("Interfaces can't be instantiated!"))
        assertTrue(failure(java.io.InputStream::class.java)!!.startsWith("Abstract classes can't be instantiated!"))
        // Unsafe allocation skips the constructor, so x keeps the JVM default 0.
        assertEquals(0, (create(NoDefault::class.java, true) as NoDefault).x)
        assertTrue(failure(NoDefault::class.java)!!.contains("usage of JDK Unsafe is disabled"))
    }

    @Test
    fun userDataSourceSupport() {
        // Each f0_2 value is checked in declaration order: the first three must count as
        // supported, the last two not.
        assertEquals(listOf(true, true, true, false, false), j8.f0_2.entries.map { r_2(n1_2(it, null), m8.m_2(null)).isSupportedUserDataSource() })
    }

    @Test
    fun gsonFactoryToString() {
        assertEquals("{a=1}", r_2(mapOf("a" to 1), false, listOf<Any>()).toString())
    }
}
