/*
 * Builds RenderNode and BoringLayout objects through static functions, each passing its arguments
 * unchanged to one platform constructor and returning the new instance; no state is kept between
 * calls, and a third overload takes nothing and does nothing.
 */
package androidx.compose.ui.text.android

import android.graphics.RenderNode
import android.text.BoringLayout
import android.text.Layout
import android.text.TextPaint
import android.text.TextUtils

object `Paint29$$ExternalSyntheticApiModelOutline0` {
    @JvmStatic
    fun m(name: String?): RenderNode {
        return RenderNode(name)
    }

    @JvmStatic
    fun m(
        source: CharSequence,
        paint: TextPaint,
        outerWidth: Int,
        align: Layout.Alignment,
        spacingMult: Float,
        spacingAdd: Float,
        metrics: BoringLayout.Metrics,
        includePad: Boolean,
        ellipsize: TextUtils.TruncateAt?,
        ellipsizedWidth: Int,
        useFallbackLineSpacing: Boolean
    ): BoringLayout {
        // Arguments reach the eleven-parameter BoringLayout constructor in declared order, so
        // metrics should already describe source as measured with paint.
        return BoringLayout(
            source,
            paint,
            outerWidth,
            align,
            spacingMult,
            spacingAdd,
            metrics,
            includePad,
            ellipsize,
            ellipsizedWidth,
            useFallbackLineSpacing
        )
    }

    // Intentionally empty.
    @JvmStatic
    fun m() {
    }
}
