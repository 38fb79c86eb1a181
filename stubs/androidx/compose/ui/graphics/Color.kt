// Stand-in for androidx.compose.ui.graphics: an ARGB colour.
package androidx.compose.ui.graphics

import kotlin.math.roundToInt

class Color(internal val argb: Int) {
    constructor(value: Long) : this(value.toInt())

    /**
     * Only alpha here; the real copy also takes red, green and blue.
     */
    fun copy(alpha: Float) = Color(argb and 0xFFFFFF or ((alpha * 255).roundToInt() shl 24))
}
