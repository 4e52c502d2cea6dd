package at.valnoren.howllog.network

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface AstronomyApi {
    /**
     * There is no leading slash, so the path is resolved under the base URL's own path.
     */
    @POST("api/v2/studio/moon-phase")
    suspend fun getMoonPhase(
        @Header("Authorization") authorization: String,
        @Body request: MoonPhaseRequest
    ): MoonPhaseResponse
}

/**
 * The answer's data.imageUrl is the address of the rendered moon image.
 */
data class MoonPhaseResponse(
    val data: MoonPhaseData
)

/**
 * Only imageUrl is read; Gson skips the reply's other fields.
 */
data class MoonPhaseData(
    val imageUrl: String
)
