/*
 * Begins and ends Android trace sections, and logs printf-style formatted messages at error level
 * under tag c0_2.
 */
package ui

import android.os.Trace
import android.util.Log

object c0_2 {
    @JvmStatic
    fun u(name: String) = Trace.beginSection(name)

    @JvmStatic
    fun I() = Trace.endSection()

    @JvmStatic
    fun L(format: String, vararg args: Any?) {
        Log.e("c0_2", String.format(format, *args))
    }
}
