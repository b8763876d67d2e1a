/*
 * Defines the Room row for one category a provider supplies, keeping the provider's own category
 * id separate from the local generated key, with adult and user-protected flags and a sync
 * fingerprint.
 */
package com.evvonia.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.evvonia.domain.model.ContentType

/** A provider category (table `categories`); unique per provider, remote id and type. */
@Entity(
    tableName = "categories",
    indices = [Index(value = ["provider_id", "category_id", "type"], unique = true)],
)
/**
 * Leaving id at 0L lets Room generate the key on insert; parentId stays null when no parent is
 * set.
 */
data class CategoryEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    @ColumnInfo(name = "category_id") val categoryId: Long,
    val name: String,
    @ColumnInfo(name = "parent_id") val parentId: Long? = null,
    val type: ContentType,
    @ColumnInfo(name = "provider_id") val providerId: Long,
    @ColumnInfo(name = "is_adult") val isAdult: Boolean = false,
    @ColumnInfo(name = "is_user_protected") val isUserProtected: Boolean = false,
    @ColumnInfo(name = "sync_fingerprint") val syncFingerprint: String = "",
)
