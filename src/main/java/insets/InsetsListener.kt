/*
 * Declares a callback that maps a view's insets snapshot to a result snapshot.
 */
package insets

import android.view.View

interface InsetsListener {
    fun onApplyInsets(view: View, insets: WindowInsetsSnapshot): WindowInsetsSnapshot
}

class WindowInsetsSnapshot
