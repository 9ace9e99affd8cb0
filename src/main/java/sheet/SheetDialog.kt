package sheet

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import insets.WindowInsetsSnapshot

class SheetDialog(@JvmField val sheetView: View, @JvmField val behavior: BottomSheetBehavior<*>) {
    @JvmField
    var insetsCallback: InsetsSheetCallback? = null
}

/** The sheet's callback for the insets it was last given. */
class InsetsSheetCallback(@JvmField val sheetView: View, @JvmField val insets: WindowInsetsSnapshot)
