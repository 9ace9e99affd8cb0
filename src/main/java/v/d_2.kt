package v

import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Layout params that carry the attached behavior. */
class d_2(width: Int, height: Int) : ViewGroup.MarginLayoutParams(width, height) {
    @JvmField
    var a: BottomSheetBehavior<*>? = null

    @JvmField
    var b = false
}
