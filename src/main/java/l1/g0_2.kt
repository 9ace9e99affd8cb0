/*
 * Keeps the connected state from e's onAvailable and onLost calls in b and tells the listener only
 * on a change.
 */
package l1

import android.net.ConnectivityManager
import android.net.Network
import com.bumptech.glide.manager.b
import h4.g_2

/** Watches the default network and tells listener when being connected changes. */
class g0_2(@JvmField val d: g_2, private val listener: b) {
    @JvmField
    var b = false

    @JvmField
    val e: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = update(true)

        override fun onLost(network: Network) = update(false)
    }

    private fun update(connected: Boolean) {
        // Compared before assigning, so repeated onLost reports once; b starts false, so a first
        // onAvailable reports true.
        val changed = b != connected
        b = connected
        if (changed) {
            listener.a(connected)
        }
    }
}
