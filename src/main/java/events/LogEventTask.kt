/*
 * Sends one app event, with its name and parameters, to the sender reached through the
 * dispatcher's target.
 */
package events

import android.os.Bundle
import app.dispatch.TaggedDispatcher
import com.google.android.gms.measurement.internal.zzfr
import com.google.android.gms.measurement.internal.zzkt

/** Hands one app event to the measurement SDK's event sender. */
class LogEventTask(private val dispatcher: TaggedDispatcher, private val name: String?, private val params: Bundle?) : Runnable {
    override fun run() {
        // A null field ends the run without sending.
        val measurement = (dispatcher.target as zzkt).l ?: return
        val eventSender = measurement.p
        zzfr.h(eventSender)
        // Null params become an empty Bundle.
        eventSender.x(System.currentTimeMillis(), params ?: Bundle(), "app", name)
    }
}
