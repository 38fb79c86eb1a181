// Stand-in for androidx.compose.ui.text.style: overflow as a TextView ellipsis.
package androidx.compose.ui.text.style

import android.text.TextUtils

object TextOverflow {
    /**
     * The real Ellipsis is a TextOverflow value, not a TruncateAt.
     */
    val Ellipsis = TextUtils.TruncateAt.END
}
