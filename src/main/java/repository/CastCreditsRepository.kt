package repository

import app.sync.CreditsFilm
import kotlinx.coroutines.flow.Flow

/** A cast member's filmography (DI binding 46; app.sync.JsonHttpCache implements it). */
interface CastCreditsRepository {
    /** The person's movies and series, or null when the lookup failed. */
    fun moviesAndSeriesByActorName(name: String): Flow<CastCredits?>
}

/** A filmography split by kind. */
data class CastCredits(val movies: List<CreditsFilm>, val series: List<CreditsFilm>)
