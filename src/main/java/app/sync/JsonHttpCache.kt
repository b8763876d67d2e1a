package app.sync

import app.util.ChannelVariantUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import repository.CastCredits
import repository.CastCreditsRepository
import okhttp3.OkHttpClient
import java.util.concurrent.ConcurrentHashMap

internal class JsonHttpCache(
    @JvmField val client: OkHttpClient,
    @JvmField val json: Json,
) : CastCreditsRepository {

    /**
     * The map allows access from several coroutines at once. It rejects null keys and values.
     */
    @JvmField val cache = ConcurrentHashMap<Any, Any>()

    // ---- Members the cast screen calls (not in the first commit's file) ----

    /** The person's films from the cast-credits lookup (FilmographyFetcher), cached by slug. */
    @Suppress("UNCHECKED_CAST")
    override fun moviesAndSeriesByActorName(name: String): Flow<CastCredits?> = flow {
        val slug = ChannelVariantUtils.normalize(name)
        val films = if (slug.isEmpty()) {
            null
        } else {
            cache[slug] as List<CreditsFilm>? ?: withContext(
                Dispatchers.IO,
                FilmographyFetcher(slug, this@JsonHttpCache, name, CREDITS_PANEL, null) as suspend CoroutineScope.() -> List<CreditsFilm>?,
            )
        }
        emit(films?.let { list -> CastCredits(list.filter { it.type != "series" }, list.filter { it.type == "series" }) })
    }

    companion object {
        /** The panel the cast-credits answers must be made for. */
        const val CREDITS_PANEL = "cast"
    }
}
