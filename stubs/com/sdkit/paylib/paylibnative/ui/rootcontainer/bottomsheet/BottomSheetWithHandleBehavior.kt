// Stand-in for the SDKit paylib sheet behavior with a drag handle (not served by any registry).
package com.sdkit.paylib.paylibnative.ui.rootcontainer.bottomsheet

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetWithHandleBehavior<V : View> : BottomSheetBehavior<V>()
