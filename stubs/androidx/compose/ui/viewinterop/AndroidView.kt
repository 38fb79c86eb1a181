// Stand-in for androidx.compose.ui.viewinterop: the view that the factory returns.
package androidx.compose.ui.viewinterop

import android.content.Context
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.ViewNode

/**
 * No modifier or update, unlike the real AndroidView.
 */
@Composable
fun <T : View> AndroidView(factory: (Context) -> T) = ViewNode(factory)
