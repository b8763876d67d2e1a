package app.sync

import kotlinx.serialization.Serializable

/** The cast-credits answer: the panel it was made for and the person's films. */
@Serializable
data class CreditsResponse(
    @JvmField val panel: String = "",
    @JvmField val films: List<CreditsFilm> = emptyList(),
)

/** One credit: [type] is "movie" or "series". */
@Serializable
data class CreditsFilm(
    val title: String,
    val year: Int? = null,
    val type: String = "movie",
    val tmdbId: Long? = null,
)
