package t.me.blakeblame.hanseltogretelds

import android.content.Context
import android.webkit.JavascriptInterface

/**
 * Bridge exposed to the page's JavaScript.
 *
 * Every call is forwarded to the hosting [Inglis] instance.
 */
internal class JSI(
    context: Context
) {
    /**
     * Every method casts this to Inglis, so the context passed in must be an Inglis or each bridge
     * call throws.
     */
    private var context: Context? = context

    @JavascriptInterface
    fun finishGame() {
        (context as Inglis).fin()
    }

    /**
     * Stores a value.
     */
    @JavascriptInterface
    fun setStorage(key: String?, value: String?) {
        // A null key or value is dropped silently and never reaches the host.
        if (key != null && value != null) {
            (context as Inglis).setStorage(key, value)
        }
    }

    /**
     * Gets a value; an empty key yields an empty string.
     */
    @JavascriptInterface
    fun getStorage(key: String?):String?
    {
        // Null and empty keys return at once without asking the host.
        if (key.isNullOrEmpty()) {
            return ""
        } else {
            return (context as Inglis).getStorage(key)
        }

    }


    @JavascriptInterface
    fun stopMovie() {

    }

    /**
     * Asks the host to finish the game.
     */
    @JavascriptInterface
    fun close() {
        (context as Inglis).finishGame()
    }

    /**
     * Removes item from storage.
     */
    @JavascriptInterface
    fun removeItem(key: String?) {
        // Null or empty keys are ignored.
        if (!key.isNullOrEmpty()) {
            (context as Inglis).removeItem(key)
        }
    }

    /**
     * Asks the host to open the url.
     */
    @JavascriptInterface
    fun openUrl(url: String?) {
        (context as Inglis).openUrl(url.orEmpty())
    }

        @JavascriptInterface
        fun clear() { }
}
