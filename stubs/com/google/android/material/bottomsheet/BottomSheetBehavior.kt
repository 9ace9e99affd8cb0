// Stand-in for the Material Components BottomSheetBehavior (the served library has none of these members).
package com.google.android.material.bottomsheet

import android.view.View
import android.view.ViewGroup

open class BottomSheetBehavior<V : View> {
    /** The sheet's callbacks. */
    @JvmField val T = ArrayList<Any?>()
    @JvmField var params: ViewGroup.LayoutParams? = null
    @JvmField var peekHeight: Int? = null
    @JvmField var isDraggable = true
    @JvmField var skipCollapsed = false

    /** Attached to the layout params. */
    fun c(params: ViewGroup.LayoutParams) { this.params = params }

    /** Detached from its layout params. */
    fun e() { params = null }
}
