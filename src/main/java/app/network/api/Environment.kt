package app.network.api

/**
 * The server the manager API is reached at. The system property [BASE_URL_PROPERTY], when set, takes the place of the
 * flavor's URL (the start command and the tests point it at the stand-in backend on this machine).
 */
class Environment(baseUrl: String) {
    val baseUrl: String = System.getProperty(BASE_URL_PROPERTY) ?: baseUrl

    companion object {
        const val BASE_URL_PROPERTY = "manager.api.url"
    }
}
