package app.browse

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

private suspend fun CastDetailViewModel.loadCastMovies() {
        // A non-positive providerId falls back to the active provider. With neither, the movie
        // list is cleared and loading stops.
        val providerId = this.providerId.takeIf { it > 0L } ?: providerRepository.activeProvider().first()?.id ?: run {
            _state.update { it.copy(moviesInCatalog = emptyList()) }
            return
        }
        // Host part of the provider's server URL, without scheme, path or port.
        val provider = providerRepository.getProvider(providerId)
        val baseUrlHost = provider?.serverUrl?.let { url ->
            url.substringAfter("://").substringBefore("/").substringBefore(":")
        }.orEmpty()

        // Without a host there is no id lookup for this cast member.
        val tmdbTmdbIds = if (baseUrlHost.isBlank()) null else castCreditsRepository.moviesByCastFromTmdb(
            castName = castName,
            baseUrlHost = baseUrlHost,
        )

        // An empty id list takes the local fallback, as null does.
        val flow = if (!tmdbTmdbIds.isNullOrEmpty()) {
            // Catalog movies among the looked-up ids that list this cast member.
            movieCatalogRepository.observeCastMoviesByTmdbIds(
                providerId = providerId,
                tmdbMovieIds = tmdbTmdbIds,
                castMember = castName,
            )
        } else {
            // No ids found: match the cast member against the local catalog alone.
            movieCatalogRepository.moviesByCast(providerId = providerId, castMember = castName)
        }

        // Each emission replaces the whole list.
        flow.collect { movies -> _state.update { it.copy(moviesInCatalog = movies) } }
    }
