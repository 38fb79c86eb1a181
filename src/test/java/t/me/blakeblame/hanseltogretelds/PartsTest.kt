/*
 * Tests the parts Inglis is built from, each apart from the activity: WebCli's asset serving,
 * WebChr's video poster, the Webber composable driven by a WebState, and Outline's m overloads.
 * WebCli gets fake requests built with a dynamic proxy. Webber is hosted in a plain
 * ComponentActivity, with callbacks that record its creation and disposal.
 */
package t.me.blakeblame.hanseltogretelds

import android.graphics.Bitmap
import android.net.Uri
import android.text.*
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.*
import androidx.compose.ui.text.android.`Paint29$$ExternalSyntheticApiModelOutline0` as Outline
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class PartsTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Every proxy method returns the parsed Uri, so getUrl works, but a call expecting another
     * return type would throw; WebCli must read only the URL. Each call also builds a fresh
     * WebView.
     */
    private fun WebCli.answer(url: String) = shouldInterceptRequest(WebView(context), Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { _, _, _ ->
        Uri.parse(url)
    } as WebResourceRequest)

    @Test
    fun assetsAreServedUnderTheLocalAddressOnly() {
        val client = WebCli(context)
        // START answers with the bundled index.html, typed as HTML.
        val page = client.answer(START)!!
        assertEquals("text/html", page.mimeType)
        assertArrayEquals(context.assets.open("index.html").readBytes(), page.data.readBytes())
        // A missing asset under the local address still gets a response, with null data; a foreign
        // host, or a local path outside assets, gets null so the WebView loads it itself.
        assertNull(client.answer("https://127.0.0.1:4404/assets/missing.js")!!.data)
        assertNull(client.answer("https://example.org/assets/index.html"))
        assertNull(client.answer("https://127.0.0.1:4404/index.html"))
    }

    @Test
    fun videosGetABlankPoster() {
        val poster = WebChr().defaultVideoPoster!!
        // The poster must be a real 10 by 10 ARGB_8888 bitmap.
        assertEquals(listOf(10, 10, Bitmap.Config.ARGB_8888), listOf(poster.width, poster.height, poster.config))
    }

    @Test
    fun webberFollowsItsState() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val state = WebState(WebContent("a.html"))
        // Snapshot state, so setting it to false recomposes without Webber and disposes of it.
        var shown by mutableStateOf(true)
        var made: WebView? = null
        var created: Any? = null
        var disposed: WebView? = null
        activity.setContent {
            if (shown) Webber(
                state = state,
                onCreated = { created = it to shadowOf(it).webViewClient },
                onDispose = { disposed = it },
                factory = { WebView(this).also { made = it } },
            )
        }
        idle()
        val web = made!!
        // onCreated gets the factory's view before any WebViewClient is set on it.
        assertEquals(web to null, created)
        assertEquals(listOf("a.html", "a.html"), listOf(shadowOf(web).lastLoadedUrl, state.lastLoadedUrl))

        // Replacing content must trigger a new load that carries its headers and updates
        // lastLoadedUrl.
        state.content = WebContent("b.html", mapOf("X-Level" to "2"))
        idle()
        assertEquals(listOf("b.html", "b.html"), listOf(shadowOf(web).lastLoadedUrl, state.lastLoadedUrl))
        assertEquals(mapOf("X-Level" to "2"), shadowOf(web).lastAdditionalHttpHeaders)

        shown = false
        idle()
        // onDispose must receive the same instance the factory made.
        assertTrue(web === disposed)
    }

    @Test
    fun apiOutlineMakesNodesAndLayouts() {
        // Exercises the three m overloads; only the layout result is checked, for its text and its
        // width of 120.
        Outline.m("text")
        val metrics = BoringLayout.Metrics().apply { width = 40 }
        val layout = Outline.m("Hansel", TextPaint(), 120, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, metrics, false, null, 120, false)
        assertEquals("Hansel" to 120, layout.text.toString() to layout.width)
        Outline.m()
    }
}
