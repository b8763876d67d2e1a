package app.network

/**
 * Who the app says it is to a provider: the User-Agent sent with every request of one client, as
 * "name/version (purpose)", e.g. a sync client built with ClientProfile(name, 2, "sync/xtream").
 */
data class ClientProfile(
    val appName: String,
    val version: Int,
    val purpose: String,
) {
    val userAgent: String
        get() = "$appName/$version ($purpose)"
}
