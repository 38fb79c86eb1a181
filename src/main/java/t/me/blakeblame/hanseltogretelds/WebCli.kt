package t.me.blakeblame.hanseltogretelds

import android.content.Context
import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.webkit.WebViewAssetLoader
import androidx.webkit.WebViewClientCompat

/**
 * Web view client that serves the app's assets under a local domain and
 * routes the page's Storage calls to the JavaScript interface.
 */
internal class WebCli(context: Context) : WebViewClientCompat() {
    /**
     * Only URLs on this domain with the /assets/ prefix are answered from the APK's assets folder.
     * All others fall through.
     */
    private val assetLoader = WebViewAssetLoader.Builder()
        .addPathHandler("/assets/", WebViewAssetLoader.AssetsPathHandler(context))
        .setDomain("127.0.0.1:4404")
        .build()

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        // Replace Storage methods so values go through appJsInterface
        view?.run {
            // Replacing the methods on Storage.prototype affects localStorage and sessionStorage
            // alike, so both are routed to the same bridge.
            evaluateJavascript(
                "(function(){" +
                        "Storage.prototype.setItem=function(k,v){appJsInterface.setStorage(k,v);};\n" +
                        "Storage.prototype.getItem=function(k){return appJsInterface.getStorage(k);};" +
                        "Storage.prototype.removeItem=function(k){appJsInterface.removeItem(k);};" +
                        "})();", null
            )
        }
        super.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
    }

    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest
    ): WebResourceResponse? {
        // A null result for unmatched URLs lets the WebView load them itself.
        return assetLoader.shouldInterceptRequest(request.url)
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // Returning false keeps every navigation inside this WebView.
        return false
    }
}
