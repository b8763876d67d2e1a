package app.sync

/**
 * Where cast photos (cast-art/NAME.jpg) and filmographies (cast-credits/NAME.json) are looked up:
 * the "cast lookup" setting (PreferencesRepository reads it when it is created and sets it with
 * setCastLookupUrl).
 */
object CastLookup {
    /** The service the first commit names; a setting may point elsewhere. */
    const val DEFAULT_URL = "http://cdn.example/"

    @Volatile
    @JvmField
    var baseUrl: String = DEFAULT_URL
}
