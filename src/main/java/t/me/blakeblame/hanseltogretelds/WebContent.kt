/*
 * Holds a URL with extra HTTP headers, which are empty by default.
 */
package t.me.blakeblame.hanseltogretelds

data class WebContent(
    val url: String,
    val additionalHttpHeaders: Map<String, String> = mapOf()
)
