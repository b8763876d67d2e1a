package com.evvonia.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.evvonia.domain.model.ContentType

/** One title of an Xtream provider's catalogue as last indexed (table `xtream_content_index`). */
@Entity(tableName = "xtream_content_index", primaryKeys = ["provider_id", "content_type", "remote_id"])
data class XtreamContentIndexEntity(
    @ColumnInfo(name = "provider_id") val providerId: Long,
    @ColumnInfo(name = "content_type") val contentType: ContentType,
    @ColumnInfo(name = "remote_id") val remoteId: String,
    @ColumnInfo(name = "local_content_id") val localContentId: Long? = null,
    val name: String,
    @ColumnInfo(name = "category_id") val categoryId: Long? = null,
    @ColumnInfo(name = "category_name") val categoryName: String? = null,
    @ColumnInfo(name = "image_url") val imageUrl: String? = null,
    @ColumnInfo(name = "container_extension") val containerExtension: String? = null,
    val rating: Double = 0.0,
    @ColumnInfo(name = "added_at") val addedAt: Long = 0L,
    @ColumnInfo(name = "remote_updated_at") val remoteUpdatedAt: Long = 0L,
    @ColumnInfo(name = "is_adult") val isAdult: Boolean = false,
    @ColumnInfo(name = "indexed_at") val indexedAt: Long = 0L,
    @ColumnInfo(name = "detail_hydrated_at") val detailHydratedAt: Long = 0L,
    @ColumnInfo(name = "stale_state") val staleState: String = "",
    @ColumnInfo(name = "error_state") val errorState: String? = null,
    @ColumnInfo(name = "sync_fingerprint") val syncFingerprint: String = "",
)
