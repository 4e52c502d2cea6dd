package at.valnoren.howllog.network

/**
 * Where and when the moon is seen from; date is "yyyy-MM-dd".
 */
data class Observer(
    val latitude: Double,
    val longitude: Double,
    val elevation: Double,
    val date: String
)
