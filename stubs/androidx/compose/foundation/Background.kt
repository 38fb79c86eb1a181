// Stand-in for androidx.compose.foundation: background as the view's colour.
package androidx.compose.foundation

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Takes no shape, unlike the real background.
 */
fun Modifier.background(color: Color) = then { setBackgroundColor(color.argb) }
