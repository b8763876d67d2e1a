package com.evvonia.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.evvonia.domain.model.ContentType

/** Which provider first showed a TMDB title (table `tmdb_identity`). */
@Entity(tableName = "tmdb_identity", primaryKeys = ["tmdb_id", "content_type"])
data class TmdbIdentityEntity(
    @ColumnInfo(name = "tmdb_id") val tmdbId: Long,
    @ColumnInfo(name = "content_type") val contentType: ContentType,
    @ColumnInfo(name = "canonical_provider_id") val canonicalProviderId: Long,
    @ColumnInfo(name = "first_seen_at") val firstSeenAt: Long,
)
