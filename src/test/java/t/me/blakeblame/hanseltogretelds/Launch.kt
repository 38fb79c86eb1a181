/*
 * Asserts nothing: it passes whenever start() and the single-WebView lookup succeed, and prints
 * the URL to inspect.
 */
package t.me.blakeblame.hanseltogretelds

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The start: opens Inglis in Robolectric, the host, and prints what its WebView loaded. */
@RunWith(RobolectricTestRunner::class)
class Launch {
    @Test
    fun opens() = println("Inglis loaded " + shadowOf(start().webView).lastLoadedUrl)
}
