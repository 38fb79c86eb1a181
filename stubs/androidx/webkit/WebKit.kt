// Stand-in for androidx.webkit: serves the app's assets under a https domain.
package androidx.webkit

import android.content.Context
import android.net.Uri
import android.webkit.WebResourceResponse
import android.webkit.WebViewClient
import java.io.IOException
import java.net.URLConnection

open class WebViewClientCompat : WebViewClient()

class WebViewAssetLoader private constructor() {
    private var domain = "appassets.androidplatform.net"
    private val handlers = mutableMapOf<String, PathHandler>()

    fun interface PathHandler {
        fun handle(path: String): WebResourceResponse?
    }

    /** Reads the path from the app's assets; a missing asset answers a response without data. */
    class AssetsPathHandler(private val context: Context) : PathHandler {
        override fun handle(path: String) = try {
            WebResourceResponse(URLConnection.guessContentTypeFromName(path), null, context.assets.open(path))
        } catch (e: IOException) {
            WebResourceResponse(null, null, null)
        }
    }

    class Builder {
        private val loader = WebViewAssetLoader()

        fun setDomain(domain: String) = apply { loader.domain = domain }

        /**
         * Unlike the real builder, this neither checks that the path starts and ends with a slash
         * nor keeps a second handler for the same prefix.
         */
        fun addPathHandler(path: String, handler: PathHandler) = apply { loader.handlers[path] = handler }

        fun build() = loader
    }

    fun shouldInterceptRequest(url: Uri): WebResourceResponse? {
        val path = url.path
        if (url.scheme != "https" || url.authority != domain || path == null) return null
        return handlers.firstNotNullOfOrNull { (prefix, handler) -> if (path.startsWith(prefix)) handler.handle(path.removePrefix(prefix)) else null }
    }
}
