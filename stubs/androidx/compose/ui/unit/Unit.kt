// Stand-in for androidx.compose.ui.unit: dp, sp and the constraints that BoxWithConstraints reports.
package androidx.compose.ui.unit

import android.view.View
import kotlin.math.roundToInt

class Dp(val value: Float)

val Int.dp get() = Dp(toFloat())

internal fun Dp.px(view: View) = (value * view.resources.displayMetrics.density).roundToInt()

class TextUnit(val value: Float)

val Int.sp get() = TextUnit(toFloat())

/**
 * Only two flags; real Constraints carry minimum and maximum sizes.
 */
class Constraints(val hasFixedWidth: Boolean, val hasFixedHeight: Boolean)
