/*
 * Exercises TaggedDispatcher by building it around a different target in each test and reading the
 * effect back from that target or its collaborators. Most constructors also take an int, which the
 * then test shows can change the outcome of the same call. Executors are drained and the main
 * looper idled before asserting, so each check sees finished work.
 */
package app.dispatch

import adcache.AdCache
import ads.AdSlot
import adtask.AdLoadRequest
import android.app.ActivityManager
import android.os.Bundle
import android.os.Looper
import android.os.Process
import android.view.View
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.measurement.internal.zzfo
import com.google.android.gms.measurement.internal.zzfr
import com.google.android.gms.measurement.internal.zzkc
import com.google.android.gms.measurement.internal.zzkt
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.JsonIOException
import com.google.gson.reflect.TypeToken
import com.yandex.metrica.impl.interact.CellularNetworkInfo
import com.yandex.metrica.impl.ob.Kj
import com.yandex.metrica.impl.ob.Mj
import crashlog.BreadcrumbWriter
import crashlog.CrashController
import crashlog.CrashCore
import defaults.Placeholders
import entries.Entry
import forwarding.ForwardingTarget
import headers.HeaderListBuilder
import insets.WindowInsetsSnapshot
import interstitial.LoadedInterstitial
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTrace
import pool.IdlePool
import records.DataRecord
import rewarded.LoadedRewarded
import rewarded.RewardListener
import rewarded.RewardedLoader
import rpc.Headers
import rpc.Payload
import scheduling.Scheduler
import sheet.SheetDialog
import transport.ClientStream
import transport.MethodDescriptor
import updates.Update
import java.util.EnumSet
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TaggedDispatcherTest {
    /**
     * Its initializer always throws, so the Gson test can check how a failing constructor is
     * wrapped.
     */
    class Boom {
        init {
            throw IllegalStateException("boom")
        }
    }

    /**
     * Presets a to old, runs the dispatcher on Mj(info) and returns a, so old means nothing was
     * written.
     */
    private fun cellular(info: Kj?): String {
        val target = CellularNetworkInfo().apply { a = "old" }
        TaggedDispatcher(target, 0).a(Mj(info))
        return target.a
    }

    @Test
    fun cellularInfoJoinsNonEmptyFields() {
        // The empty string and nulls are dropped, leaving network_type and lac joined by &, in
        // either order; a null info must leave old in place.
        assertTrue(cellular(Kj("LTE", "", null, null, null, 12, null)) in setOf("network_type=LTE&lac=12", "lac=12&network_type=LTE"))
        assertEquals("old", cellular(null))
    }

    /**
     * Expects each forwarding call on the dispatcher built through b_2 to arrive at target with
     * the same arguments and in the same order.
     */
    @Test
    fun forwardingReachesOwnersTarget() {
        val calls = mutableListOf<Any>()
        val entry = Entry()
        val target = object : ForwardingTarget {
            override fun openRecord(record: DataRecord) { calls.addAll(listOf("open", record)) }
            override fun applyUpdate(update: Update) { calls.addAll(listOf("apply", update)) }
            override fun closeRecord(record: DataRecord) { calls.addAll(listOf("close", record)) }
            override fun entryAt(i: Int): Entry? = if (i == 4) entry else null
            override fun sendValue(i: Int, payload: Payload) { calls.addAll(listOf("send", i, payload)) }
            override fun receiveValue(i: Int, payload: Payload) { calls.addAll(listOf("receive", i, payload)) }
        }
        val d = TaggedDispatcher(android.support.v4.media.b_2(target))
        val record = DataRecord(); val update = Update(); val payload = Payload()
        d.openRecord(record); d.applyUpdate(update); d.closeRecord(record)
        d.sendValue(1, payload); d.receiveValue(2, payload)
        assertEquals(listOf("open", record, "apply", update, "close", record, "send", 1, payload, "receive", 2, payload), calls)
        assertSame(entry, d.entryAt(4))
    }

    @Test
    fun gsonConstructors() {
        // The anonymous TypeToken keeps EnumSet<TimeUnit>, so kind 16 can build an empty set.
        assertEquals(EnumSet.noneOf(TimeUnit::class.java), TaggedDispatcher(object : TypeToken<EnumSet<TimeUnit>>() {}.type, 16).construct())
        // Raw EnumSet and EnumSet<*> lack a concrete element type, so each must throw
        // JsonIOException.
        for (type in listOf(EnumSet::class.java, object : TypeToken<EnumSet<*>>() {}.type)) {
            try {
                TaggedDispatcher(type, 16).construct()
                fail()
            } catch (e: JsonIOException) {
                assertTrue(e.message!!.startsWith("Invalid EnumSet type: "))
            }
        }
        try {
            // Kind 17 runs Boom's constructor; the error must name it and keep boom as cause.
            TaggedDispatcher(Boom::class.java.getDeclaredConstructor(), 17).construct()
            fail()
        } catch (e: RuntimeException) {
            assertEquals("Failed to invoke constructor 'app.dispatch.TaggedDispatcherTest\$Boom()' with no args", e.message)
            assertEquals("boom", e.cause!!.message)
        }
    }

    /**
     * An event before any handler registers must be dropped; one after must become exactly one log
     * line.
     */
    @Test
    fun breadcrumbsReachCrashLogOnceRegistered() {
        val worker = Executors.newSingleThreadExecutor()
        val controller = CrashController(worker)
        val d = TaggedDispatcher(0, 0)
        d.onEvent(Bundle(), "dropped")
        // The start time lies 5000 ms in the past, so the recorded offset should be at least 5000.
        d.registerHandler(BreadcrumbWriter(CrashCore(System.currentTimeMillis() - 5000, controller)))
        d.onEvent(Bundle().apply { putString("k", "v") }, "ev")
        // Writes may be queued on the worker, so it is shut down and awaited before the log is
        // read.
        worker.shutdown()
        worker.awaitTermination(5, TimeUnit.SECONDS)
        val (offset, line) = controller.log.single()
        // The expected line is a marker prefix followed by JSON with the event name and the
        // bundle's k=v pair as parameters.
        assertEquals("\$A\$:{\"name\":\"ev\",\"parameters\":{\"k\":\"v\"}}", line)
        assertTrue(offset in 5000..60000)
    }

    /**
     * For kind 0, then must copy a task's outcome into the bridge's source: its result, its
     * exception, or a CancellationException when cancelled.
     */
    @Test
    fun taskBridgeCompletesSource() {
        val ok = TaskBridge(TaskCompletionSource())
        TaggedDispatcher(ok, 0).then(Tasks.forResult<Any?>(5))
        assertEquals(5, ok.completion.task.result)
        val failed = TaskBridge(TaskCompletionSource())
        val error = IllegalStateException("no")
        TaggedDispatcher(failed, 0).then(Tasks.forException<Any?>(error))
        assertSame(error, failed.completion.task.exception)
        val cancelled = TaskBridge(TaskCompletionSource())
        TaggedDispatcher(cancelled, 0).then(Tasks.forCanceled<Any?>())
        assertTrue(cancelled.completion.task.exception is CancellationException)
        val pending = TaskBridge(TaskCompletionSource())
        // The same completed task with kind 10 must leave the source incomplete, so the int
        // changes what then does.
        TaggedDispatcher(pending, 10).then(Tasks.forResult<Any?>(5))
        assertFalse(pending.completion.task.isComplete)
        assertEquals(true, TaggedDispatcher(0, 0).then(null as Void?).result)
    }

    /**
     * For success, failure and cancel, the dispatcher as all three listeners must count down its
     * LatchOwner latch.
     */
    @Test
    fun latchReleasedBySuccessFailureOrCancel() {
        for (outcome in 0..2) {
            val d = TaggedDispatcher(LatchOwner())
            val cancellation = CancellationTokenSource()
            val source = TaskCompletionSource<Any?>(cancellation.token)
            source.task.addOnSuccessListener(d).addOnFailureListener(d).addOnCanceledListener(d)
            when (outcome) {
                0 -> source.setResult(1)
                1 -> source.setException(Exception())
                else -> cancellation.cancel()
            }
            // Task listeners without an executor run on the main thread, so the main looper is
            // idled before waiting.
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue((d.target as CountDownLatch).await(1, TimeUnit.SECONDS))
        }
    }

    /**
     * A named event must reach the sender with the same Bundle, while the two empty-name calls
     * send nothing and log one AppId error.
     */
    @Test
    fun logEventGoesThroughSchedulerToSender() {
        val worker = Executors.newSingleThreadExecutor()
        val measurement = zzfr()
        val d = TaggedDispatcher(zzkt(measurement, zzfo(worker)), 0)
        val params = Bundle()
        d.logEvent("ev", params)
        d.logEvent("", params)
        TaggedDispatcher(zzkt(null, zzfo(worker)), 0).logEvent("", params)
        worker.shutdown()
        worker.awaitTermination(5, TimeUnit.SECONDS)
        assertEquals(listOf("ev" to params), measurement.p.events)
        assertEquals(listOf("AppId not known when logging event: _err"), measurement.i.f.lines)
    }

    /**
     * A first start writes times, session id and _s; a start one second later only moves
     * lastActiveTime; startSession then adds _s and _ssr.
     */
    @Test
    fun dueSessionStarts() {
        val measurement = zzfr()
        val d = TaggedDispatcher(zzkc(measurement), 0)
        val now = 1_234_567_000L
        d.handleSessionStart(now, true)
        val prefs = measurement.h
        assertEquals(now, prefs.lastActiveTime.get())
        // Session ids are seconds: now 1_234_567_000 ms gives id 1_234_567, stored both in prefs
        // and as the _sid property.
        assertEquals(now / 1000, prefs.currentSessionId.get())
        assertFalse(prefs.sessionPending.get())
        assertEquals(now / 1000, measurement.p.properties["_sid"])
        val (name, bundle) = measurement.p.events.single()
        assertEquals("_s", name)
        assertEquals(now / 1000, bundle.getLong("_sid"))
        // _aib is 1 after this call with true; the later startSession with false must send no _aib
        // at all.
        assertEquals(1L, bundle.getLong("_aib"))
        assertEquals(1, measurement.n().resets)

        // Only 1000 ms after the last activity, no event may be added, though lastActiveTime still
        // advances.
        d.handleSessionStart(now + 1000, true)
        assertEquals(1, measurement.p.events.size)
        assertEquals(now + 1000, prefs.lastActiveTime.get())

        prefs.ffrValue.set("f")
        d.startSession(now + 2000, false)
        assertEquals(listOf("_s", "_s", "_ssr"), measurement.p.events.map { it.first })
        assertFalse(measurement.p.events[1].second.containsKey("_aib"))
        assertEquals("f", measurement.p.events[2].second.getString("_ffr"))
    }

    /**
     * With zzfr(false) a session start must write nothing: lastActiveTime stays 0 and no events
     * are sent.
     */
    @Test
    fun disabledMeasurementWritesNothing() {
        val measurement = zzfr(false)
        TaggedDispatcher(zzkc(measurement), 0).startSession(5000, true)
        assertEquals(0L, measurement.h.lastActiveTime.get())
        assertTrue(measurement.p.events.isEmpty())
    }

    /**
     * The process is set to importance 400, IMPORTANCE_CACHED, then 100, IMPORTANCE_FOREGROUND;
     * only the foreground case sends _s, the other leaves the session pending.
     */
    @Test
    fun foregroundCheckStartsSessionOnlyInForeground() {
        val activityManager = RuntimeEnvironment.getApplication().getSystemService(ActivityManager::class.java)
        for (importance in listOf(400, 100)) {
            shadowOf(activityManager).setProcesses(listOf(ActivityManager.RunningAppProcessInfo().also {
                it.pid = Process.myPid()
                it.importance = importance
            }))
            val measurement = zzfr()
            TaggedDispatcher(zzkc(measurement), 0).checkForegroundSession()
            assertTrue(measurement.h.sessionPending.get() == (importance != 100))
            assertEquals(if (importance == 100) listOf("_s") else listOf(), measurement.p.events.map { it.first })
        }
    }

    /**
     * Without payload the path is slash plus method name and GET stays off; with bytes the encoded
     * payload follows ? and GET turns on.
     */
    @Test
    fun sendPayloadBuildsPathAndClosesTrace() {
        val plain = ClientStream(MethodDescriptor("svc/M"))
        TaggedDispatcher(plain, 0).sendPayload(Headers(), null)
        assertEquals("/svc/M", plain.state.path)
        assertFalse(plain.useGet)
        val get = ClientStream(MethodDescriptor("svc/M"))
        val d = TaggedDispatcher(get, 0)
        d.sendPayload(Headers(), byteArrayOf(1, 2, 3))
        assertEquals("/svc/M?AQID", get.state.path)
        assertTrue(get.useGet)
        try {
            d.sendPayload(Headers(), null)
            fail()
        } catch (e: IllegalStateException) {
            // The repeated send must throw, yet leave no trace section open.
            assertTrue(ShadowTrace.getCurrentSections().isEmpty())
        }
    }

    @Test
    fun rewardReachesLoadersListener() {
        var rewards = 0
        TaggedDispatcher(RewardedLoader(object : RewardListener {
            override fun onUserEarnedReward() { rewards++ }
        }), 0).onUserEarnedReward(RewardItem())
        assertEquals(1, rewards)
    }

    /**
     * onApplyInsets must return its input, and a second call must replace, not add, the stored
     * callback.
     */
    @Test
    fun sheetKeepsOneInsetsCallback() {
        val dialog = SheetDialog(View(RuntimeEnvironment.getApplication()), BottomSheetBehavior<View>())
        val d = TaggedDispatcher(dialog, 0)
        val first = WindowInsetsSnapshot()
        assertSame(first, d.onApplyInsets(dialog.sheetView, first))
        val second = WindowInsetsSnapshot()
        d.onApplyInsets(dialog.sheetView, second)
        assertSame(second, dialog.insetsCallback!!.insets)
        assertEquals(listOf(dialog.insetsCallback), dialog.behavior.T)
    }

    /**
     * Values alternate name and value; the unpaired trailing c has no value, so only two lines
     * print, each ending in a newline.
     */
    @Test
    fun headerDumpDropsUnpairedLast() {
        val builder = HeaderListBuilder().apply { values += listOf("a", "1", "b", "2", "c") }
        assertEquals("a: 1\nb: 2\n", TaggedDispatcher(builder).toString())
    }

    /**
     * Each request must store its ad in the cache under its slot key, whether built with kind 20
     * or 0.
     */
    @Test
    fun loadedAdIsCachedBySlot() {
        val cache = AdCache()
        val rewarded = LoadedRewarded()
        val interstitial = LoadedInterstitial()
        TaggedDispatcher(AdLoadRequest(cache, AdSlot("r"), rewarded), 20).onAdLoaded()
        TaggedDispatcher(AdLoadRequest(cache, AdSlot("i"), interstitial), 0).onAdLoaded()
        assertEquals(mapOf("r" to rewarded, "i" to interstitial), cache.loaded)
    }

    @Test
    fun swipeSetup() {
        val behavior = SwipeDismissBehavior<View>()
        TaggedDispatcher(behavior)
        assertEquals(0.1f, behavior.e)
        assertEquals(0.6f, behavior.f)
        assertEquals(0, behavior.c)
    }

    /**
     * Single-argument constructors pick default targets: TimeUnit an IdlePool on the shared
     * scheduler, 28 minutes, 3 NONE, 15 a latch of 1.
     */
    @Test
    fun initialTargets() {
        val pool = TaggedDispatcher(TimeUnit.SECONDS).target as IdlePool
        assertSame(Scheduler.shared, pool.scheduler)
        assertEquals(TimeUnit.SECONDS, pool.keepAliveUnit)
        assertEquals(TimeUnit.MINUTES, (TaggedDispatcher(28).target as IdlePool).keepAliveUnit)
        assertSame(Placeholders.NONE, TaggedDispatcher(3).target)
        assertEquals(1L, (TaggedDispatcher(15).target as CountDownLatch).count)
    }
}
