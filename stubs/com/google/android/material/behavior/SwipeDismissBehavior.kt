// Stand-in for the Material Components SwipeDismissBehavior (the served library has none of these members).
package com.google.android.material.behavior

import android.view.View

open class SwipeDismissBehavior<V : View> {
    /** Start of the fade, as a fraction of the view's width. */
    @JvmField var e = 0f
    /** End of the fade, as a fraction of the view's width. */
    @JvmField var f = 0f
    /** The swipe direction. */
    @JvmField var c = 0
}
