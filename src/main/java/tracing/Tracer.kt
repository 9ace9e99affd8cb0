package tracing

import android.os.Trace

/** Opens and closes an Android trace section; every begin needs its end. */
object Tracer {
    @JvmStatic
    fun begin() = Trace.beginSection("sendPayload")

    @JvmStatic
    fun end() = Trace.endSection()
}
