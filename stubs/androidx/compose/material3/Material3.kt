// Stand-in for androidx.compose.material3: Text as TextView, TextButton as a clickable frame.
package androidx.compose.material3

import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.ViewNode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Colour defaults to black; the real Text takes it from the theme.
 */
@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color(0xFF000000),
    fontSize: TextUnit = 14.sp,
    fontWeight: Int = Typeface.NORMAL,
    overflow: TextUtils.TruncateAt? = null,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
) = ViewNode(::TextView, modifier, {
    this.text = text
    setTextColor(color.argb)
    setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize.value)
    setTypeface(null, fontWeight)
    ellipsize = overflow
    setHorizontallyScrolling(!softWrap)
    this.maxLines = maxLines
})

/**
 * No modifier, enabled flag or padding, unlike the real TextButton.
 */
@Composable
fun TextButton(onClick: () -> Unit, content: @Composable () -> Unit) =
    ViewNode(::FrameLayout, Modifier, { setOnClickListener { onClick() } }, content)
