// Stand-in for androidx.compose.ui.draw: clip as a rounded outline.
package androidx.compose.ui.draw

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.px

/**
 * Accepts only RoundedCornerShape; the real clip takes any Shape.
 */
fun Modifier.clip(shape: RoundedCornerShape) = then {
    clipToOutline = true
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) =
            outline.setRoundRect(0, 0, view.width, view.height, shape.size.px(view).toFloat())
    }
}
