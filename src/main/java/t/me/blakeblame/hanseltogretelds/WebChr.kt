package t.me.blakeblame.hanseltogretelds

import android.graphics.Bitmap
import android.webkit.WebChromeClient

/**
 * Supplies a small blank bitmap as the default video poster.
 */
internal class WebChr : WebChromeClient() {
    /**
     * A non-null 10x10 ARGB_8888 bitmap gives videos a blank poster.
     */
    override fun getDefaultVideoPoster(): Bitmap? {
        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
    }
}
