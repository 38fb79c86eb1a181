// Stand-in for androidx.activity: only the members this project calls.
package androidx.activity

import android.app.Activity

/**
 * Extends Activity directly, with none of the real class's lifecycle, saved state or
 * OnBackPressedDispatcher.
 */
open class ComponentActivity : Activity() {
    /** In the order added; each answers whether it took the press. */
    internal val backHandlers = mutableListOf<() -> Boolean>()

    @Deprecated("Deprecated in Android")
    override fun onBackPressed() {
        if (backHandlers.asReversed().none { it() }) super.onBackPressed()
    }
}
