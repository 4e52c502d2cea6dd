package at.valnoren.howllog.network

/**
 * The JSON body of a moon-phase request.
 */
data class MoonPhaseRequest(
    val observer: Observer,
    val view: View,
    val style: Style
)
