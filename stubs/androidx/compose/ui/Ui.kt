// Stand-in for androidx.compose.ui: modifiers as view settings, and the view node that the other stand-ins emit.
package androidx.compose.ui

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.compose.runtime.*

open class Modifier internal constructor(internal val ops: List<View.() -> Unit>) {
    // Here then takes a view action; the real then joins two Modifiers.
    internal fun then(op: View.() -> Unit) = Modifier(ops + op)

    companion object : Modifier(emptyList())
}

/** Alignments as view gravities. */
object Alignment {
    /**
     * Ints here; real Alignment values are objects.
     */
    const val CenterHorizontally = Gravity.CENTER_HORIZONTAL
    const val Top = Gravity.TOP
}

/** True for nodes at the root of setContent, whose window has a fixed size. */
internal val LocalRoot = staticCompositionLocalOf { false }

/** The context of the view tree; between applies the applier stands at its root. */
internal val hostContext: Context
    @Composable get() = (currentComposer.applier.current as View).context

@Composable
internal fun <T : View> ViewNode(
    factory: (Context) -> T, modifier: Modifier = Modifier, update: T.() -> Unit = {}, content: @Composable () -> Unit = {},
) {
    val context = hostContext
    ComposeNode<T, Applier<View>>(
        factory = { factory(context) },
        update = { reconcile { modifier.ops.forEach { it() }; update() } },
        content = { CompositionLocalProvider(LocalRoot provides false, content) },
    )
}
