// Stand-in for androidx.activity.compose: a plain renderer of composables as Android views, on the real Compose runtime.
package androidx.activity.compose

import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.compose.runtime.*
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.LocalRoot
import androidx.compose.ui.hostContext
import kotlinx.coroutines.*

@Composable
fun BackHandler(enabled: Boolean = true, onBack: () -> Unit) {
    // The real BackHandler gets its dispatcher from a composition local, not from a cast of the
    // host context.
    val activity = hostContext as ComponentActivity
    val isEnabled by rememberUpdatedState(enabled)
    val currentOnBack by rememberUpdatedState(onBack)
    DisposableEffect(activity) {
        val handler = { isEnabled.also { if (it) currentOnBack() } }
        activity.backHandlers += handler
        onDispose { activity.backHandlers -= handler }
    }
}

// One write observer for the process.
private var observingWrites = false

/**
 * The real setContent hosts a ComposeView; here composables become plain views inside a
 * FrameLayout.
 */
fun ComponentActivity.setContent(content: @Composable () -> Unit) {
    val root = FrameLayout(this).also(::setContentView)
    // The frame clock runs each frame at once; all work happens on the main thread.
    val main = Dispatchers.Main + object : MonotonicFrameClock {
        override suspend fun <R> withFrameNanos(onFrame: (Long) -> R) = onFrame(System.nanoTime())
    }
    val recomposer = Recomposer(main)
    CoroutineScope(main).launch { recomposer.runRecomposeAndApplyChanges() }
    if (!observingWrites) {
        observingWrites = true
        val handler = Handler(mainLooper)
        Snapshot.registerGlobalWriteObserver { handler.post(Snapshot::sendApplyNotifications) }
    }
    Composition(ViewApplier(root), recomposer).setContent { CompositionLocalProvider(LocalRoot provides true, content) }
}

private class ViewApplier(root: ViewGroup) : AbstractApplier<View>(root) {
    private val group get() = current as ViewGroup

    override fun insertTopDown(index: Int, instance: View) {}

    override fun insertBottomUp(index: Int, instance: View) = group.addView(instance, index)

    override fun remove(index: Int, count: Int) = group.removeViews(index, count)

    override fun move(from: Int, to: Int, count: Int) {
        val moved = List(count) { group.getChildAt(from).also { group.removeViewAt(from) } }
        moved.forEachIndexed { i, view -> group.addView(view, (if (from > to) to else to - count) + i) }
    }

    override fun onClear() = (root as ViewGroup).removeAllViews()
}
