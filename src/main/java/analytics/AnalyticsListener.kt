/*
 * Declares a callback that receives an event bundle with a possibly null name.
 */
package analytics

import android.os.Bundle

interface AnalyticsListener {
    fun onEvent(bundle: Bundle, name: String?)
}
