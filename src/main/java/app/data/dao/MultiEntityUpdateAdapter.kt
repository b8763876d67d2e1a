/*
 * Writes one entity row back to its table through a Room UPDATE OR ABORT statement, for one of six
 * tables chosen by the kind number fixed at construction. createQuery returns SQL with one
 * placeholder per SET column plus a last placeholder for the WHERE id, and bind fills those
 * placeholders in order from the entity, so the text and the binding must come from the same
 * adapter. Before binding, values are converted: booleans become 1 or 0, Ints are widened to Long,
 * null values go to bindNull, and enums become text either by their constant name or by converter
 * methods on owner. The only state is kind and owner, both set once and never reassigned, so one
 * instance can bind many entities of the same table in turn. In SQLite, OR ABORT makes a
 * constraint failure cancel the current statement's changes and report an error.
 */
package app.data.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.evvonia.data.local.entity.CategoryEntity
import com.evvonia.data.local.entity.DownloadEntity
import com.evvonia.data.local.entity.FavoriteEntity
import com.evvonia.data.local.entity.ProviderEntity
import com.evvonia.data.local.entity.RecordingRunEntity
import com.evvonia.data.local.entity.RecordingScheduleEntity
import com.evvonia.domain.model.DownloadContentType

/**
 * Update adapter shared by several tables: [kind] selects the entity and its UPDATE statement,
 * [owner] is the object holding the converters for that entity.
 */
public class MultiEntityUpdateAdapter(
  @JvmField public val kind: Int,
  @JvmField public val owner: Any,
) : EntityDeleteOrUpdateAdapter<Any>() {
  /**
   * Any kind outside 0 to 4 falls to the recording_schedules statement, so 7 or -1 behave like a
   * schedule here and in bind(). Both methods must be called with the same kind, or the position
   * numbers will not match the statement.
   */
  public override fun createQuery(): String = when(kind) {
      // Nine SET columns plus the WHERE id give ten placeholders, matching positions 1 to 10 in
      // bind. SET id and WHERE id are both bound from the entity's id, so the row keeps its key
      // and the update can only change the other columns.
      0 ->
          "UPDATE OR ABORT `categories` SET `id` = ?,`category_id` = ?,`name` = ?,`parent_id` = ?,`type` = ?,`provider_id` = ?,`is_adult` = ?,`is_user_protected` = ?,`sync_fingerprint` = ? WHERE `id` = ?"
    // Twenty-five SET columns plus the WHERE id give twenty-six placeholders, the highest position
    // bound in the downloads branch.
    1 ->
          "UPDATE OR ABORT `downloads` SET `id` = ?,`provider_id` = ?,`content_type` = ?,`content_id` = ?,`content_name` = ?,`stream_url` = ?,`source_stream_url` = ?,`source_stream_id` = ?,`container_extension` = ?,`poster_url` = ?,`output_uri` = ?,`output_display_path` = ?,`status` = ?,`bytes_written` = ?,`total_bytes` = ?,`supports_resume` = ?,`paused_by_user` = ?,`retry_count` = ?,`created_at` = ?,`completed_at` = ?,`failure_reason` = ?,`failure_kind` = ?,`series_id` = ?,`season_number` = ?,`episode_number` = ? WHERE `id` = ?"
    // Eight SET columns and the WHERE id make nine placeholders, which is where the favorites
    // branch stops.
    2 ->
          "UPDATE OR ABORT `favorites` SET `id` = ?,`provider_id` = ?,`content_id` = ?,`content_type` = ?,`position` = ?,`group_id` = ?,`group_key` = ?,`added_at` = ? WHERE `id` = ?"
    // Forty-six SET columns plus the WHERE id give forty-seven placeholders. Counting from type at
    // 3, stalker_auth_mode lands at 19 and is_active at 35, the numbers the providers branch uses.
    3 ->
          "UPDATE OR ABORT `providers` SET `id` = ?,`name` = ?,`type` = ?,`server_url` = ?,`username` = ?,`password` = ?,`m3u_url` = ?,`epg_url` = ?,`http_user_agent` = ?,`http_headers` = ?,`stalker_mac_address` = ?,`stalker_device_profile` = ?,`stalker_device_timezone` = ?,`stalker_device_locale` = ?,`stalker_serial_number` = ?,`stalker_device_id` = ?,`stalker_device_id2` = ?,`stalker_signature` = ?,`stalker_auth_mode` = ?,`stalker_portal_profile` = ?,`stalker_portal_fingerprint` = ?,`stalker_mag_preset` = ?,`stalker_last_bootstrap_recipe` = ?,`stalker_endpoint_preference` = ?,`stalker_cookie_mode` = ?,`stalker_playback_backend_hint` = ?,`stalker_last_playback_mode` = ?,`stalker_credentials_required` = ?,`stalker_mac_required` = ?,`stalker_uses_temp_links` = ?,`stalker_module_restricted` = ?,`stalker_strict_fingerprint_required` = ?,`stalker_recipe_fallback_used` = ?,`stalker_recipe_rediscovery_attempts` = ?,`is_active` = ?,`max_connections` = ?,`expiration_date` = ?,`api_version` = ?,`allowed_output_formats_json` = ?,`epg_sync_mode` = ?,`xtream_fast_sync_enabled` = ?,`xtream_live_sync_mode` = ?,`m3u_vod_classification_enabled` = ?,`status` = ?,`last_synced_at` = ?,`created_at` = ? WHERE `id` = ?"
    // Thirty-five SET columns and the WHERE id give thirty-six placeholders. The run id is text,
    // like the downloads id.
    4 ->
          "UPDATE OR ABORT `recording_runs` SET `id` = ?,`schedule_id` = ?,`provider_id` = ?,`channel_id` = ?,`channel_name` = ?,`stream_url` = ?,`program_title` = ?,`scheduled_start_ms` = ?,`scheduled_end_ms` = ?,`recurrence` = ?,`recurring_rule_id` = ?,`status` = ?,`source_type` = ?,`resolved_url` = ?,`headers_json` = ?,`user_agent` = ?,`expiration_time` = ?,`provider_label` = ?,`output_uri` = ?,`output_display_path` = ?,`bytes_written` = ?,`average_throughput_bps` = ?,`retry_count` = ?,`last_progress_at_ms` = ?,`failure_category` = ?,`failure_reason` = ?,`terminal_at_ms` = ?,`started_at_ms` = ?,`ended_at_ms` = ?,`schedule_enabled` = ?,`priority` = ?,`alarm_start_at_ms` = ?,`alarm_stop_at_ms` = ?,`created_at` = ?,`updated_at` = ? WHERE `id` = ?"
    else ->
          "UPDATE OR ABORT `recording_schedules` SET `id` = ?,`provider_id` = ?,`channel_id` = ?,`channel_name` = ?,`stream_url` = ?,`program_title` = ?,`requested_start_ms` = ?,`requested_end_ms` = ?,`recurrence` = ?,`recurring_rule_id` = ?,`enabled` = ?,`is_manual` = ?,`priority` = ?,`created_at` = ?,`updated_at` = ? WHERE `id` = ?"
  }

  /**
   * Each branch casts entity, and owner where it is used, to fixed types. Kind 0 needs a
   * CategoryEntity and a DataSyncCoordinator. Kind 1 needs a DownloadEntity and a DownloadDao. Kind
   * 2 needs a FavoriteEntity and a FavoriteDaoImpl. Kind 3 needs a ProviderEntity and never touches
   * owner. Kind 4 needs a RecordingRunEntity and a RecordingRunDao. Every other kind needs a
   * RecordingScheduleEntity and a RecordingScheduleStore. Any mismatch throws
   * ClassCastException.
   */
  public override fun bind(statement: SQLiteStatement, entity: Any) {
    // The branches here match those in createQuery one for one, including the shared else branch,
    // so a kind selects both the SQL text and the binding code that fills it.
    when(kind) {
        0 -> {
            // Positions 1 to 9 follow the SET column order of the categories statement, and 10 is
            // the WHERE id. Adding a column to the statement shifts every later number. The
            // position is the first argument to bindLong, bindNull and bindText.
            val _tmpEntity: CategoryEntity = entity as CategoryEntity
            // The same id is bound again at position 10 for the WHERE clause. If no row has this
            // id, SQLite updates zero rows and raises no error.
            statement.bindLong(1, _tmpEntity.id)
            statement.bindLong(2, _tmpEntity.categoryId)
            statement.bindText(3, _tmpEntity.name)
            // A null parentId is written as SQL NULL at position 4. Otherwise the Long is bound as
            // it stands.
            val _tmpParentId: Long? = _tmpEntity.parentId
            if (_tmpParentId == null) {
              statement.bindNull(4)
            } else {
              statement.bindLong(4, _tmpParentId)
            }
            // The converter may return null, and that case goes through bindNull(5). The download and
            // recording converters below have no such check.
            val _tmp: String? = (owner as DataSyncCoordinator).converter.contentTypeToString(_tmpEntity.type)
            if (_tmp == null) {
              statement.bindNull(5)
            } else {
              statement.bindText(5, _tmp)
            }
            statement.bindLong(6, _tmpEntity.providerId)
            // SQLite has no boolean type, so true is stored as 1 and false as 0, then widened to
            // Long because bindLong takes a Long.
            val _tmp_1: Int = if (_tmpEntity.isAdult) 1 else 0
            statement.bindLong(7, _tmp_1.toLong())
            val _tmp_2: Int = if (_tmpEntity.isUserProtected) 1 else 0
            statement.bindLong(8, _tmp_2.toLong())
            // syncFingerprint goes to bindText with no null branch, unlike parentId and type above
            // it.
            statement.bindText(9, _tmpEntity.syncFingerprint)
            // This value fills the WHERE clause, not a column. It must be the same id as position
            // 1 for the row to keep its key.
            statement.bindLong(10, _tmpEntity.id)
        }
        1 -> {
            // The downloads id is a String, so both id positions, 1 and 26, go through bindText.
            // Categories, favorites, providers and schedules use a numeric id instead.
            val _tmpEntity_1: DownloadEntity = entity as DownloadEntity
            // The id is bound here as text, and again at position 26 for the WHERE clause.
            statement.bindText(1, _tmpEntity_1.id)
            statement.bindLong(2, _tmpEntity_1.providerId)
            // Only two content types are mapped, each to text equal to its constant name. Any
            // other value throws before position 3 is bound, so positions 1 and 2 stay set on the
            // statement.
            val _tmp_3: String = when (_tmpEntity_1.contentType) {
              DownloadContentType.MOVIE -> "MOVIE"
              DownloadContentType.SERIES_EPISODE -> "SERIES_EPISODE"
              else -> throw NoWhenBranchMatchedException()
            }
            statement.bindText(3, _tmp_3)
            statement.bindLong(4, _tmpEntity_1.contentId)
            statement.bindText(5, _tmpEntity_1.contentName)
            statement.bindText(6, _tmpEntity_1.streamUrl)
            // Positions 7 to 12 are optional columns. Each null becomes SQL NULL, and each present
            // value is bound as text or Long to match its column.
            val _tmpSourceStreamUrl: String? = _tmpEntity_1.sourceStreamUrl
            if (_tmpSourceStreamUrl == null) {
              statement.bindNull(7)
            } else {
              statement.bindText(7, _tmpSourceStreamUrl)
            }
            val _tmpSourceStreamId: Long? = _tmpEntity_1.sourceStreamId
            if (_tmpSourceStreamId == null) {
              statement.bindNull(8)
            } else {
              statement.bindLong(8, _tmpSourceStreamId)
            }
            val _tmpContainerExtension: String? = _tmpEntity_1.containerExtension
            if (_tmpContainerExtension == null) {
              statement.bindNull(9)
            } else {
              statement.bindText(9, _tmpContainerExtension)
            }
            val _tmpPosterUrl: String? = _tmpEntity_1.posterUrl
            if (_tmpPosterUrl == null) {
              statement.bindNull(10)
            } else {
              statement.bindText(10, _tmpPosterUrl)
            }
            val _tmpOutputUri: String? = _tmpEntity_1.outputUri
            if (_tmpOutputUri == null) {
              statement.bindNull(11)
            } else {
              statement.bindText(11, _tmpOutputUri)
            }
            val _tmpOutputDisplayPath: String? = _tmpEntity_1.outputDisplayPath
            if (_tmpOutputDisplayPath == null) {
              statement.bindNull(12)
            } else {
              statement.bindText(12, _tmpOutputDisplayPath)
            }
            // The status string from DownloadDao is passed straight on with no null branch.
            // The same applies to failureKind at position 22.
            statement.bindText(13, (owner as DownloadDao).downloadStatusToString(_tmpEntity_1.status))
            // bytesWritten has no null branch. It is always bound as a Long, and 0 is stored as 0.
            statement.bindLong(14, _tmpEntity_1.bytesWritten)
            // A null totalBytes is stored as NULL, so an unknown size stays distinct from a size
            // of 0 in the column.
            val _tmpTotalBytes: Long? = _tmpEntity_1.totalBytes
            if (_tmpTotalBytes == null) {
              statement.bindNull(15)
            } else {
              statement.bindLong(15, _tmpTotalBytes)
            }
            // supportsResume and pausedByUser are stored as 1 or 0 at positions 16 and 17, by the
            // same mapping used for booleans elsewhere.
            val _tmp_4: Int = if (_tmpEntity_1.supportsResume) 1 else 0
            statement.bindLong(16, _tmp_4.toLong())
            val _tmp_5: Int = if (_tmpEntity_1.pausedByUser) 1 else 0
            statement.bindLong(17, _tmp_5.toLong())
            // retryCount is an Int and is widened to Long without changing its value. A count of 3
            // is stored as 3.
            statement.bindLong(18, _tmpEntity_1.retryCount.toLong())
            statement.bindLong(19, _tmpEntity_1.createdAt)
            // completedAt and failureReason each hold NULL while unset and are bound only when
            // present.
            val _tmpCompletedAt: Long? = _tmpEntity_1.completedAt
            if (_tmpCompletedAt == null) {
              statement.bindNull(20)
            } else {
              statement.bindLong(20, _tmpCompletedAt)
            }
            val _tmpFailureReason: String? = _tmpEntity_1.failureReason
            if (_tmpFailureReason == null) {
              statement.bindNull(21)
            } else {
              statement.bindText(21, _tmpFailureReason)
            }
            statement.bindText(22, (owner as DownloadDao).downloadFailureKindToString(_tmpEntity_1.failureKind))
            // Series, season and episode numbers are each nullable. Season and episode are Ints,
            // widened only in the non-null branch, so an episode number of 4 becomes 4L at
            // position 25.
            val _tmpSeriesId: Long? = _tmpEntity_1.seriesId
            if (_tmpSeriesId == null) {
              statement.bindNull(23)
            } else {
              statement.bindLong(23, _tmpSeriesId)
            }
            val _tmpSeasonNumber: Int? = _tmpEntity_1.seasonNumber
            if (_tmpSeasonNumber == null) {
              statement.bindNull(24)
            } else {
              statement.bindLong(24, _tmpSeasonNumber.toLong())
            }
            val _tmpEpisodeNumber: Int? = _tmpEntity_1.episodeNumber
            if (_tmpEpisodeNumber == null) {
              statement.bindNull(25)
            } else {
              statement.bindLong(25, _tmpEpisodeNumber.toLong())
            }
            // This binds the WHERE id as text. It has to equal position 1 so that the update
            // matches the row it rewrites.
            statement.bindText(26, _tmpEntity_1.id)
        }
        2 -> {
            // Favorites use a numeric id, bound at both position 1 and position 9.
            val _tmpEntity_2: FavoriteEntity = entity as FavoriteEntity
            statement.bindLong(1, _tmpEntity_2.id)
            statement.bindLong(2, _tmpEntity_2.providerId)
            statement.bindLong(3, _tmpEntity_2.contentId)
            // This goes through the converter held by the FavoriteDaoImpl owner. A null result
            // writes through bindNull(4).
            val _tmp_6: String? = (owner as FavoriteDaoImpl).converter.contentTypeToString(_tmpEntity_2.contentType)
            if (_tmp_6 == null) {
              statement.bindNull(4)
            } else {
              statement.bindText(4, _tmp_6)
            }
            // position is an Int widened to Long. Its value is written as given, and nothing here
            // checks order or duplicates among favorites.
            statement.bindLong(5, _tmpEntity_2.position.toLong())
            // groupId is nullable and becomes NULL when absent, while groupKey at position 7 is a
            // plain Long bound directly.
            val _tmpGroupId: Long? = _tmpEntity_2.groupId
            if (_tmpGroupId == null) {
              statement.bindNull(6)
            } else {
              statement.bindLong(6, _tmpGroupId)
            }
            statement.bindLong(7, _tmpEntity_2.groupKey)
            statement.bindLong(8, _tmpEntity_2.addedAt)
            // The WHERE id for favorites, bound from the same field as position 1.
            statement.bindLong(9, _tmpEntity_2.id)
        }
        3 -> {
            // This branch reads nothing from owner, so the providers update works with any owner
            // object.
            val _tmpEntity_3: ProviderEntity = entity as ProviderEntity
            statement.bindLong(1, _tmpEntity_3.id)
            statement.bindText(2, _tmpEntity_3.name)
            // Enum columns are stored by constant name through .name, so renaming a constant
            // changes the text written for it. A null enum goes through bindNull(3) instead of bindText.
            val _tmp_7: String? = _tmpEntity_3.type?.name
            if (_tmp_7 == null) {
              statement.bindNull(3)
            } else {
              statement.bindText(3, _tmp_7)
            }
            // Positions 4 to 18, serverUrl through stalkerSignature, are passed to bindText with no null
            // branch, unlike the enum and optional columns around them.
            statement.bindText(4, _tmpEntity_3.serverUrl)
            statement.bindText(5, _tmpEntity_3.username)
            statement.bindText(6, _tmpEntity_3.password)
            statement.bindText(7, _tmpEntity_3.m3uUrl)
            statement.bindText(8, _tmpEntity_3.epgUrl)
            statement.bindText(9, _tmpEntity_3.httpUserAgent)
            statement.bindText(10, _tmpEntity_3.httpHeaders)
            statement.bindText(11, _tmpEntity_3.stalkerMacAddress)
            statement.bindText(12, _tmpEntity_3.stalkerDeviceProfile)
            statement.bindText(13, _tmpEntity_3.stalkerDeviceTimezone)
            statement.bindText(14, _tmpEntity_3.stalkerDeviceLocale)
            statement.bindText(15, _tmpEntity_3.stalkerSerialNumber)
            statement.bindText(16, _tmpEntity_3.stalkerDeviceId)
            statement.bindText(17, _tmpEntity_3.stalkerDeviceId2)
            statement.bindText(18, _tmpEntity_3.stalkerSignature)
            // Positions 19 to 26 each take a nullable enum, store its constant name, or store NULL
            // when it is missing.
            val _tmp_8: String? = _tmpEntity_3.stalkerAuthMode?.name
            if (_tmp_8 == null) {
              statement.bindNull(19)
            } else {
              statement.bindText(19, _tmp_8)
            }
            val _tmp_9: String? = _tmpEntity_3.stalkerPortalProfile?.name
            if (_tmp_9 == null) {
              statement.bindNull(20)
            } else {
              statement.bindText(20, _tmp_9)
            }
            val _tmp_10: String? = _tmpEntity_3.stalkerPortalFingerprint?.name
            if (_tmp_10 == null) {
              statement.bindNull(21)
            } else {
              statement.bindText(21, _tmp_10)
            }
            val _tmp_11: String? = _tmpEntity_3.stalkerMagPreset?.name
            if (_tmp_11 == null) {
              statement.bindNull(22)
            } else {
              statement.bindText(22, _tmp_11)
            }
            val _tmp_12: String? = _tmpEntity_3.stalkerLastBootstrapRecipe?.name
            if (_tmp_12 == null) {
              statement.bindNull(23)
            } else {
              statement.bindText(23, _tmp_12)
            }
            val _tmp_13: String? = _tmpEntity_3.stalkerEndpointPreference?.name
            if (_tmp_13 == null) {
              statement.bindNull(24)
            } else {
              statement.bindText(24, _tmp_13)
            }
            val _tmp_14: String? = _tmpEntity_3.stalkerCookieMode?.name
            if (_tmp_14 == null) {
              statement.bindNull(25)
            } else {
              statement.bindText(25, _tmp_14)
            }
            val _tmp_15: String? = _tmpEntity_3.stalkerPlaybackBackendHint?.name
            if (_tmp_15 == null) {
              statement.bindNull(26)
            } else {
              statement.bindText(26, _tmp_15)
            }
            // stalkerLastPlaybackMode is already a nullable String, so it is bound as it stands,
            // with no .name step.
            val _tmp_16: String? = _tmpEntity_3.stalkerLastPlaybackMode
            if (_tmp_16 == null) {
              statement.bindNull(27)
            } else {
              statement.bindText(27, _tmp_16)
            }
            // Positions 28 to 33 are booleans stored as 1 or 0, in the column order of the
            // providers statement.
            val _tmp_17: Int = if (_tmpEntity_3.stalkerCredentialsRequired) 1 else 0
            statement.bindLong(28, _tmp_17.toLong())
            val _tmp_18: Int = if (_tmpEntity_3.stalkerMacRequired) 1 else 0
            statement.bindLong(29, _tmp_18.toLong())
            val _tmp_19: Int = if (_tmpEntity_3.stalkerUsesTemporaryLinks) 1 else 0
            statement.bindLong(30, _tmp_19.toLong())
            val _tmp_20: Int = if (_tmpEntity_3.stalkerModuleRestricted) 1 else 0
            statement.bindLong(31, _tmp_20.toLong())
            val _tmp_21: Int = if (_tmpEntity_3.stalkerStrictFingerprintRequired) 1 else 0
            statement.bindLong(32, _tmp_21.toLong())
            val _tmp_22: Int = if (_tmpEntity_3.stalkerRecipeFallbackUsed) 1 else 0
            statement.bindLong(33, _tmp_22.toLong())
            // The rediscovery attempt count is an Int widened to Long, and is_active follows at
            // position 35.
            statement.bindLong(34, _tmpEntity_3.stalkerRecipeRediscoveryAttempts.toLong())
            val _tmp_23: Int = if (_tmpEntity_3.isActive) 1 else 0
            statement.bindLong(35, _tmp_23.toLong())
            // maxConnections is an Int widened to Long and bound without any check of its range.
            statement.bindLong(36, _tmpEntity_3.maxConnections.toLong())
            // A null expirationDate becomes NULL, and apiVersion at position 38 follows the same
            // null rule.
            val _tmpExpirationDate: Long? = _tmpEntity_3.expirationDate
            if (_tmpExpirationDate == null) {
              statement.bindNull(37)
            } else {
              statement.bindLong(37, _tmpExpirationDate)
            }
            val _tmpApiVersion: String? = _tmpEntity_3.apiVersion
            if (_tmpApiVersion == null) {
              statement.bindNull(38)
            } else {
              statement.bindText(38, _tmpApiVersion)
            }
            // allowedOutputFormatsJson is bound as text exactly as held, with no parsing or
            // checking of its content here.
            statement.bindText(39, _tmpEntity_3.allowedOutputFormatsJson)
            val _tmp_24: String? = _tmpEntity_3.epgSyncMode?.name
            if (_tmp_24 == null) {
              statement.bindNull(40)
            } else {
              statement.bindText(40, _tmp_24)
            }
            // xtreamFastSyncEnabled at 41 and m3uVodClassificationEnabled at 43 are booleans
            // stored as 1 or 0, with a nullable enum name at 42 between them.
            val _tmp_25: Int = if (_tmpEntity_3.xtreamFastSyncEnabled) 1 else 0
            statement.bindLong(41, _tmp_25.toLong())
            val _tmp_26: String? = _tmpEntity_3.xtreamLiveSyncMode?.name
            if (_tmp_26 == null) {
              statement.bindNull(42)
            } else {
              statement.bindText(42, _tmp_26)
            }
            val _tmp_27: Int = if (_tmpEntity_3.m3uVodClassificationEnabled) 1 else 0
            statement.bindLong(43, _tmp_27.toLong())
            val _tmp_28: String? = _tmpEntity_3.status?.name
            if (_tmp_28 == null) {
              statement.bindNull(44)
            } else {
              statement.bindText(44, _tmp_28)
            }
            // lastSyncedAt and createdAt are plain Longs with no null branch, bound at 45 and 46.
            statement.bindLong(45, _tmpEntity_3.lastSyncedAt)
            statement.bindLong(46, _tmpEntity_3.createdAt)
            // The WHERE id for providers takes the last placeholder, 47. It is bound from the same
            // field as position 1.
            statement.bindLong(47, _tmpEntity_3.id)
        }
        4 -> {
            // Run ids are text, bound at position 1 and again at 36. scheduleId, providerId and
            // channelId are plain Longs.
            val _tmpEntity_4: RecordingRunEntity = entity as RecordingRunEntity
            statement.bindText(1, _tmpEntity_4.id)
            statement.bindLong(2, _tmpEntity_4.scheduleId)
            statement.bindLong(3, _tmpEntity_4.providerId)
            statement.bindLong(4, _tmpEntity_4.channelId)
            statement.bindText(5, _tmpEntity_4.channelName)
            statement.bindText(6, _tmpEntity_4.streamUrl)
            val _tmpProgramTitle: String? = _tmpEntity_4.programTitle
            if (_tmpProgramTitle == null) {
              statement.bindNull(7)
            } else {
              statement.bindText(7, _tmpProgramTitle)
            }
            // The scheduled start and end are bound as given. Nothing here checks that the end
            // comes after the start.
            statement.bindLong(8, _tmpEntity_4.scheduledStartMs)
            statement.bindLong(9, _tmpEntity_4.scheduledEndMs)
            // recurrence, status, sourceType and failureCategory all go through
            // RecordingRunDao, and their results are written with no null check.
            statement.bindText(10, (owner as RecordingRunDao).recurrenceToString(_tmpEntity_4.recurrence))
            val _tmpRecurringRuleId: String? = _tmpEntity_4.recurringRuleId
            if (_tmpRecurringRuleId == null) {
              statement.bindNull(11)
            } else {
              statement.bindText(11, _tmpRecurringRuleId)
            }
            // status at position 12 and sourceType at 13 are converted by owner in turn, and the
            // results are bound as text.
            statement.bindText(12, (owner as RecordingRunDao).statusToString(_tmpEntity_4.status))
            statement.bindText(13, (owner as RecordingRunDao).sourceTypeToString(_tmpEntity_4.sourceType))
            val _tmpResolvedUrl: String? = _tmpEntity_4.resolvedUrl
            if (_tmpResolvedUrl == null) {
              statement.bindNull(14)
            } else {
              statement.bindText(14, _tmpResolvedUrl)
            }
            // headersJson is non-null text and goes to bindText directly, while userAgent and
            // expirationTime after it may be NULL.
            statement.bindText(15, _tmpEntity_4.headersJson)
            val _tmpUserAgent: String? = _tmpEntity_4.userAgent
            if (_tmpUserAgent == null) {
              statement.bindNull(16)
            } else {
              statement.bindText(16, _tmpUserAgent)
            }
            val _tmpExpirationTime: Long? = _tmpEntity_4.expirationTime
            if (_tmpExpirationTime == null) {
              statement.bindNull(17)
            } else {
              statement.bindLong(17, _tmpExpirationTime)
            }
            val _tmpProviderLabel: String? = _tmpEntity_4.providerLabel
            if (_tmpProviderLabel == null) {
              statement.bindNull(18)
            } else {
              statement.bindText(18, _tmpProviderLabel)
            }
            val _tmpOutputUri: String? = _tmpEntity_4.outputUri
            if (_tmpOutputUri == null) {
              statement.bindNull(19)
            } else {
              statement.bindText(19, _tmpOutputUri)
            }
            val _tmpOutputDisplayPath: String? = _tmpEntity_4.outputDisplayPath
            if (_tmpOutputDisplayPath == null) {
              statement.bindNull(20)
            } else {
              statement.bindText(20, _tmpOutputDisplayPath)
            }
            // bytesWritten, averageThroughputBytesPerSecond and retryCount have no null branches.
            // The throughput field fills the average_throughput_bps column because it sits at the
            // same position, 22.
            statement.bindLong(21, _tmpEntity_4.bytesWritten)
            statement.bindLong(22, _tmpEntity_4.averageThroughputBytesPerSecond)
            statement.bindLong(23, _tmpEntity_4.retryCount.toLong())
            val _tmpLastProgressAtMs: Long? = _tmpEntity_4.lastProgressAtMs
            if (_tmpLastProgressAtMs == null) {
              statement.bindNull(24)
            } else {
              statement.bindLong(24, _tmpLastProgressAtMs)
            }
            statement.bindText(25, (owner as RecordingRunDao).failureCategoryToString(_tmpEntity_4.failureCategory))
            val _tmpFailureReason: String? = _tmpEntity_4.failureReason
            if (_tmpFailureReason == null) {
              statement.bindNull(26)
            } else {
              statement.bindText(26, _tmpFailureReason)
            }
            // terminalAtMs, startedAtMs and endedAtMs are each NULL until set. They are bound in
            // that order at 27, 28 and 29.
            val _tmpTerminalAtMs: Long? = _tmpEntity_4.terminalAtMs
            if (_tmpTerminalAtMs == null) {
              statement.bindNull(27)
            } else {
              statement.bindLong(27, _tmpTerminalAtMs)
            }
            val _tmpStartedAtMs: Long? = _tmpEntity_4.startedAtMs
            if (_tmpStartedAtMs == null) {
              statement.bindNull(28)
            } else {
              statement.bindLong(28, _tmpStartedAtMs)
            }
            val _tmpEndedAtMs: Long? = _tmpEntity_4.endedAtMs
            if (_tmpEndedAtMs == null) {
              statement.bindNull(29)
            } else {
              statement.bindLong(29, _tmpEndedAtMs)
            }
            // scheduleEnabled is stored as 1 or 0, then priority at 31 is an Int widened to Long.
            val _tmp_29: Int = if (_tmpEntity_4.scheduleEnabled) 1 else 0
            statement.bindLong(30, _tmp_29.toLong())
            statement.bindLong(31, _tmpEntity_4.priority.toLong())
            // Both alarm times are nullable and fill positions 32 and 33, with NULL when unset.
            val _tmpAlarmStartAtMs: Long? = _tmpEntity_4.alarmStartAtMs
            if (_tmpAlarmStartAtMs == null) {
              statement.bindNull(32)
            } else {
              statement.bindLong(32, _tmpAlarmStartAtMs)
            }
            val _tmpAlarmStopAtMs: Long? = _tmpEntity_4.alarmStopAtMs
            if (_tmpAlarmStopAtMs == null) {
              statement.bindNull(33)
            } else {
              statement.bindLong(33, _tmpAlarmStopAtMs)
            }
            statement.bindLong(34, _tmpEntity_4.createdAt)
            statement.bindLong(35, _tmpEntity_4.updatedAt)
            // This binds the WHERE id as text, the same value as position 1, as the last of the
            // thirty-six placeholders.
            statement.bindText(36, _tmpEntity_4.id)
        }
        else -> {
            // This branch runs for every kind other than 0 to 4, so the entity must be a
            // RecordingScheduleEntity or the cast throws before anything is bound.
            val _tmpEntity_5: RecordingScheduleEntity = entity as RecordingScheduleEntity
            statement.bindLong(1, _tmpEntity_5.id)
            statement.bindLong(2, _tmpEntity_5.providerId)
            statement.bindLong(3, _tmpEntity_5.channelId)
            statement.bindText(4, _tmpEntity_5.channelName)
            statement.bindText(5, _tmpEntity_5.streamUrl)
            val _tmpProgramTitle_1: String? = _tmpEntity_5.programTitle
            if (_tmpProgramTitle_1 == null) {
              statement.bindNull(6)
            } else {
              statement.bindText(6, _tmpProgramTitle_1)
            }
            // The requested start and end are plain Longs bound as given, with no ordering check.
            statement.bindLong(7, _tmpEntity_5.requestedStartMs)
            statement.bindLong(8, _tmpEntity_5.requestedEndMs)
            // Schedules use RecordingScheduleStore for recurrence, not the
            // RecordingRunDao used by runs, so owner must be of that type for this branch.
            statement.bindText(9, (owner as RecordingScheduleStore).recurrenceToString(_tmpEntity_5.recurrence))
            val _tmpRecurringRuleId_1: String? = _tmpEntity_5.recurringRuleId
            if (_tmpRecurringRuleId_1 == null) {
              statement.bindNull(10)
            } else {
              statement.bindText(10, _tmpRecurringRuleId_1)
            }
            // enabled at 11 and isManual at 12 are stored as 1 or 0, and priority at 13 is an Int
            // widened to Long.
            val _tmp_30: Int = if (_tmpEntity_5.enabled) 1 else 0
            statement.bindLong(11, _tmp_30.toLong())
            val _tmp_31: Int = if (_tmpEntity_5.isManual) 1 else 0
            statement.bindLong(12, _tmp_31.toLong())
            statement.bindLong(13, _tmpEntity_5.priority.toLong())
            statement.bindLong(14, _tmpEntity_5.createdAt)
            statement.bindLong(15, _tmpEntity_5.updatedAt)
            // The WHERE id for schedules takes the last placeholder, 16. It is bound from the same
            // field as position 1, so the row keeps its key.
            statement.bindLong(16, _tmpEntity_5.id)
        }
    }
  }
}
