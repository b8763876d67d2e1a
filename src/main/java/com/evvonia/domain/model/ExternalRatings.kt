package com.evvonia.domain.model

/** Ratings from outside the provider, by source name (IMDb, Rotten Tomatoes...) as shown. */
data class ExternalRatings(val scores: Map<String, String>) {
    companion object {
        fun unavailable(): ExternalRatings = ExternalRatings(emptyMap())
    }
}
