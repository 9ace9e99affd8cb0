package lc

import android.view.View
import com.bumptech.glide.manager.r_2
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Applies the sheet options to a behavior: peek height, dragging and skipping the collapsed state. */
class d_2(
    @Suppress("UNUSED_PARAMETER") owner: r_2,
    private val peekHeight: Int?,
    @Suppress("UNUSED_PARAMETER") view: View,
    @Suppress("UNUSED_PARAMETER") withHandle: Boolean,
    private val draggable: Boolean,
    private val skipCollapsed: Boolean
) : (BottomSheetBehavior<*>) -> Unit {
    override fun invoke(behavior: BottomSheetBehavior<*>) {
        if (peekHeight != null) {
            behavior.peekHeight = peekHeight
        }
        behavior.isDraggable = draggable
        behavior.skipCollapsed = skipCollapsed
    }
}
