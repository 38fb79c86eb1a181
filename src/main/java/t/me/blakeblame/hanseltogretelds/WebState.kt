/*
 * Compose-observable holder for the content to load and the last loaded URL, which only this
 * module can set.
 */
package t.me.blakeblame.hanseltogretelds

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class WebState(
    webContent: WebContent
) {
    var content by mutableStateOf(webContent)

    /** The URL last loaded by the WebView. */
    var lastLoadedUrl: String? by mutableStateOf(null)
        internal set
}
