/*
 * Robolectric tests that drive the Inglis activity the way a user and its page would. Each test
 * builds the activity through its full lifecycle and idles the main looper so posted work has run.
 * It then finds the WebView and text labels by walking the decor view tree. Page-side calls go
 * straight to the JSI object registered under "appJsInterface", as page script would make them.
 * Back presses and clicks idle the looper too, so each assertion sees the dialogs the last action
 * produced.
 */
package t.me.blakeblame.hanseltogretelds

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Runs every task queued on the main looper, so work the activity posted has happened before the
 * next assertion.
 */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/**
 * setup() creates, starts and resumes a new Inglis; idling afterwards lets work posted during
 * startup finish.
 */
fun start() = Robolectric.buildActivity(Inglis::class.java).setup().also { idle() }.get()

/**
 * Depth-first with the parent first, then each child's subtree in index order; a view that is not
 * a group yields just itself.
 */
fun View.tree(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).tree() } } ?: listOf())

/**
 * single() fails the test if the window holds no WebView or more than one.
 */
val Activity.webView get() = window.decorView.tree().filterIsInstance<WebView>().single()

val Activity.labels get() = window.decorView.tree().filterIsInstance<TextView>()

/**
 * Label texts in tree order, which the list assertions below rely on.
 */
val Activity.texts get() = labels.map { it.text.toString() }

/** The JSI that the running Inglis registered on its WebView. */
internal val Inglis.jsi get() = shadowOf(webView).getJavascriptInterface("appJsInterface") as JSI

@RunWith(RobolectricTestRunner::class)
class InglisTest {
    private fun Inglis.back() = onBackPressed().also { idle() }

    /**
     * Clicks the parent of the one label with this text, because the click listener sits on the
     * frame around the TextView; fails if the text is missing or appears twice.
     */
    private fun Inglis.click(label: String) = (labels.single { it.text == label }.parent as View).performClick().also { idle() }

    @Test
    fun launcherStartsInglisWithThePageAndItsBridge() {
        val inglis = start()
        assertEquals(Inglis::class.java.name, inglis.packageManager.getLaunchIntentForPackage(inglis.packageName)!!.component!!.className)
        val web = shadowOf(inglis.webView)
        assertEquals(START, web.lastLoadedUrl)
        assertTrue(inglis.webView.settings.javaScriptEnabled && inglis.webView.settings.domStorageEnabled)
        assertTrue(web.webChromeClient is WebChr && web.webViewClient is WebCli && inglis.jsi is JSI)
    }

    @Test
    fun pageStorageOutlivesTheActivity() {
        val first = Robolectric.buildActivity(Inglis::class.java).setup().also { idle() }
        first.get().jsi.run {
            setStorage("level", "3")
            setStorage("coins", "40")
            setStorage(null, "x")
            setStorage("lost", null)
        }
        // The first activity is fully torn down, so the second one can only read what was
        // persisted.
        first.pause().stop().destroy()
        val inglis = start()
        inglis.jsi.run {
            // Values survive the restart, a null value leaves its key unset, and null or empty
            // keys read as an empty string rather than the "x" written under null.
            assertEquals(listOf("3", "40", null, "", ""), listOf(getStorage("level"), getStorage("coins"), getStorage("lost"), getStorage(null), getStorage("")))
            removeItem("level")
            removeItem(null)
            assertEquals(listOf(null, "40"), listOf(getStorage("level"), getStorage("coins")))
        }
        shadowOf(inglis.webView).webViewClient.onPageStarted(inglis.webView, START, null)
        // Starting a page load must inject script that routes localStorage reads through the
        // bridge.
        assertTrue(shadowOf(inglis.webView).lastEvaluatedJavascript.contains("Storage.prototype.getItem=function(k){return appJsInterface.getStorage(k);}"))
    }

    @Test
    fun pageClosesOrAsksToExit() {
        val inglis = start()
        inglis.jsi.close()
        idle()
        // close() only asks, so a confirmation shows and the activity keeps running; finishGame()
        // finishes it directly.
        assertTrue("Вы уверены, что хотите выйти?" in inglis.texts && !inglis.isFinishing)
        inglis.jsi.finishGame()
        assertTrue(inglis.isFinishing)
    }

    @Test
    fun pageOpensLinks() {
        val inglis = start()
        inglis.jsi.openUrl("https://example.org/news")
        val started = shadowOf(inglis).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://example.org/news", started.action to started.dataString)
    }

    @Test
    fun backKeyDialogs() {
        val inglis = start()
        inglis.back()
        // On the start page the back key opens the exit dialog, and its labels appear in exactly
        // this order.
        assertEquals(listOf("Закрыть", "Вы уверены, что хотите выйти?", "МЕНЮ", "НЕТ", "ДА"), inglis.texts)
        // toInt keeps the ARGB bit pattern, so the literal compares with the Int colour TextView
        // reports.
        assertEquals(0xFFF90043.toInt(), inglis.labels.single { it.text == "НЕТ" }.currentTextColor)
        inglis.click("НЕТ")
        assertTrue(inglis.texts.isEmpty())

        // Off the start page, МЕНЮ asks to return; НЕТ keeps the current page, while ДА reloads
        // START without finishing.
        inglis.webView.loadUrl("level2.html")
        inglis.back()
        inglis.click("МЕНЮ")
        assertEquals(listOf("Вернуться в главное меню?", "НЕТ", "ДА"), inglis.texts)
        inglis.click("НЕТ")
        assertTrue(inglis.texts.isEmpty() && shadowOf(inglis.webView).lastLoadedUrl == "level2.html")

        inglis.back()
        inglis.click("МЕНЮ")
        inglis.click("ДА")
        assertTrue(inglis.texts.isEmpty() && shadowOf(inglis.webView).lastLoadedUrl == START && !inglis.isFinishing)

        // From the exit dialog, ДА finishes the activity.
        inglis.back()
        inglis.click("ДА")
        assertTrue(inglis.isFinishing)
    }
}
