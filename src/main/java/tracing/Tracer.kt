package tracing

import ui.c0_2

/** Opens and closes a trace section through c0_2; every begin needs its end. */
object Tracer {
    @JvmStatic
    fun begin() = c0_2.u("sendPayload")

    @JvmStatic
    fun end() = c0_2.I()
}
