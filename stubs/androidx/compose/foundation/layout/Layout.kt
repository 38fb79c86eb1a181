// Stand-in for androidx.compose.foundation.layout: Box as FrameLayout, Column and Row as LinearLayout.
package androidx.compose.foundation.layout

import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.*
import androidx.compose.ui.unit.*

/** Arrangements as view gravities; LinearLayout has no space between its children, so they start at the left. */
object Arrangement {
    const val End = Gravity.END
    const val SpaceBetween = Gravity.START
}

object ColumnScope {
    /**
     * Takes a gravity Int where the real align takes an Alignment.Horizontal.
     */
    fun Modifier.align(alignment: Int) = then {
        layoutParams = LinearLayout.LayoutParams(layoutParams ?: ViewGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)).apply { gravity = alignment }
    }
}

class BoxWithConstraintsScope(val constraints: Constraints)

fun Modifier.padding(start: Dp = 0.dp, top: Dp = 0.dp, end: Dp = 0.dp, bottom: Dp = 0.dp) =
    then { setPaddingRelative(start.px(this), top.px(this), end.px(this), bottom.px(this)) }

/**
 * No fraction parameter, unlike the real fillMaxWidth.
 */
fun Modifier.fillMaxWidth() =
    then { layoutParams = (layoutParams ?: ViewGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)).apply { width = MATCH_PARENT } }

@Composable
fun Box(modifier: Modifier = Modifier, content: @Composable () -> Unit) = ViewNode(::FrameLayout, modifier, content = content)

@Composable
fun BoxWithConstraints(modifier: Modifier = Modifier, content: @Composable BoxWithConstraintsScope.() -> Unit) {
    // Both flags are true only at the root; real constraints come from measurement.
    val fixed = LocalRoot.current
    Box(modifier) { BoxWithConstraintsScope(Constraints(fixed, fixed)).content() }
}

@Composable
fun Column(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) =
    ViewNode({ LinearLayout(it).apply { orientation = LinearLayout.VERTICAL } }, modifier) { ColumnScope.content() }

@Composable
fun Row(
    modifier: Modifier = Modifier,
    horizontalArrangement: Int = Gravity.START,
    verticalAlignment: Int = Alignment.Top,
    content: @Composable () -> Unit,
) = ViewNode(::LinearLayout, modifier, { gravity = horizontalArrangement or verticalAlignment }, content)
