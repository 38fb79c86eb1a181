// Stand-in for androidx.compose.foundation.shape: one corner size for all corners.
package androidx.compose.foundation.shape

import androidx.compose.ui.unit.Dp

/**
 * Only a single Dp size exists here.
 */
class RoundedCornerShape(internal val size: Dp)
