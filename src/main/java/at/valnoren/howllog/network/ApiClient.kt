package at.valnoren.howllog.network

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    /**
     * The system property howllog.api.url points the app at another server, such as the
     * stand-in in stubs/. It is read on each use, so a later start can point elsewhere.
     */
    val retrofit: Retrofit
        get() = Retrofit.Builder()
            .baseUrl(System.getProperty("howllog.api.url", "https://api.astronomyapi.com/"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
}
