/*
 * Immutable pair of view type and orientation strings, both with defaults.
 */
package at.valnoren.howllog.network

data class View(
    val type: String = "portrait-simple",
    val orientation: String = "north-up"
)
