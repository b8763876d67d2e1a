/*
 * Turns entity objects into SQLite rows for ten tables through one Room insert adapter. The
 * integer kind chooses both the INSERT OR REPLACE statement that createQuery returns and the
 * branch of bind that fills its placeholders. The two when blocks must therefore stay paired:
 * kinds 0 to 8 each name one table, and every other value falls through to the content index table
 * in both. For each entity inserted, bind casts the entity to the class for that kind and casts
 * owner to the DAO type whose converters turn enum or content type fields into text. Placeholders
 * are numbered from 1 in the column order of the query, not in the order of the entity's fields.
 */
package app.data.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.evvonia.data.local.entity.CategoryImportStageEntity
import com.evvonia.data.local.entity.DownloadEntity
import com.evvonia.data.local.entity.FavoriteEntity
import com.evvonia.data.local.entity.PlaybackHistoryEntity
import com.evvonia.data.local.entity.ProviderEntity
import com.evvonia.data.local.entity.RecordingRunEntity
import com.evvonia.data.local.entity.RecordingScheduleEntity
import com.evvonia.data.local.entity.TmdbIdentityEntity
import com.evvonia.data.local.entity.VirtualGroupEntity
import com.evvonia.data.local.entity.XtreamContentIndexEntity
import com.evvonia.domain.model.DownloadContentType

/**
 * Insert adapter shared by several DAOs: [kind] selects the table and entity type,
 * [owner] is the DAO that supplies the converters for that entity.
 */
class EntityBindingAdapter(
    val kind: Int,
    val owner: Any,
) : EntityInsertAdapter<Any>() {
    /**
     * Every statement uses INSERT OR REPLACE, so when a row collides with an existing primary or
     * unique key, SQLite deletes the old row and writes the new one instead of failing. Each
     * string has exactly as many ? placeholders as columns, and bind must set each of them by
     * index.
     */
    override fun createQuery(): String = when (kind) {
        // Eight columns and no nullif wrapper, so every value, including the numeric ids, is
        // stored exactly as bound.
        0 -> "INSERT OR REPLACE INTO `category_import_stage` (`session_id`,`provider_id`,`category_id`,`name`,`parent_id`,`type`,`is_adult`,`sync_fingerprint`) VALUES (?,?,?,?,?,?,?,?)"
        // The id is text here (bind uses bindText for column 1), so there is no nullif wrapper and
        // the caller supplies the value. There are 25 placeholders, matched one to one in branch 1
        // of bind.
        1 -> "INSERT OR REPLACE INTO `downloads` (`id`,`provider_id`,`content_type`,`content_id`,`content_name`,`stream_url`,`source_stream_url`,`source_stream_id`,`container_extension`,`poster_url`,`output_uri`,`output_display_path`,`status`,`bytes_written`,`total_bytes`,`supports_resume`,`paused_by_user`,`retry_count`,`created_at`,`completed_at`,`failure_reason`,`failure_kind`,`series_id`,`season_number`,`episode_number`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        // nullif(?, 0) turns a bound id of 0 into NULL. When id is an integer primary key, SQLite
        // then assigns a new rowid. So a favorite with id 0 becomes a new row, while one with id
        // 12 replaces row 12 if it exists.
        2 -> "INSERT OR REPLACE INTO `favorites` (`id`,`provider_id`,`content_id`,`content_type`,`position`,`group_id`,`group_key`,`added_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"
        // Same nullif rule for id as favorites. content_type comes before provider_id in this
        // list, which is why bind puts the converted type at index 3 and the provider id at 4.
        3 -> "INSERT OR REPLACE INTO `playback_history` (`id`,`content_id`,`content_type`,`provider_id`,`title`,`poster_url`,`stream_url`,`resume_position_ms`,`total_duration_ms`,`last_watched_at`,`watch_count`,`watched_status`,`series_id`,`season_number`,`episode_number`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        // 46 columns, and id again goes through nullif, so 0 is written as NULL. The nullable enum
        // columns take constant names, and the flag columns take 0 or 1.
        4 -> "INSERT OR REPLACE INTO `providers` (`id`,`name`,`type`,`server_url`,`username`,`password`,`m3u_url`,`epg_url`,`http_user_agent`,`http_headers`,`stalker_mac_address`,`stalker_device_profile`,`stalker_device_timezone`,`stalker_device_locale`,`stalker_serial_number`,`stalker_device_id`,`stalker_device_id2`,`stalker_signature`,`stalker_auth_mode`,`stalker_portal_profile`,`stalker_portal_fingerprint`,`stalker_mag_preset`,`stalker_last_bootstrap_recipe`,`stalker_endpoint_preference`,`stalker_cookie_mode`,`stalker_playback_backend_hint`,`stalker_last_playback_mode`,`stalker_credentials_required`,`stalker_mac_required`,`stalker_uses_temp_links`,`stalker_module_restricted`,`stalker_strict_fingerprint_required`,`stalker_recipe_fallback_used`,`stalker_recipe_rediscovery_attempts`,`is_active`,`max_connections`,`expiration_date`,`api_version`,`allowed_output_formats_json`,`epg_sync_mode`,`xtream_fast_sync_enabled`,`xtream_live_sync_mode`,`m3u_vod_classification_enabled`,`status`,`last_synced_at`,`created_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        // Text id with no nullif, supplied by the caller; 35 placeholders, matched in branch 5 of
        // bind.
        5 -> "INSERT OR REPLACE INTO `recording_runs` (`id`,`schedule_id`,`provider_id`,`channel_id`,`channel_name`,`stream_url`,`program_title`,`scheduled_start_ms`,`scheduled_end_ms`,`recurrence`,`recurring_rule_id`,`status`,`source_type`,`resolved_url`,`headers_json`,`user_agent`,`expiration_time`,`provider_label`,`output_uri`,`output_display_path`,`bytes_written`,`average_throughput_bps`,`retry_count`,`last_progress_at_ms`,`failure_category`,`failure_reason`,`terminal_at_ms`,`started_at_ms`,`ended_at_ms`,`schedule_enabled`,`priority`,`alarm_start_at_ms`,`alarm_stop_at_ms`,`created_at`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        // Numeric id wrapped in nullif, like favorites, so a schedule whose id is 0 is inserted
        // with a NULL id.
        6 -> "INSERT OR REPLACE INTO `recording_schedules` (`id`,`provider_id`,`channel_id`,`channel_name`,`stream_url`,`program_title`,`requested_start_ms`,`requested_end_ms`,`recurrence`,`recurring_rule_id`,`enabled`,`is_manual`,`priority`,`created_at`,`updated_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        // No nullif wrapper, so tmdb_id is stored as given, and a 0 is written as 0.
        7 -> "INSERT OR REPLACE INTO `tmdb_identity` (`tmdb_id`,`content_type`,`canonical_provider_id`,`first_seen_at`) VALUES (?,?,?,?)"
        // content_type is the last column here, after created_at, so bind converts it and binds it
        // at index 7.
        8 -> "INSERT OR REPLACE INTO `virtual_groups` (`id`,`provider_id`,`name`,`icon_emoji`,`position`,`created_at`,`content_type`) VALUES (nullif(?, 0),?,?,?,?,?,?)"
        else -> "INSERT OR REPLACE INTO `xtream_content_index` (`provider_id`,`content_type`,`remote_id`,`local_content_id`,`name`,`category_id`,`category_name`,`image_url`,`container_extension`,`rating`,`added_at`,`remote_updated_at`,`is_adult`,`indexed_at`,`detail_hydrated_at`,`stale_state`,`error_state`,`sync_fingerprint`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
    }

    /**
     * Each branch opens by casting entity to the class for kind. An entity of the wrong class
     * throws ClassCastException there, before any parameter is bound. Nullable fields are first
     * copied to a local val so the null check smart-casts them, then bound with bindNull or the
     * typed bind. Booleans become 1L or 0L, and Int fields are widened with toLong for bindLong.
     */
    override fun bind(statement: SQLiteStatement, entity: Any) {
        // Uses the same numbers as createQuery, and like it sends any kind outside 0 to 8 to the
        // xtream content index branch.
        when (kind) {
            0 -> {
                val value = entity as CategoryImportStageEntity
                statement.bindLong(1, value.sessionId)
                statement.bindLong(2, value.providerId)
                statement.bindLong(3, value.categoryId)
                statement.bindText(4, value.name)
                // A null parentId is stored as SQL NULL in column 5, not as 0.
                val parentId = value.parentId
                if (parentId == null) statement.bindNull(5) else statement.bindLong(5, parentId)
                // For kind 0, owner must be a DataSyncCoordinator. Its converter maps the content
                // type to text, and a null result leaves column 6 NULL.
                val rawValue5 = (owner as DataSyncCoordinator).converter.contentTypeToString(value.type)
                if (rawValue5 == null) statement.bindNull(6) else statement.bindText(6, rawValue5)
                // The adult flag is stored as 1 or 0. syncFingerprint goes to bindText with no
                // null check, so it is always a non-null String.
                statement.bindLong(7, if (value.isAdult) 1L else 0L)
                statement.bindText(8, value.syncFingerprint)
            }
            1 -> {
                val value = entity as DownloadEntity
                // The text id is bound unchanged; the query has no nullif for it.
                statement.bindText(1, value.id)
                statement.bindLong(2, value.providerId)
                // Casting owner to DownloadDao here also smart-casts it for the rest of
                // this branch. Without this cast, the with(owner) calls for status and failure
                // kind further down would not compile, even though this when block itself uses
                // nothing from owner.
                val rawValue2 = with(owner as DownloadDao) {
                    // This when has no else branch, so it must name every DownloadContentType
                    // constant; adding a constant stops compilation until it is mapped here.
                    // Example: SERIES_EPISODE is stored as the text SERIES_EPISODE.
                    when (value.contentType) {
                        DownloadContentType.MOVIE -> "MOVIE"
                        DownloadContentType.SERIES_EPISODE -> "SERIES_EPISODE"
                    }
                }
                statement.bindText(3, rawValue2)
                statement.bindLong(4, value.contentId)
                statement.bindText(5, value.contentName)
                statement.bindText(6, value.streamUrl)
                // Columns 7 to 12 are optional. Each null field becomes SQL NULL at its own index,
                // without shifting the later indices.
                val sourceStreamUrl = value.sourceStreamUrl
                if (sourceStreamUrl == null) statement.bindNull(7) else statement.bindText(7, sourceStreamUrl)
                val sourceStreamId = value.sourceStreamId
                if (sourceStreamId == null) statement.bindNull(8) else statement.bindLong(8, sourceStreamId)
                val containerExtension = value.containerExtension
                if (containerExtension == null) statement.bindNull(9) else statement.bindText(9, containerExtension)
                val posterUrl = value.posterUrl
                if (posterUrl == null) statement.bindNull(10) else statement.bindText(10, posterUrl)
                val outputUri = value.outputUri
                if (outputUri == null) statement.bindNull(11) else statement.bindText(11, outputUri)
                val outputDisplayPath = value.outputDisplayPath
                if (outputDisplayPath == null) statement.bindNull(12) else statement.bindText(12, outputDisplayPath)
                // The result of downloadStatusToString goes straight to bindText, so it must be a
                // non-null String, and status is never stored as NULL.
                val rawValue12 = with(owner) { downloadStatusToString(value.status) }
                statement.bindText(13, rawValue12)
                // bytesWritten is always bound. totalBytes may be null and is then stored as NULL.
                statement.bindLong(14, value.bytesWritten)
                val totalBytes = value.totalBytes
                if (totalBytes == null) statement.bindNull(15) else statement.bindLong(15, totalBytes)
                // Resume and pause flags become 1 or 0, and the Int retry count is widened to
                // Long.
                statement.bindLong(16, if (value.supportsResume) 1L else 0L)
                statement.bindLong(17, if (value.pausedByUser) 1L else 0L)
                statement.bindLong(18, value.retryCount.toLong())
                statement.bindLong(19, value.createdAt)
                val completedAt = value.completedAt
                if (completedAt == null) statement.bindNull(20) else statement.bindLong(20, completedAt)
                // failureReason is nullable, but failureKind below is always converted to non-null
                // text, even when there is no reason.
                val rawValue21 = value.failureReason
                if (rawValue21 == null) statement.bindNull(21) else statement.bindText(21, rawValue21)
                val rawValue22 = with(owner) { downloadFailureKindToString(value.failureKind) }
                statement.bindText(22, rawValue22)
                // Series, season and episode are all nullable. Season and episode are Ints,
                // widened to Long only when present.
                val seriesId = value.seriesId
                if (seriesId == null) statement.bindNull(23) else statement.bindLong(23, seriesId)
                val seasonNumber = value.seasonNumber
                if (seasonNumber == null) statement.bindNull(24) else statement.bindLong(24, seasonNumber.toLong())
                val episodeNumber = value.episodeNumber
                if (episodeNumber == null) statement.bindNull(25) else statement.bindLong(25, episodeNumber.toLong())
            }
            2 -> {
                val value = entity as FavoriteEntity
                // The id is bound unchanged, and the query's nullif turns 0 into NULL. A new
                // FavoriteEntity with id 0 therefore gets a fresh key, while an existing id
                // triggers the replace.
                statement.bindLong(1, value.id)
                statement.bindLong(2, value.providerId)
                statement.bindLong(3, value.contentId)
                // For favorites, owner must be a FavoriteDaoImpl. Any other owner throws
                // ClassCastException here, after columns 1 to 3 have already been bound.
                val rawValue4 = (owner as FavoriteDaoImpl).contentTypeConverter.contentTypeToString(value.contentType)
                if (rawValue4 == null) statement.bindNull(4) else statement.bindText(4, rawValue4)
                // position is an Int widened to Long. groupId below may be null, but groupKey is a
                // non-null Long.
                statement.bindLong(5, value.position.toLong())
                val groupId = value.groupId
                if (groupId == null) statement.bindNull(6) else statement.bindLong(6, groupId)
                statement.bindLong(7, value.groupKey)
                statement.bindLong(8, value.addedAt)
            }
            3 -> {
                val value = entity as PlaybackHistoryEntity
                // As with favorites, an id of 0 becomes NULL through the query's nullif.
                statement.bindLong(1, value.id)
                statement.bindLong(2, value.contentId)
                // For kind 3, owner must be a PlaybackHistoryStore. A null converter result leaves
                // content_type NULL.
                val rawValue3 = (owner as PlaybackHistoryStore).converter.contentTypeToString(value.contentType)
                if (rawValue3 == null) statement.bindNull(3) else statement.bindText(3, rawValue3)
                // The provider id goes to index 4 because the query lists content_type before
                // provider_id.
                statement.bindLong(4, value.providerId)
                statement.bindText(5, value.title)
                val posterUrl = value.posterUrl
                if (posterUrl == null) statement.bindNull(6) else statement.bindText(6, posterUrl)
                statement.bindText(7, value.streamUrl)
                // Resume position, duration and last-watched time are non-null Longs, bound as
                // they are.
                statement.bindLong(8, value.resumePositionMs)
                statement.bindLong(9, value.totalDurationMs)
                statement.bindLong(10, value.lastWatchedAt)
                statement.bindLong(11, value.watchCount.toLong())
                // watchedStatus is stored as plain text with no converter.
                statement.bindText(12, value.watchedStatus)
                val seriesId = value.seriesId
                if (seriesId == null) statement.bindNull(13) else statement.bindLong(13, seriesId)
                val seasonNumber = value.seasonNumber
                if (seasonNumber == null) statement.bindNull(14) else statement.bindLong(14, seasonNumber.toLong())
                val episodeNumber = value.episodeNumber
                if (episodeNumber == null) statement.bindNull(15) else statement.bindLong(15, episodeNumber.toLong())
            }
            4 -> {
                val value = entity as ProviderEntity
                // The id may be 0; the query's nullif then writes NULL.
                statement.bindLong(1, value.id)
                statement.bindText(2, value.name)
                // type is a nullable enum stored by its constant name, or as NULL when absent.
                // Renaming a constant changes the text written for it.
                val rawValue3 = value.type?.name
                if (rawValue3 == null) statement.bindNull(3) else statement.bindText(3, rawValue3)
                // Columns 4 to 18 go to bindText with no null check, so each of these fields is a
                // non-null String, and each is stored as given.
                statement.bindText(4, value.serverUrl)
                statement.bindText(5, value.username)
                statement.bindText(6, value.password)
                statement.bindText(7, value.m3uUrl)
                statement.bindText(8, value.epgUrl)
                statement.bindText(9, value.httpUserAgent)
                statement.bindText(10, value.httpHeaders)
                statement.bindText(11, value.stalkerMacAddress)
                statement.bindText(12, value.stalkerDeviceProfile)
                statement.bindText(13, value.stalkerDeviceTimezone)
                statement.bindText(14, value.stalkerDeviceLocale)
                statement.bindText(15, value.stalkerSerialNumber)
                statement.bindText(16, value.stalkerDeviceId)
                statement.bindText(17, value.stalkerDeviceId2)
                statement.bindText(18, value.stalkerSignature)
                // Columns 19 to 26 are nullable enums, each written as its constant name or as
                // NULL.
                val rawValue19 = value.stalkerAuthMode?.name
                if (rawValue19 == null) statement.bindNull(19) else statement.bindText(19, rawValue19)
                val rawValue20 = value.stalkerPortalProfile?.name
                if (rawValue20 == null) statement.bindNull(20) else statement.bindText(20, rawValue20)
                val rawValue21 = value.stalkerPortalFingerprint?.name
                if (rawValue21 == null) statement.bindNull(21) else statement.bindText(21, rawValue21)
                val rawValue22 = value.stalkerMagPreset?.name
                if (rawValue22 == null) statement.bindNull(22) else statement.bindText(22, rawValue22)
                val rawValue23 = value.stalkerLastBootstrapRecipe?.name
                if (rawValue23 == null) statement.bindNull(23) else statement.bindText(23, rawValue23)
                val rawValue24 = value.stalkerEndpointPreference?.name
                if (rawValue24 == null) statement.bindNull(24) else statement.bindText(24, rawValue24)
                val rawValue25 = value.stalkerCookieMode?.name
                if (rawValue25 == null) statement.bindNull(25) else statement.bindText(25, rawValue25)
                val rawValue26 = value.stalkerPlaybackBackendHint?.name
                if (rawValue26 == null) statement.bindNull(26) else statement.bindText(26, rawValue26)
                // stalkerLastPlaybackMode is already a nullable String, so unlike its neighbours
                // it is bound without .name.
                val rawValue27 = value.stalkerLastPlaybackMode
                if (rawValue27 == null) statement.bindNull(27) else statement.bindText(27, rawValue27)
                // Columns 28 to 33 are flags stored as 1 or 0. Column 34 is an Int count, widened
                // to Long.
                statement.bindLong(28, if (value.stalkerCredentialsRequired) 1L else 0L)
                statement.bindLong(29, if (value.stalkerMacRequired) 1L else 0L)
                statement.bindLong(30, if (value.stalkerUsesTemporaryLinks) 1L else 0L)
                statement.bindLong(31, if (value.stalkerModuleRestricted) 1L else 0L)
                statement.bindLong(32, if (value.stalkerStrictFingerprintRequired) 1L else 0L)
                statement.bindLong(33, if (value.stalkerRecipeFallbackUsed) 1L else 0L)
                statement.bindLong(34, value.stalkerRecipeRediscoveryAttempts.toLong())
                statement.bindLong(35, if (value.isActive) 1L else 0L)
                statement.bindLong(36, value.maxConnections.toLong())
                // expirationDate is a nullable Long, and apiVersion below is nullable text; both
                // become NULL when absent.
                val expirationDate = value.expirationDate
                if (expirationDate == null) statement.bindNull(37) else statement.bindLong(37, expirationDate)
                val apiVersion = value.apiVersion
                if (apiVersion == null) statement.bindNull(38) else statement.bindText(38, apiVersion)
                // allowedOutputFormatsJson is bound as non-null text and is not parsed here.
                statement.bindText(39, value.allowedOutputFormatsJson)
                // The EPG and live sync modes are nullable enums written by name. The flag between
                // them at 41 is 1 or 0.
                val rawValue40 = value.epgSyncMode?.name
                if (rawValue40 == null) statement.bindNull(40) else statement.bindText(40, rawValue40)
                statement.bindLong(41, if (value.xtreamFastSyncEnabled) 1L else 0L)
                val rawValue42 = value.xtreamLiveSyncMode?.name
                if (rawValue42 == null) statement.bindNull(42) else statement.bindText(42, rawValue42)
                statement.bindLong(43, if (value.m3uVodClassificationEnabled) 1L else 0L)
                // status follows the same rule as the other enums: its name, or NULL.
                val rawValue44 = value.status?.name
                if (rawValue44 == null) statement.bindNull(44) else statement.bindText(44, rawValue44)
                // Both timestamps are non-null Longs and fill the last two of the 46 placeholders.
                statement.bindLong(45, value.lastSyncedAt)
                statement.bindLong(46, value.createdAt)
            }
            5 -> {
                val value = entity as RecordingRunEntity
                // The run id is text and is bound unchanged. scheduleId is a plain Long with no
                // nullif in the query.
                statement.bindText(1, value.id)
                statement.bindLong(2, value.scheduleId)
                statement.bindLong(3, value.providerId)
                statement.bindLong(4, value.channelId)
                statement.bindText(5, value.channelName)
                statement.bindText(6, value.streamUrl)
                val programTitle = value.programTitle
                if (programTitle == null) statement.bindNull(7) else statement.bindText(7, programTitle)
                statement.bindLong(8, value.scheduledStartMs)
                statement.bindLong(9, value.scheduledEndMs)
                // Casting owner to RecordingRunDao here smart-casts it for the with(owner)
                // conversions of source type and failure category further down. An owner of
                // another type throws ClassCastException after columns 1 to 9 are bound.
                val rawValue10 = with(owner as RecordingRunDao) { recurrenceToString(value.recurrence) }
                statement.bindText(10, rawValue10)
                val recurringRuleId = value.recurringRuleId
                if (recurringRuleId == null) statement.bindNull(11) else statement.bindText(11, recurringRuleId)
                // Status is converted through RecordingRunDao's static form, not through owner. Its
                // result is bound as text with no null check.
                statement.bindText(12, RecordingRunDao.recordingStatusToString(value.status))
                // sourceType is converted through the same owner, and its result is bound as
                // non-null text.
                val rawValue13 = with(owner) { sourceTypeToString(value.sourceType) }
                statement.bindText(13, rawValue13)
                val resolvedUrl = value.resolvedUrl
                if (resolvedUrl == null) statement.bindNull(14) else statement.bindText(14, resolvedUrl)
                // headersJson is always bound as text. userAgent, expirationTime and providerLabel
                // are optional and become NULL when missing.
                statement.bindText(15, value.headersJson)
                val userAgent = value.userAgent
                if (userAgent == null) statement.bindNull(16) else statement.bindText(16, userAgent)
                val expirationTime = value.expirationTime
                if (expirationTime == null) statement.bindNull(17) else statement.bindLong(17, expirationTime)
                val providerLabel = value.providerLabel
                if (providerLabel == null) statement.bindNull(18) else statement.bindText(18, providerLabel)
                val outputUri = value.outputUri
                if (outputUri == null) statement.bindNull(19) else statement.bindText(19, outputUri)
                val outputDisplayPath = value.outputDisplayPath
                if (outputDisplayPath == null) statement.bindNull(20) else statement.bindText(20, outputDisplayPath)
                // Byte count and throughput are non-null Longs. retryCount is an Int, widened to
                // Long.
                statement.bindLong(21, value.bytesWritten)
                statement.bindLong(22, value.averageThroughputBytesPerSecond)
                statement.bindLong(23, value.retryCount.toLong())
                val lastProgressAtMs = value.lastProgressAtMs
                if (lastProgressAtMs == null) statement.bindNull(24) else statement.bindLong(24, lastProgressAtMs)
                // failureCategory always converts to text, while failureReason below may be NULL.
                val rawValue25 = with(owner) { failureCategoryToString(value.failureCategory) }
                statement.bindText(25, rawValue25)
                val rawValue26 = value.failureReason
                if (rawValue26 == null) statement.bindNull(26) else statement.bindText(26, rawValue26)
                // Terminal, start and end times are each nullable and stored as NULL until set.
                val terminalAtMs = value.terminalAtMs
                if (terminalAtMs == null) statement.bindNull(27) else statement.bindLong(27, terminalAtMs)
                val startedAtMs = value.startedAtMs
                if (startedAtMs == null) statement.bindNull(28) else statement.bindLong(28, startedAtMs)
                val endedAtMs = value.endedAtMs
                if (endedAtMs == null) statement.bindNull(29) else statement.bindLong(29, endedAtMs)
                // The schedule flag is stored as 1 or 0, and priority is an Int widened to Long.
                statement.bindLong(30, if (value.scheduleEnabled) 1L else 0L)
                statement.bindLong(31, value.priority.toLong())
                // Alarm start and stop times are optional Longs.
                val alarmStartAtMs = value.alarmStartAtMs
                if (alarmStartAtMs == null) statement.bindNull(32) else statement.bindLong(32, alarmStartAtMs)
                val alarmStopAtMs = value.alarmStopAtMs
                if (alarmStopAtMs == null) statement.bindNull(33) else statement.bindLong(33, alarmStopAtMs)
                statement.bindLong(34, value.createdAt)
                statement.bindLong(35, value.updatedAt)
            }
            6 -> {
                val value = entity as RecordingScheduleEntity
                // The numeric schedule id is bound as is. The query's nullif writes 0 as NULL
                // rather than as row 0.
                statement.bindLong(1, value.id)
                statement.bindLong(2, value.providerId)
                statement.bindLong(3, value.channelId)
                statement.bindText(4, value.channelName)
                statement.bindText(5, value.streamUrl)
                val programTitle = value.programTitle
                if (programTitle == null) statement.bindNull(6) else statement.bindText(6, programTitle)
                statement.bindLong(7, value.requestedStartMs)
                statement.bindLong(8, value.requestedEndMs)
                // For schedules, owner must be a RecordingScheduleStore. This is a different
                // type from the RecordingRunDao used for runs in branch 5.
                val rawValue9 = with(owner as RecordingScheduleStore) { recurrenceToString(value.recurrence) }
                statement.bindText(9, rawValue9)
                val recurringRuleId = value.recurringRuleId
                if (recurringRuleId == null) statement.bindNull(10) else statement.bindText(10, recurringRuleId)
                // enabled and isManual are flags stored as 1 or 0. priority is an Int widened to
                // Long.
                statement.bindLong(11, if (value.enabled) 1L else 0L)
                statement.bindLong(12, if (value.isManual) 1L else 0L)
                statement.bindLong(13, value.priority.toLong())
                statement.bindLong(14, value.createdAt)
                statement.bindLong(15, value.updatedAt)
            }
            7 -> {
                val value = entity as TmdbIdentityEntity
                // tmdbId is bound unchanged; this table has no nullif, so 0 is stored as 0.
                statement.bindLong(1, value.tmdbId)
                // The converter is reached through owner, which must be the
                // PlaybackHistoryRepository (the TmdbIdentityDao implementation) that passed itself in.
                val rawValue2 = (owner as PlaybackHistoryRepository).converter.contentTypeToString(value.contentType)
                if (rawValue2 == null) statement.bindNull(2) else statement.bindText(2, rawValue2)
                // Provider id and first-seen time are non-null Longs, in columns 3 and 4.
                statement.bindLong(3, value.canonicalProviderId)
                statement.bindLong(4, value.firstSeenAt)
            }
            8 -> {
                val value = entity as VirtualGroupEntity
                // The id goes through the query's nullif, so 0 becomes NULL.
                statement.bindLong(1, value.id)
                statement.bindLong(2, value.providerId)
                statement.bindText(3, value.name)
                // iconEmoji is optional and becomes NULL when absent.
                val iconEmoji = value.iconEmoji
                if (iconEmoji == null) statement.bindNull(4) else statement.bindText(4, iconEmoji)
                statement.bindLong(5, value.position.toLong())
                statement.bindLong(6, value.createdAt)
                // For kind 8, owner must be a VirtualGroupDataSource. Its converter result fills
                // index 7, matching content_type's place at the end of the query; a null result is
                // stored as NULL.
                val rawValue7 = (owner as VirtualGroupDataSource).converter.contentTypeToString(value.contentType)
                if (rawValue7 == null) statement.bindNull(7) else statement.bindText(7, rawValue7)
            }
            else -> {
                // Reached for kind 9 and for any other value outside 0 to 8, matching the else
                // branch of createQuery.
                val value = entity as XtreamContentIndexEntity
                statement.bindLong(1, value.providerId)
                // owner must be a ProviderQueryStore. A null converter result leaves content_type
                // NULL.
                val rawValue2 = (owner as ProviderQueryStore).converter.contentTypeToString(value.contentType)
                if (rawValue2 == null) statement.bindNull(2) else statement.bindText(2, rawValue2)
                // remoteId is non-null text. localContentId and categoryId are nullable Longs.
                statement.bindText(3, value.remoteId)
                val localContentId = value.localContentId
                if (localContentId == null) statement.bindNull(4) else statement.bindLong(4, localContentId)
                statement.bindText(5, value.name)
                val categoryId = value.categoryId
                if (categoryId == null) statement.bindNull(6) else statement.bindLong(6, categoryId)
                val categoryName = value.categoryName
                if (categoryName == null) statement.bindNull(7) else statement.bindText(7, categoryName)
                val imageUrl = value.imageUrl
                if (imageUrl == null) statement.bindNull(8) else statement.bindText(8, imageUrl)
                val containerExtension = value.containerExtension
                if (containerExtension == null) statement.bindNull(9) else statement.bindText(9, containerExtension)
                // rating is bound with bindDouble, the only bindDouble call in bind.
                statement.bindDouble(10, value.rating)
                statement.bindLong(11, value.addedAt)
                statement.bindLong(12, value.remoteUpdatedAt)
                // The adult flag is 1 or 0. The timestamps at 11, 12, 14 and 15 are non-null Longs
                // bound unchanged.
                statement.bindLong(13, if (value.isAdult) 1L else 0L)
                statement.bindLong(14, value.indexedAt)
                statement.bindLong(15, value.detailHydratedAt)
                // staleState is always text, while errorState may be NULL.
                statement.bindText(16, value.staleState)
                val errorState = value.errorState
                if (errorState == null) statement.bindNull(17) else statement.bindText(17, errorState)
                // syncFingerprint fills the last of the 18 placeholders and has no null check.
                statement.bindText(18, value.syncFingerprint)
            }
        }
    }
}
