/*
 * Holds one staged category per import session, provider, category id and content type, so one
 * session can hold the same category id once for each type.
 */
package com.evvonia.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.evvonia.domain.model.ContentType

/** A category staged by an import session (table `category_import_stage`). */
@Entity(
    tableName = "category_import_stage",
    primaryKeys = ["session_id", "provider_id", "category_id", "type"],
)
/**
 * Because session_id is part of the key, a later session adds its own rows rather than replacing
 * an earlier session's. Live and movie categories both numbered 5 stay as two rows. parentId is
 * null by default.
 */
data class CategoryImportStageEntity(
    @ColumnInfo(name = "session_id") val sessionId: Long,
    @ColumnInfo(name = "provider_id") val providerId: Long,
    @ColumnInfo(name = "category_id") val categoryId: Long,
    val name: String,
    @ColumnInfo(name = "parent_id") val parentId: Long? = null,
    val type: ContentType,
    @ColumnInfo(name = "is_adult") val isAdult: Boolean = false,
    @ColumnInfo(name = "sync_fingerprint") val syncFingerprint: String = "",
)
