/*
 * Immutable bundle of five style strings; the three color fields may be null.
 */
package at.valnoren.howllog.network

data class Style(
    val moonStyle: String = "shaded",
    val backgroundStyle: String = "solid",
    val backgroundColor: String? = null,
    val headingColor: String? = null,
    val textColor: String? = null
)
