/*
 * Provides the query plumbing shared by the hand-written DAO code, together with the row readers
 * it passes in. queryList, queryFirst, queryInt and execute each prepare a statement on the given
 * connection, bind arguments by position through bindAll, step it, and close it in a finally
 * block. The list and first-row helpers take a reader, call it once per statement to resolve
 * column indexes, and then call the per-row closure it returns. Several readers keep their column
 * names in a private array, and that array's order must match both the index array and the entity
 * constructor's argument order.
 */
package app.data.dao

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.data.converter.ContentTypeConverter
import com.evvonia.data.local.entity.CategoryEntity
import com.evvonia.data.local.entity.ChannelEpgMappingEntity
import com.evvonia.data.local.entity.DownloadEntity
import com.evvonia.data.local.entity.EpgProgrammeEntity
import com.evvonia.data.local.entity.EpgSourceEntity
import com.evvonia.data.local.entity.FavoriteEntity
import com.evvonia.data.local.entity.MovieEntity
import com.evvonia.data.local.entity.PlaybackCompatibilityRecordEntity
import com.evvonia.data.local.entity.ProgramEntity
import com.evvonia.data.local.entity.ProgramReminderEntity
import com.evvonia.data.local.entity.ProviderEntity
import com.evvonia.data.local.entity.ProviderEpgSourceEntity
import com.evvonia.data.local.entity.SeriesCategoryHydrationEntity
import com.evvonia.data.local.entity.SeriesEntity
import com.evvonia.data.local.entity.SyncMetadataEntity
import com.evvonia.data.local.entity.VirtualGroupEntity
import com.evvonia.data.local.entity.XtreamContentIndexEntity
import com.evvonia.data.local.entity.XtreamIndexJobEntity

// Row readers for the queries written by hand beside the first commit's DAO code. Each one looks
// the columns up by name once, then reads every row the statement steps to, in the way Room's
// generated readers do: nullable columns through isNull, booleans as non-zero integers, enums by
// constant name.

/** Binds [args] to [sql] in order (Long, Int, String or null) and reads every row with [read]. */
internal fun <T> SQLiteConnection.queryList(sql: String, vararg args: Any?, read: (SQLiteStatement) -> (() -> T)): List<T> {
    // Because the statement is closed in finally, a failed bind, a missing column or a converter
    // error inside a row still releases it before the exception propagates.
    val statement = prepare(sql)
    try {
        statement.bindAll(args)
        // The reader runs after binding and before the first step. Column indexes come from the
        // prepared statement's result columns, so no row is needed yet, and they are resolved once
        // per query rather than once per row.
        val row = read(statement)
        val result = ArrayList<T>()
        // step() returns false when the rows run out, so an empty result gives an empty list,
        // never null. Each row() call builds a new entity from the current row.
        while (statement.step()) result.add(row())
        return result
    } finally {
        statement.close()
    }
}

/** The first row of [sql], or null when there is none. */
internal fun <T> SQLiteConnection.queryFirst(sql: String, vararg args: Any?, read: (SQLiteStatement) -> (() -> T)): T? {
    val statement = prepare(sql)
    try {
        statement.bindAll(args)
        val row = read(statement)
        // The statement is stepped only once and any further rows are ignored. A query that can
        // match several rows needs its own ORDER BY to decide which row comes back.
        return if (statement.step()) row() else null
    } finally {
        statement.close()
    }
}

/** The first column of the first row as an Int, 0 when there is no row or it is NULL. */
internal fun SQLiteConnection.queryInt(sql: String, vararg args: Any?): Int {
    val statement = prepare(sql)
    try {
        statement.bindAll(args)
        // Column 0 is read as a Long and narrowed to Int. A missing row and a NULL value both give
        // 0, so callers cannot tell them apart: SELECT MAX(x) over an empty table returns one NULL
        // row and yields 0.
        return if (statement.step() && !statement.isNull(0)) statement.getLong(0).toInt() else 0
    } finally {
        statement.close()
    }
}

/** Runs one write statement; returns the number of rows it changed. */
internal fun SQLiteConnection.execute(sql: String, vararg args: Any?): Int {
    val statement = prepare(sql)
    try {
        statement.bindAll(args)
        // Stepped once. For an INSERT, UPDATE or DELETE that runs the whole statement, and no
        // result rows are read.
        statement.step()
    } finally {
        statement.close()
    }
    // Runs after the statement is closed. The count comes from the connection, which reports the
    // rows changed by its most recently completed insert, update or delete. After an UPDATE that
    // matched nothing, this returns 0.
    return androidx.room.util.getTotalChangedRows(this)
}

/**
 * SQLite parameters are numbered from 1, so argument i binds to slot i + 1. Int and Boolean are
 * widened to Long, with true as 1 and false as 0. A value of any other type, including Float,
 * reaches the else branch and throws IllegalArgumentException. Arguments before it are already
 * bound by then.
 */
internal fun SQLiteStatement.bindAll(args: Array<out Any?>) {
    args.forEachIndexed { i, arg ->
        when (arg) {
            null -> bindNull(i + 1)
            is Long -> bindLong(i + 1, arg)
            is Int -> bindLong(i + 1, arg.toLong())
            is Boolean -> bindLong(i + 1, if (arg) 1L else 0L)
            is Double -> bindDouble(i + 1, arg)
            is String -> bindText(i + 1, arg)
            else -> throw IllegalArgumentException("Cannot bind ${arg::class}")
        }
    }
}

/**
 * The nullable readers check isNull first, so a NULL column yields null rather than the value
 * getText or getLong would give for it.
 */
private fun SQLiteStatement.textOrNull(index: Int): String? = if (isNull(index)) null else getText(index)

private fun SQLiteStatement.longOrNull(index: Int): Long? = if (isNull(index)) null else getLong(index)

/**
 * Narrows to Int only after the null check. downloadRow uses it for season and episode numbers.
 */
private fun SQLiteStatement.intOrNull(index: Int): Int? = if (isNull(index)) null else getLong(index).toInt()

/**
 * Any non-zero integer reads as true, the reverse of bindAll, which writes a Boolean as 1 or 0.
 */
private fun SQLiteStatement.flag(index: Int): Boolean = getLong(index).toInt() != 0

/**
 * Slot k of c holds the result index of PROVIDER_COLUMNS[k], and the constructor arguments read c
 * in that same order. For example, c[18] is stalker_auth_mode and goes through toStalkerAuthMode.
 * Adding a name to the array shifts every later slot, and the argument list must shift to match.
 */
internal fun providerRow(s: SQLiteStatement): () -> ProviderEntity {
    // All 46 names are resolved eagerly, so a SELECT that omits any of them throws here, before a
    // single row is read.
    val c = IntArray(PROVIDER_COLUMNS.size) { getColumnIndexOrThrow(s, PROVIDER_COLUMNS[it]) }
    return {
        // Each enum column is read as nullable text and converted; a NULL column, or a converter
        // that returns null, makes error throw IllegalStateException for that row. Plain text
        // columns such as server_url and stalker_signature use getText. Only
        // stalker_last_playback_mode (c[26]), expiration_date (c[36]) and api_version (c[37]) are
        // nullable.
        ProviderEntity(
            s.getLong(c[0]), s.getText(c[1]),
            ContentTypeConverter.toProviderType(s.textOrNull(c[2])) ?: error("Expected NON-NULL 'com.evvonia.domain.model.ProviderType', but it was NULL."),
            s.getText(c[3]), s.getText(c[4]), s.getText(c[5]), s.getText(c[6]), s.getText(c[7]), s.getText(c[8]),
            s.getText(c[9]), s.getText(c[10]), s.getText(c[11]), s.getText(c[12]), s.getText(c[13]), s.getText(c[14]),
            s.getText(c[15]), s.getText(c[16]), s.getText(c[17]),
            ContentTypeConverter.toStalkerAuthMode(s.textOrNull(c[18])) ?: error("Expected NON-NULL 'com.evvonia.domain.model.StalkerAuthMode', but it was NULL."),
            ContentTypeConverter.toStalkerPortalProfile(s.textOrNull(c[19])) ?: error("Expected NON-NULL 'com.evvonia.domain.model.StalkerPortalProfile', but it was NULL."),
            ContentTypeConverter.toStalkerPortalFingerprint(s.textOrNull(c[20])) ?: error("Expected NON-NULL 'com.evvonia.domain.model.StalkerPortalFingerprint', but it was NULL."),
            ContentTypeConverter.toStalkerMagPreset(s.textOrNull(c[21])) ?: error("Expected NON-NULL 'com.evvonia.domain.model.StalkerMagPreset', but it was NULL."),
            ContentTypeConverter.toStalkerBootstrapRecipe(s.textOrNull(c[22])) ?: error("Expected NON-NULL 'com.evvonia.domain.model.StalkerBootstrapRecipe', but it was NULL."),
            ContentTypeConverter.toStalkerEndpointPreference(s.textOrNull(c[23])) ?: error("Expected NON-NULL 'com.evvonia.domain.model.StalkerEndpointPreference', but it was NULL."),
            ContentTypeConverter.toStalkerCookieMode(s.textOrNull(c[24])) ?: error("Expected NON-NULL 'com.evvonia.domain.model.StalkerCookieMode', but it was NULL."),
            ContentTypeConverter.toStalkerPlaybackBackendHint(s.textOrNull(c[25])) ?: error("Expected NON-NULL 'com.evvonia.domain.model.StalkerPlaybackBackendHint', but it was NULL."),
            s.textOrNull(c[26]),
            s.flag(c[27]), s.flag(c[28]), s.flag(c[29]), s.flag(c[30]), s.flag(c[31]), s.flag(c[32]),
            s.getLong(c[33]).toInt(), s.flag(c[34]), s.getLong(c[35]).toInt(), s.longOrNull(c[36]), s.textOrNull(c[37]),
            s.getText(c[38]),
            ContentTypeConverter.toProviderEpgSyncMode(s.textOrNull(c[39])) ?: error("Expected NON-NULL 'com.evvonia.domain.model.ProviderEpgSyncMode', but it was NULL."),
            s.flag(c[40]),
            ContentTypeConverter.toProviderXtreamLiveSyncMode(s.textOrNull(c[41])) ?: error("Expected NON-NULL 'com.evvonia.domain.model.ProviderXtreamLiveSyncMode', but it was NULL."),
            s.flag(c[42]),
            ContentTypeConverter.toProviderStatus(s.textOrNull(c[43])) ?: error("Expected NON-NULL 'com.evvonia.domain.model.ProviderStatus', but it was NULL."),
            s.getLong(c[44]), s.getLong(c[45]),
        )
    }
}

/**
 * This order follows ProviderEntity's constructor parameters as providerRow reads them. It is not
 * an order the SQL must use, because columns are found by name.
 */
private val PROVIDER_COLUMNS = arrayOf(
    "id", "name", "type", "server_url", "username", "password", "m3u_url", "epg_url", "http_user_agent", "http_headers",
    "stalker_mac_address", "stalker_device_profile", "stalker_device_timezone", "stalker_device_locale",
    "stalker_serial_number", "stalker_device_id", "stalker_device_id2", "stalker_signature", "stalker_auth_mode",
    "stalker_portal_profile", "stalker_portal_fingerprint", "stalker_mag_preset", "stalker_last_bootstrap_recipe",
    "stalker_endpoint_preference", "stalker_cookie_mode", "stalker_playback_backend_hint", "stalker_last_playback_mode",
    "stalker_credentials_required", "stalker_mac_required", "stalker_uses_temp_links", "stalker_module_restricted",
    "stalker_strict_fingerprint_required", "stalker_recipe_fallback_used", "stalker_recipe_rediscovery_attempts",
    "is_active", "max_connections", "expiration_date", "api_version", "allowed_output_formats_json", "epg_sync_mode",
    "xtream_fast_sync_enabled", "xtream_live_sync_mode", "m3u_vod_classification_enabled", "status", "last_synced_at",
    "created_at",
)

/**
 * parent_id is the only nullable column. type goes through toContentType and throws when it maps
 * to null.
 */
internal fun categoryRow(s: SQLiteStatement): () -> CategoryEntity {
    val id = getColumnIndexOrThrow(s, "id")
    val categoryId = getColumnIndexOrThrow(s, "category_id")
    val name = getColumnIndexOrThrow(s, "name")
    val parentId = getColumnIndexOrThrow(s, "parent_id")
    val type = getColumnIndexOrThrow(s, "type")
    val providerId = getColumnIndexOrThrow(s, "provider_id")
    val isAdult = getColumnIndexOrThrow(s, "is_adult")
    val isUserProtected = getColumnIndexOrThrow(s, "is_user_protected")
    val syncFingerprint = getColumnIndexOrThrow(s, "sync_fingerprint")
    return {
        CategoryEntity(
            s.getLong(id), s.getLong(categoryId), s.getText(name), s.longOrNull(parentId),
            ContentTypeConverter.toContentType(s.textOrNull(type)) ?: error("Expected NON-NULL 'com.evvonia.domain.model.ContentType', but it was NULL."),
            s.getLong(providerId), s.flag(isAdult), s.flag(isUserProtected), s.getText(syncFingerprint),
        )
    }
}

/**
 * group_id may be NULL, while group_key is always read as a Long. position is narrowed to Int.
 */
internal fun favoriteRow(s: SQLiteStatement): () -> FavoriteEntity {
    val id = getColumnIndexOrThrow(s, "id")
    val providerId = getColumnIndexOrThrow(s, "provider_id")
    val contentId = getColumnIndexOrThrow(s, "content_id")
    val contentType = getColumnIndexOrThrow(s, "content_type")
    val position = getColumnIndexOrThrow(s, "position")
    val groupId = getColumnIndexOrThrow(s, "group_id")
    val groupKey = getColumnIndexOrThrow(s, "group_key")
    val addedAt = getColumnIndexOrThrow(s, "added_at")
    return {
        FavoriteEntity(
            s.getLong(id), s.getLong(providerId), s.getLong(contentId),
            ContentTypeConverter.toContentType(s.textOrNull(contentType)) ?: error("Expected NON-NULL 'com.evvonia.domain.model.ContentType', but it was NULL."),
            s.getLong(position).toInt(), s.longOrNull(groupId), s.getLong(groupKey), s.getLong(addedAt),
        )
    }
}

/**
 * icon_emoji may be NULL. content_type is the last constructor argument here, whereas favoriteRow
 * passes it right after content_id.
 */
internal fun virtualGroupRow(s: SQLiteStatement): () -> VirtualGroupEntity {
    val id = getColumnIndexOrThrow(s, "id")
    val providerId = getColumnIndexOrThrow(s, "provider_id")
    val name = getColumnIndexOrThrow(s, "name")
    val iconEmoji = getColumnIndexOrThrow(s, "icon_emoji")
    val position = getColumnIndexOrThrow(s, "position")
    val createdAt = getColumnIndexOrThrow(s, "created_at")
    val contentType = getColumnIndexOrThrow(s, "content_type")
    return {
        VirtualGroupEntity(
            s.getLong(id), s.getLong(providerId), s.getText(name), s.textOrNull(iconEmoji), s.getLong(position).toInt(),
            s.getLong(createdAt),
            ContentTypeConverter.toContentType(s.textOrNull(contentType)) ?: error("Expected NON-NULL 'com.evvonia.domain.model.ContentType', but it was NULL."),
        )
    }
}

/**
 * rating (c[11]) is read as a Double and narrowed to Float. category_id (c[4]) may be NULL, but
 * provider_id (c[13]) may not.
 */
internal fun movieRow(s: SQLiteStatement): () -> MovieEntity {
    val c = IntArray(MOVIE_COLUMNS.size) { getColumnIndexOrThrow(s, MOVIE_COLUMNS[it]) }
    return {
        MovieEntity(
            s.getLong(c[0]), s.getLong(c[1]), s.getText(c[2]), s.textOrNull(c[3]), s.longOrNull(c[4]), s.textOrNull(c[5]),
            s.getText(c[6]), s.textOrNull(c[7]), s.textOrNull(c[8]), s.textOrNull(c[9]), s.getLong(c[10]).toInt(),
            s.getDouble(c[11]).toFloat(), s.textOrNull(c[12]), s.getLong(c[13]), s.getLong(c[14]), s.getLong(c[15]),
            s.flag(c[16]), s.flag(c[17]), s.getLong(c[18]), s.getLong(c[19]).toInt(),
        )
    }
}

/**
 * These twenty names match c[0] through c[19] in movieRow, position for position.
 */
private val MOVIE_COLUMNS = arrayOf(
    "id", "stream_id", "name", "poster_url", "category_id", "category_name", "stream_url", "container_extension",
    "genre", "release_date", "duration_seconds", "rating", "year", "provider_id", "watch_progress", "last_watched_at",
    "is_adult", "is_user_protected", "added_at", "watch_count",
)

/**
 * provider_series_id (c[2]) and category_id (c[5]) may be NULL. rating (c[9]) is narrowed from
 * Double to Float, as in movieRow.
 */
internal fun seriesRow(s: SQLiteStatement): () -> SeriesEntity {
    val c = IntArray(SERIES_COLUMNS.size) { getColumnIndexOrThrow(s, SERIES_COLUMNS[it]) }
    return {
        SeriesEntity(
            s.getLong(c[0]), s.getLong(c[1]), s.textOrNull(c[2]), s.getText(c[3]), s.textOrNull(c[4]), s.longOrNull(c[5]),
            s.textOrNull(c[6]), s.textOrNull(c[7]), s.textOrNull(c[8]), s.getDouble(c[9]).toFloat(), s.getLong(c[10]),
            s.getLong(c[11]), s.flag(c[12]), s.flag(c[13]),
        )
    }
}

private val SERIES_COLUMNS = arrayOf(
    "id", "series_id", "provider_series_id", "name", "poster_url", "category_id", "category_name", "genre",
    "release_date", "rating", "last_modified", "provider_id", "is_adult", "is_user_protected",
)

/**
 * All eight columns are treated as non-null, and the three times stay Long.
 */
internal fun programRow(s: SQLiteStatement): () -> ProgramEntity {
    val c = IntArray(PROGRAM_COLUMNS.size) { getColumnIndexOrThrow(s, PROGRAM_COLUMNS[it]) }
    return {
        ProgramEntity(
            s.getLong(c[0]), s.getLong(c[1]), s.getText(c[2]), s.getText(c[3]), s.getText(c[4]), s.getLong(c[5]),
            s.getLong(c[6]), s.getLong(c[7]),
        )
    }
}

private val PROGRAM_COLUMNS =
    arrayOf("id", "provider_id", "channel_id", "title", "description", "start_time", "end_time", "updated_at")

/**
 * epg_source_id comes first and id comes last (c[12]) because the constructor takes them in that
 * order. subtitle through language (c[6] to c[11]) may be NULL, and rating here is text.
 */
internal fun epgProgrammeRow(s: SQLiteStatement): () -> EpgProgrammeEntity {
    val c = IntArray(EPG_PROGRAMME_COLUMNS.size) { getColumnIndexOrThrow(s, EPG_PROGRAMME_COLUMNS[it]) }
    return {
        EpgProgrammeEntity(
            s.getLong(c[0]), s.getText(c[1]), s.getLong(c[2]), s.getLong(c[3]), s.getText(c[4]), s.getText(c[5]),
            s.textOrNull(c[6]), s.textOrNull(c[7]), s.textOrNull(c[8]), s.textOrNull(c[9]), s.textOrNull(c[10]),
            s.textOrNull(c[11]), s.getLong(c[12]),
        )
    }
}

/**
 * id sits at position 12, so c[12], not c[0], holds its index. Moving it would shift the
 * constructor arguments.
 */
private val EPG_PROGRAMME_COLUMNS = arrayOf(
    "epg_source_id", "xmltv_channel_id", "start_time", "end_time", "title", "description", "subtitle", "image", "icon",
    "rating", "category", "language", "id",
)

/**
 * enabled is a flag, and both timestamps are non-null Longs.
 */
internal fun epgSourceRow(s: SQLiteStatement): () -> EpgSourceEntity {
    val id = getColumnIndexOrThrow(s, "id")
    val name = getColumnIndexOrThrow(s, "name")
    val url = getColumnIndexOrThrow(s, "url")
    val enabled = getColumnIndexOrThrow(s, "enabled")
    val createdAt = getColumnIndexOrThrow(s, "created_at")
    val updatedAt = getColumnIndexOrThrow(s, "updated_at")
    return {
        EpgSourceEntity(s.getLong(id), s.getText(name), s.getText(url), s.flag(enabled), s.getLong(createdAt), s.getLong(updatedAt))
    }
}

/**
 * lead_time_minutes (c[7]) is narrowed to Int, is_dismissed (c[8]) is a flag, and notified_at
 * (c[9]) may be NULL.
 */
internal fun reminderRow(s: SQLiteStatement): () -> ProgramReminderEntity {
    val c = IntArray(REMINDER_COLUMNS.size) { getColumnIndexOrThrow(s, REMINDER_COLUMNS[it]) }
    return {
        ProgramReminderEntity(
            s.getLong(c[0]), s.getLong(c[1]), s.getText(c[2]), s.getText(c[3]), s.getText(c[4]), s.getLong(c[5]),
            s.getLong(c[6]), s.getLong(c[7]).toInt(), s.flag(c[8]), s.longOrNull(c[9]), s.getLong(c[10]),
        )
    }
}

private val REMINDER_COLUMNS = arrayOf(
    "id", "provider_id", "channel_id", "channel_name", "program_title", "program_start_time", "remind_at",
    "lead_time_minutes", "is_dismissed", "notified_at", "created_at",
)

/**
 * android_sdk and both counters are narrowed to Int. failure_type and the two last_*_at times may
 * be NULL.
 */
internal fun compatibilityRow(s: SQLiteStatement): () -> PlaybackCompatibilityRecordEntity {
    val c = IntArray(COMPATIBILITY_COLUMNS.size) { getColumnIndexOrThrow(s, COMPATIBILITY_COLUMNS[it]) }
    return {
        PlaybackCompatibilityRecordEntity(
            s.getLong(c[0]), s.getText(c[1]), s.getText(c[2]), s.getLong(c[3]).toInt(), s.getText(c[4]), s.getText(c[5]),
            s.getText(c[6]), s.getText(c[7]), s.getText(c[8]), s.textOrNull(c[9]), s.longOrNull(c[10]), s.longOrNull(c[11]),
            s.getLong(c[12]).toInt(), s.getLong(c[13]).toInt(),
        )
    }
}

private val COMPATIBILITY_COLUMNS = arrayOf(
    "id", "device_fingerprint", "device_model", "android_sdk", "stream_type", "video_mime_type", "resolution_bucket",
    "decoder_name", "surface_type", "failure_type", "last_failed_at", "last_succeeded_at", "failure_count",
    "success_count",
)

/**
 * There is no id column. section and state are text, and the three progress counts are narrowed to
 * Int.
 */
internal fun indexJobRow(s: SQLiteStatement): () -> XtreamIndexJobEntity {
    val c = IntArray(INDEX_JOB_COLUMNS.size) { getColumnIndexOrThrow(s, INDEX_JOB_COLUMNS[it]) }
    return {
        XtreamIndexJobEntity(
            s.getLong(c[0]), s.getText(c[1]), s.getText(c[2]), s.getLong(c[3]).toInt(), s.getLong(c[4]).toInt(),
            s.getLong(c[5]).toInt(), s.getLong(c[6]),
        )
    }
}

private val INDEX_JOB_COLUMNS =
    arrayOf("provider_id", "section", "state", "completed_categories", "total_categories", "indexed_rows", "updated_at")

/**
 * rating (c[9]) stays a Double here, while movieRow and seriesRow narrow it to Float.
 * local_content_id, category_id and the optional text fields may be NULL, and is_adult (c[12]) is
 * a flag.
 */
internal fun contentIndexRow(s: SQLiteStatement): () -> XtreamContentIndexEntity {
    val c = IntArray(CONTENT_INDEX_COLUMNS.size) { getColumnIndexOrThrow(s, CONTENT_INDEX_COLUMNS[it]) }
    return {
        XtreamContentIndexEntity(
            s.getLong(c[0]),
            ContentTypeConverter.toContentType(s.textOrNull(c[1])) ?: error("Expected NON-NULL 'com.evvonia.domain.model.ContentType', but it was NULL."),
            s.getText(c[2]), s.longOrNull(c[3]), s.getText(c[4]), s.longOrNull(c[5]), s.textOrNull(c[6]), s.textOrNull(c[7]),
            s.textOrNull(c[8]), s.getDouble(c[9]), s.getLong(c[10]), s.getLong(c[11]), s.flag(c[12]), s.getLong(c[13]),
            s.getLong(c[14]), s.getText(c[15]), s.textOrNull(c[16]), s.getText(c[17]),
        )
    }
}

private val CONTENT_INDEX_COLUMNS = arrayOf(
    "provider_id", "content_type", "remote_id", "local_content_id", "name", "category_id", "category_name", "image_url",
    "container_extension", "rating", "added_at", "remote_updated_at", "is_adult", "indexed_at", "detail_hydrated_at",
    "stale_state", "error_state", "sync_fingerprint",
)

/**
 * Of the 28 columns, only last_sync_status (c[8]) may be NULL. The last_* and *_avoid_full_until
 * values stay Long, the counts and streaks are narrowed to Int, and movie_catalog_stale (c[15]) is
 * a flag.
 */
internal fun syncMetadataRow(s: SQLiteStatement): () -> SyncMetadataEntity {
    val c = IntArray(SYNC_METADATA_COLUMNS.size) { getColumnIndexOrThrow(s, SYNC_METADATA_COLUMNS[it]) }
    return {
        SyncMetadataEntity(
            s.getLong(c[0]), s.getLong(c[1]), s.getLong(c[2]), s.getLong(c[3]), s.getLong(c[4]), s.getLong(c[5]),
            s.getLong(c[6]), s.getLong(c[7]), s.textOrNull(c[8]), s.getText(c[9]), s.getLong(c[10]).toInt(),
            s.getLong(c[11]).toInt(), s.getLong(c[12]).toInt(), s.getLong(c[13]).toInt(), s.getLong(c[14]).toInt(),
            s.flag(c[15]), s.getLong(c[16]), s.getLong(c[17]), s.getLong(c[18]), s.getLong(c[19]).toInt(),
            s.getLong(c[20]).toInt(), s.getLong(c[21]).toInt(), s.getLong(c[22]).toInt(), s.getLong(c[23]).toInt(),
            s.getLong(c[24]).toInt(), s.getLong(c[25]), s.getLong(c[26]), s.getLong(c[27]),
        )
    }
}

/**
 * Position k here must line up with c[k] in syncMetadataRow. For example, movie_catalog_stale is
 * at 15, the only flag.
 */
private val SYNC_METADATA_COLUMNS = arrayOf(
    "provider_id", "last_live_sync", "last_live_success", "last_movie_sync", "last_series_sync", "last_series_success",
    "last_epg_sync", "last_epg_success", "last_sync_status", "movie_sync_mode", "live_count", "movie_count",
    "series_count", "epg_count", "movie_warnings_count", "movie_catalog_stale", "live_avoid_full_until",
    "movie_avoid_full_until", "series_avoid_full_until", "live_healthy_sync_streak",
    "live_sequential_failures_remembered", "series_sequential_failures_remembered",
    "movie_parallel_failures_remembered", "series_healthy_sync_streak", "movie_healthy_sync_streak",
    "last_movie_attempt", "last_movie_success", "last_movie_partial",
)

/**
 * complete (c[10]) is a flag, and error (c[5]) and note (c[15]) may be NULL. Besides the two ids
 * and hydrated_at, next_retry_at (c[12]) is the only value kept as a Long; the rest are narrowed
 * to Int.
 */
internal fun seriesHydrationRow(s: SQLiteStatement): () -> SeriesCategoryHydrationEntity {
    val c = IntArray(HYDRATION_COLUMNS.size) { getColumnIndexOrThrow(s, HYDRATION_COLUMNS[it]) }
    return {
        SeriesCategoryHydrationEntity(
            s.getLong(c[0]), s.getLong(c[1]), s.getLong(c[2]), s.getLong(c[3]).toInt(), s.getText(c[4]), s.textOrNull(c[5]),
            s.getLong(c[6]).toInt(), s.getLong(c[7]).toInt(), s.getLong(c[8]).toInt(), s.getLong(c[9]).toInt(),
            s.flag(c[10]), s.getLong(c[11]).toInt(), s.getLong(c[12]), s.getLong(c[13]).toInt(), s.getLong(c[14]).toInt(),
            s.textOrNull(c[15]),
        )
    }
}

private val HYDRATION_COLUMNS = arrayOf(
    "provider_id", "category_id", "hydrated_at", "item_count", "status", "error", "total_items", "reported_total",
    "expected_total", "page_size", "complete", "page_count", "next_retry_at", "attempt", "max_attempts", "note",
)

/**
 * The id (c[0]) is read as text. content_type, status and failure_kind are read with getText and
 * go through DownloadDao's converters instead of ContentTypeConverter. season_number and
 * episode_number use intOrNull.
 */
internal fun downloadRow(s: SQLiteStatement): () -> DownloadEntity {
    val c = IntArray(DOWNLOAD_COLUMNS.size) { getColumnIndexOrThrow(s, DOWNLOAD_COLUMNS[it]) }
    return {
        DownloadEntity(
            s.getText(c[0]), s.getLong(c[1]), DownloadDao.toDownloadContentType(s.getText(c[2])), s.getLong(c[3]),
            s.getText(c[4]), s.getText(c[5]), s.textOrNull(c[6]), s.longOrNull(c[7]), s.textOrNull(c[8]),
            s.textOrNull(c[9]), s.textOrNull(c[10]), s.textOrNull(c[11]), DownloadDao.toDownloadStatus(s.getText(c[12])),
            s.getLong(c[13]), s.longOrNull(c[14]), s.flag(c[15]), s.flag(c[16]), s.getLong(c[17]).toInt(), s.getLong(c[18]),
            s.longOrNull(c[19]), s.textOrNull(c[20]), DownloadDao.toDownloadFailureKind(s.getText(c[21])),
            s.longOrNull(c[22]), s.intOrNull(c[23]), s.intOrNull(c[24]),
        )
    }
}

/**
 * These twenty-five names match DownloadEntity's arguments in order, so status is c[12] and
 * failure_kind is c[21].
 */
private val DOWNLOAD_COLUMNS = arrayOf(
    "id", "provider_id", "content_type", "content_id", "content_name", "stream_url", "source_stream_url",
    "source_stream_id", "container_extension", "poster_url", "output_uri", "output_display_path", "status",
    "bytes_written", "total_bytes", "supports_resume", "paused_by_user", "retry_count", "created_at", "completed_at",
    "failure_reason", "failure_kind", "series_id", "season_number", "episode_number",
)

/**
 * source_type is plain text with no converter. epg_source_id and xmltv_channel_id may both be
 * NULL.
 */
internal fun channelEpgMappingRow(s: SQLiteStatement): () -> ChannelEpgMappingEntity {
    val providerId = getColumnIndexOrThrow(s, "provider_id")
    val providerChannelId = getColumnIndexOrThrow(s, "provider_channel_id")
    val sourceType = getColumnIndexOrThrow(s, "source_type")
    val epgSourceId = getColumnIndexOrThrow(s, "epg_source_id")
    val xmltvChannelId = getColumnIndexOrThrow(s, "xmltv_channel_id")
    return {
        ChannelEpgMappingEntity(
            s.getLong(providerId), s.getLong(providerChannelId), s.getText(sourceType), s.longOrNull(epgSourceId),
            s.textOrNull(xmltvChannelId),
        )
    }
}

/**
 * priority is narrowed to Int, and enabled is a non-zero flag.
 */
internal fun providerEpgSourceRow(s: SQLiteStatement): () -> ProviderEpgSourceEntity {
    val providerId = getColumnIndexOrThrow(s, "provider_id")
    val epgSourceId = getColumnIndexOrThrow(s, "epg_source_id")
    val priority = getColumnIndexOrThrow(s, "priority")
    val enabled = getColumnIndexOrThrow(s, "enabled")
    return { ProviderEpgSourceEntity(s.getLong(providerId), s.getLong(epgSourceId), s.getLong(priority).toInt(), s.flag(enabled)) }
}
