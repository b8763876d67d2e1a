package repository

import com.evvonia.domain.model.ExternalRatings
import com.evvonia.domain.model.ExternalRatingsLookup
import com.evvonia.domain.model.Result

/** Ratings from outside the provider (DI binding 56; the detail screens' externalRatingsRepository). */
interface StreamCacheRepository {
    suspend fun getRatings(lookup: ExternalRatingsLookup): Result<ExternalRatings>
}

/**
 * The ratings lookup of binding 56 (built with no arguments). No ratings service is known to this
 * build (neither the tree nor the settings name one), so every lookup answers that none is set, and
 * the detail screens show no outside ratings.
 */
class SessionStateRepository : StreamCacheRepository {
    override suspend fun getRatings(lookup: ExternalRatingsLookup): Result<ExternalRatings> = Result.error("No ratings service is set")
}
