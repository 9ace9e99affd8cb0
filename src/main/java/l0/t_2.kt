/*
 * Declares an interface with one method taking a View and returning Boolean.
 */
package l0

import android.view.View

interface t_2 {
    fun c(view: View): Boolean
}
