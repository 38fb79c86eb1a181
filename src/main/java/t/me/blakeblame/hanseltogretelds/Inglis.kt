/*
 * Shows a web game page in a WebView inside Compose and draws yes/no dialogs over it. Inglis sets
 * its content to Webber, whose AndroidView builds the WebView once and passes it to onCreated;
 * there the activity enables JavaScript and DOM storage, attaches JSI and keeps the view. Webber
 * then loads each WebContent from its WebState into that view. Back presses set the shared dialog
 * state to "Exit", and that state picks which dialog is drawn. The menu choice reloads the start
 * page through the stored view.
 */
package t.me.blakeblame.hanseltogretelds

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView

internal const val START = "https://127.0.0.1:4404/assets/index.html"

/** The game's page in a WebView, with the exit and main-menu dialogs over it. */
class Inglis : ComponentActivity() {
    /**
     * Compose state, so assigning it recomposes the content. Null shows no dialog, "Exit" and
     * "Menu" pick a dialog in the when below, and any other string shows none.
     */
    private var dialog by mutableStateOf<String?>(null)
    /**
     * Assigned in onCreated once AndroidView builds the view; while null, the menu's reload call
     * is skipped.
     */
    private var webView: WebView? = null
    /**
     * Fetched again on each access; MODE_PRIVATE keeps the file to this app.
     */
    private val storage get() = getSharedPreferences("storage", MODE_PRIVATE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // With handleBack true, back presses open the exit dialog instead of closing the
            // activity. The onCreated lambda runs before Webber sets the layout params and
            // clients.
            Webber(handleBack = true, onBack = ::finishGame, onCreated = {
                it.settings.javaScriptEnabled = true
                it.settings.domStorageEnabled = true
                it.addJavascriptInterface(JSI(this), "appJsInterface")
                webView = it
            })
            // Emitted after Webber, so the dialog is drawn above the page. The menu's yes clears
            // the dialog and calls loadUrl on the view directly, bypassing WebState.
            when (dialog) {
                "Exit" -> ExitDialog(onMenu = { dialog = "Menu" }, onNo = { dialog = null }, onYes = ::fin)
                "Menu" -> MenuDialog(onNo = { dialog = null }, onYes = { dialog = null; webView?.loadUrl(START) })
            }
        }
    }

    /**
     * Passed as ExitDialog's yes action; this is the only path here that ends the activity.
     */
    fun fin() = finish()

    /**
     * Only opens the exit dialog; closing waits for the user to confirm in it.
     */
    fun finishGame() {
        dialog = "Exit"
    }

    /**
     * apply() writes in the background and a repeated key overwrites the old value.
     */
    fun setStorage(key: String, value: String) = storage.edit().putString(key, value).apply()

    /**
     * Returns null when the key was never set or was removed.
     */
    fun getStorage(key: String): String? = storage.getString(key, null)

    fun removeItem(key: String) = storage.edit().remove(key).apply()

    /**
     * If no app handles the ACTION_VIEW intent, startActivity throws ActivityNotFoundException.
     */
    fun openUrl(url: String) = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

private val Red = Color(0xFFF90043)

private val White = Color(0xFFFEFEFE)

/**
 * copy(alpha = 0.8f) replaces the alpha from the literal, giving black at 80% opacity.
 */
private val Backdrop = Color(0xE4000000).copy(alpha = 0.8f)

@Composable
fun rememberWebViewState(url: String, additionalHttpHeaders: Map<String, String> = emptyMap()): WebState {
    // The WebState is remembered once, but its content is reassigned on every call, so a new url
    // or headers reach the loading effect in Webber.
    return remember { WebState(WebContent(url, additionalHttpHeaders)) }.apply { this.content = WebContent(url, additionalHttpHeaders) }
}


@Composable
internal fun Webber(
    modifier: Modifier = Modifier, state: WebState = rememberWebViewState(START), handleBack: Boolean = false, onBack: () -> Unit = {}, onCreated: (WebView) -> Unit = {}, onDispose: (WebView) -> Unit = {}, factory: (Context.() -> WebView)? = null,
) {
    // Null until the AndroidView factory runs; setting it changes the LaunchedEffect key below.
    val webviewRef = remember { mutableStateOf<WebView?>(null) }

    // Back presses are intercepted only while handleBack is true.
    BackHandler(handleBack, onBack)

    // Restarts when the view is first set or the state changes; the early return ends the first
    // run, which starts before any view exists.
    LaunchedEffect(webviewRef.value, state) {
        if (webviewRef.value == null) return@LaunchedEffect

        // The view is looked up again on every emission, so a replaced WebView gets the new content
        snapshotFlow { state.content }.collect {
            webviewRef.value?.loadUrl(it.url, it.additionalHttpHeaders)
            // Records the url as soon as loading is requested, not when the page finishes.
            state.lastLoadedUrl = it.url
        }
    }

    // Lets the disposal below call the latest onDispose without restarting the effect.
    val currentOnDispose by rememberUpdatedState(onDispose)
    webviewRef.value?.apply {
        // Calls onDispose with this view when it leaves composition or is replaced by another
        // view.
        DisposableEffect(this) { this.onDispose { currentOnDispose(this@apply) } }
    }

    BoxWithConstraints(modifier) {
        // A parent with a fixed width (min equals max) gives MATCH_PARENT; any other width
        // constraint gives WRAP_CONTENT.
        val width = if (constraints.hasFixedWidth) MATCH_PARENT else WRAP_CONTENT
        val height = if (constraints.hasFixedHeight) MATCH_PARENT else WRAP_CONTENT

        // The factory runs once per AndroidView, so recompositions keep the same WebView.
        AndroidView(factory = { context ->
            val webview = (factory?.invoke(context) ?: WebView(context)).apply {
                onCreated(this)

                layoutParams = ViewGroup.LayoutParams(width, height)

                // Set after onCreated, so these clients replace any that onCreated set.
                webChromeClient = WebChr()

                webViewClient = WebCli(context)
                webviewRef.value = this
            }

            FrameLayout(context).apply {
                // The wrapper gets the same size rules as the WebView it holds.
                layoutParams = ViewGroup.LayoutParams(width, height)
                addView(webview)
            }
        })
    }
}

@Composable
internal fun MenuDialog(onNo: () -> Unit, onYes: () -> Unit) {
    DialogBox {
        Text(
            "Вернуться в главное меню?",
            Modifier.padding(bottom = 8.dp),
            color = White,
        )
        DialogButtons(onNo = onNo, onYes = onYes)
    }
}

@Composable
internal fun ExitDialog(onMenu: () -> Unit, onNo: () -> Unit, onYes: () -> Unit) {
    // Only this dialog passes a title, so only it gets the bold title row.
    DialogBox("Закрыть") {
        Text(
            "Вы уверены, что хотите выйти?",
            Modifier.padding(bottom = 8.dp),
            color = White,
        )

        DialogButtons(onMenu = onMenu, onNo = onNo, onYes = onYes)


    }
}

@Composable
private fun DialogBox(title: String = "", content: @Composable ColumnScope.() -> Unit) {
    // Clipping before the background keeps the backdrop's corners rounded.
    Box(Modifier.clip(RoundedCornerShape(5.dp)).background(Backdrop)) {
        Column(Modifier.padding(top = 16.dp, end = 8.dp, start = 16.dp).fillMaxWidth()) {
            // The title row is left out when the title is empty, as in MenuDialog.
            if (title != "") Text(
                title,
                Modifier.padding(bottom = 8.dp).align(Alignment.CenterHorizontally),
                softWrap = false,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                color = White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )

            content()
        }
    }
}

@Composable
private fun DialogButtons(
    menuLabel: String = "МЕНЮ",
    noLabel: String = "НЕТ",
    yesLabel: String = "ДА",
    onMenu: (() -> Unit)? = null,
    onNo: () -> Unit,
    onYes: () -> Unit = {},
) {
    // With onMenu, SpaceBetween puts the menu button at the left and the no/yes pair at the right;
    // without it, End keeps the pair at the right.
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = if (onMenu != null) Arrangement.SpaceBetween else Arrangement.End,
        verticalAlignment = Alignment.Top,
    ) {
        if (onMenu != null) {
            TextButton(onClick = onMenu) { Text(menuLabel, color = Red) }
        }

        Row(verticalAlignment = Alignment.Top) {
            TextButton(onClick = onNo) { Text(noLabel, color = Red) }
            TextButton(onClick = onYes) { Text(yesLabel, color = Red) }
        }

    }
}
