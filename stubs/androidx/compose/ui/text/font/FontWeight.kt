// Stand-in for androidx.compose.ui.text.font: a weight as a Typeface style.
package androidx.compose.ui.text.font

import android.graphics.Typeface

object FontWeight {
    /**
     * The real Bold is FontWeight(700), not a Typeface style.
     */
    const val Bold = Typeface.BOLD
}
