package app.data.dao

import Q5.m_2
import W3.c_2
import app.player.IllegalBranch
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
) : m_2() {
  /**
   * Any kind outside 0 to 4 falls to the recording_schedules statement, so 7 or -1 behave like a
   * schedule here and in j(). Both methods must be called with the same kind, or the position
   * numbers will not match the statement.
   */
  public override fun o(): String = when(kind) {
      // With OR ABORT, a constraint violation stops only this statement and undoes its own
      // changes. Earlier statements in the same transaction keep theirs. Every statement writes
      // `id` back to the value it matches in WHERE, so the key itself never changes.
      0 ->
          "UPDATE OR ABORT `categories` SET `id` = ?,`category_id` = ?,`name` = ?,`parent_id` = ?,`type` = ?,`provider_id` = ?,`is_adult` = ?,`is_user_protected` = ?,`sync_fingerprint` = ? WHERE `id` = ?"
    1 ->
          "UPDATE OR ABORT `downloads` SET `id` = ?,`provider_id` = ?,`content_type` = ?,`content_id` = ?,`content_name` = ?,`stream_url` = ?,`source_stream_url` = ?,`source_stream_id` = ?,`container_extension` = ?,`poster_url` = ?,`output_uri` = ?,`output_display_path` = ?,`status` = ?,`bytes_written` = ?,`total_bytes` = ?,`supports_resume` = ?,`paused_by_user` = ?,`retry_count` = ?,`created_at` = ?,`completed_at` = ?,`failure_reason` = ?,`failure_kind` = ?,`series_id` = ?,`season_number` = ?,`episode_number` = ? WHERE `id` = ?"
    2 ->
          "UPDATE OR ABORT `favorites` SET `id` = ?,`provider_id` = ?,`content_id` = ?,`content_type` = ?,`position` = ?,`group_id` = ?,`group_key` = ?,`added_at` = ? WHERE `id` = ?"
    3 ->
          "UPDATE OR ABORT `providers` SET `id` = ?,`name` = ?,`type` = ?,`server_url` = ?,`username` = ?,`password` = ?,`m3u_url` = ?,`epg_url` = ?,`http_user_agent` = ?,`http_headers` = ?,`stalker_mac_address` = ?,`stalker_device_profile` = ?,`stalker_device_timezone` = ?,`stalker_device_locale` = ?,`stalker_serial_number` = ?,`stalker_device_id` = ?,`stalker_device_id2` = ?,`stalker_signature` = ?,`stalker_auth_mode` = ?,`stalker_portal_profile` = ?,`stalker_portal_fingerprint` = ?,`stalker_mag_preset` = ?,`stalker_last_bootstrap_recipe` = ?,`stalker_endpoint_preference` = ?,`stalker_cookie_mode` = ?,`stalker_playback_backend_hint` = ?,`stalker_last_playback_mode` = ?,`stalker_credentials_required` = ?,`stalker_mac_required` = ?,`stalker_uses_temp_links` = ?,`stalker_module_restricted` = ?,`stalker_strict_fingerprint_required` = ?,`stalker_recipe_fallback_used` = ?,`stalker_recipe_rediscovery_attempts` = ?,`is_active` = ?,`max_connections` = ?,`expiration_date` = ?,`api_version` = ?,`allowed_output_formats_json` = ?,`epg_sync_mode` = ?,`xtream_fast_sync_enabled` = ?,`xtream_live_sync_mode` = ?,`m3u_vod_classification_enabled` = ?,`status` = ?,`last_synced_at` = ?,`created_at` = ? WHERE `id` = ?"
    4 ->
          "UPDATE OR ABORT `recording_runs` SET `id` = ?,`schedule_id` = ?,`provider_id` = ?,`channel_id` = ?,`channel_name` = ?,`stream_url` = ?,`program_title` = ?,`scheduled_start_ms` = ?,`scheduled_end_ms` = ?,`recurrence` = ?,`recurring_rule_id` = ?,`status` = ?,`source_type` = ?,`resolved_url` = ?,`headers_json` = ?,`user_agent` = ?,`expiration_time` = ?,`provider_label` = ?,`output_uri` = ?,`output_display_path` = ?,`bytes_written` = ?,`average_throughput_bps` = ?,`retry_count` = ?,`last_progress_at_ms` = ?,`failure_category` = ?,`failure_reason` = ?,`terminal_at_ms` = ?,`started_at_ms` = ?,`ended_at_ms` = ?,`schedule_enabled` = ?,`priority` = ?,`alarm_start_at_ms` = ?,`alarm_stop_at_ms` = ?,`created_at` = ?,`updated_at` = ? WHERE `id` = ?"
    else ->
          "UPDATE OR ABORT `recording_schedules` SET `id` = ?,`provider_id` = ?,`channel_id` = ?,`channel_name` = ?,`stream_url` = ?,`program_title` = ?,`requested_start_ms` = ?,`requested_end_ms` = ?,`recurrence` = ?,`recurring_rule_id` = ?,`enabled` = ?,`is_manual` = ?,`priority` = ?,`created_at` = ?,`updated_at` = ? WHERE `id` = ?"
  }

  /**
   * Each branch casts entity, and owner where it is used, to fixed types. Kind 0 needs a
   * CategoryEntity and a CategoryStore. Kind 1 needs a DownloadEntity and DownloadConverters. Kind
   * 2 needs a FavoriteEntity and a FavoriteStore. Kind 3 needs a ProviderEntity and never touches
   * owner. Kind 4 needs a RecordingRunEntity and RecordingConverters. Every other kind needs a
   * RecordingScheduleEntity and RecordingScheduleConverters. Any mismatch throws
   * ClassCastException.
   */
  public override fun j(statement: c_2, entity: Any) {
    when(kind) {
        0 -> {
            // Positions 1 to 9 follow the SET column order of the categories statement, and 10 is
            // the WHERE id. Adding a column to the statement shifts every later number. The
            // position is the first argument to f and c but the second to o.
            val _tmpEntity: CategoryEntity = entity as CategoryEntity
            statement.f(1, _tmpEntity.id)
            statement.f(2, _tmpEntity.categoryId)
            statement.o(_tmpEntity.name, 3)
            val _tmpParentId: Long? = _tmpEntity.parentId
            if (_tmpParentId == null) {
              statement.c(4)
            } else {
              statement.f(4, _tmpParentId)
            }
            // The converter may return null, and that case goes through c(5). The download and
            // recording converters below have no such check.
            val _tmp: String? = (owner as CategoryStore).converter.contentTypeToString(_tmpEntity.type)
            if (_tmp == null) {
              statement.c(5)
            } else {
              statement.o(_tmp, 5)
            }
            statement.f(6, _tmpEntity.providerId)
            // Booleans are written as 1 for true and 0 for false, widened to Long like every
            // integer in this method.
            val _tmp_1: Int = if (_tmpEntity.isAdult) 1 else 0
            statement.f(7, _tmp_1.toLong())
            val _tmp_2: Int = if (_tmpEntity.isUserProtected) 1 else 0
            statement.f(8, _tmp_2.toLong())
            statement.o(_tmpEntity.syncFingerprint, 9)
            statement.f(10, _tmpEntity.id)
        }
        1 -> {
            // The downloads id is a String, so both id positions, 1 and 26, go through o.
            // Categories, favorites, providers and schedules use a numeric id instead.
            val _tmpEntity_1: DownloadEntity = entity as DownloadEntity
            statement.o(_tmpEntity_1.id, 1)
            statement.f(2, _tmpEntity_1.providerId)
            val _tmp_3: String = when (_tmpEntity_1.contentType) {
              DownloadContentType.MOVIE -> "MOVIE"
              DownloadContentType.SERIES_EPISODE -> "SERIES_EPISODE"
              else -> throw IllegalBranch(0)
            }
            statement.o(_tmp_3, 3)
            statement.f(4, _tmpEntity_1.contentId)
            statement.o(_tmpEntity_1.contentName, 5)
            statement.o(_tmpEntity_1.streamUrl, 6)
            val _tmpSourceStreamUrl: String? = _tmpEntity_1.sourceStreamUrl
            if (_tmpSourceStreamUrl == null) {
              statement.c(7)
            } else {
              statement.o(_tmpSourceStreamUrl, 7)
            }
            val _tmpSourceStreamId: Long? = _tmpEntity_1.sourceStreamId
            if (_tmpSourceStreamId == null) {
              statement.c(8)
            } else {
              statement.f(8, _tmpSourceStreamId)
            }
            val _tmpContainerExtension: String? = _tmpEntity_1.containerExtension
            if (_tmpContainerExtension == null) {
              statement.c(9)
            } else {
              statement.o(_tmpContainerExtension, 9)
            }
            val _tmpPosterUrl: String? = _tmpEntity_1.posterUrl
            if (_tmpPosterUrl == null) {
              statement.c(10)
            } else {
              statement.o(_tmpPosterUrl, 10)
            }
            val _tmpOutputUri: String? = _tmpEntity_1.outputUri
            if (_tmpOutputUri == null) {
              statement.c(11)
            } else {
              statement.o(_tmpOutputUri, 11)
            }
            val _tmpOutputDisplayPath: String? = _tmpEntity_1.outputDisplayPath
            if (_tmpOutputDisplayPath == null) {
              statement.c(12)
            } else {
              statement.o(_tmpOutputDisplayPath, 12)
            }
            // The status string from DownloadConverters is passed straight on with no null branch.
            // The same applies to failureKind at position 22.
            statement.o((owner as DownloadConverters).downloadStatusToString(_tmpEntity_1.status), 13)
            statement.f(14, _tmpEntity_1.bytesWritten)
            val _tmpTotalBytes: Long? = _tmpEntity_1.totalBytes
            if (_tmpTotalBytes == null) {
              statement.c(15)
            } else {
              statement.f(15, _tmpTotalBytes)
            }
            val _tmp_4: Int = if (_tmpEntity_1.supportsResume) 1 else 0
            statement.f(16, _tmp_4.toLong())
            val _tmp_5: Int = if (_tmpEntity_1.pausedByUser) 1 else 0
            statement.f(17, _tmp_5.toLong())
            // Int columns such as retryCount, seasonNumber and episodeNumber are widened with
            // toLong, so every Int value fits without loss.
            statement.f(18, _tmpEntity_1.retryCount.toLong())
            statement.f(19, _tmpEntity_1.createdAt)
            val _tmpCompletedAt: Long? = _tmpEntity_1.completedAt
            if (_tmpCompletedAt == null) {
              statement.c(20)
            } else {
              statement.f(20, _tmpCompletedAt)
            }
            val _tmpFailureReason: String? = _tmpEntity_1.failureReason
            if (_tmpFailureReason == null) {
              statement.c(21)
            } else {
              statement.o(_tmpFailureReason, 21)
            }
            statement.o((owner as DownloadConverters).downloadFailureKindToString(_tmpEntity_1.failureKind), 22)
            val _tmpSeriesId: Long? = _tmpEntity_1.seriesId
            if (_tmpSeriesId == null) {
              statement.c(23)
            } else {
              statement.f(23, _tmpSeriesId)
            }
            val _tmpSeasonNumber: Int? = _tmpEntity_1.seasonNumber
            if (_tmpSeasonNumber == null) {
              statement.c(24)
            } else {
              statement.f(24, _tmpSeasonNumber.toLong())
            }
            val _tmpEpisodeNumber: Int? = _tmpEntity_1.episodeNumber
            if (_tmpEpisodeNumber == null) {
              statement.c(25)
            } else {
              statement.f(25, _tmpEpisodeNumber.toLong())
            }
            // Position 26 is the WHERE id of the 25-column downloads statement. It must carry the
            // same value as position 1.
            statement.o(_tmpEntity_1.id, 26)
        }
        2 -> {
            // Favorites have 8 SET columns, then the WHERE id at 9. groupId is the only nullable
            // value here; groupKey is always passed through f.
            val _tmpEntity_2: FavoriteEntity = entity as FavoriteEntity
            statement.f(1, _tmpEntity_2.id)
            statement.f(2, _tmpEntity_2.providerId)
            statement.f(3, _tmpEntity_2.contentId)
            // This goes through the converter held by the FavoriteStore owner. A null result
            // writes through c(4).
            val _tmp_6: String? = (owner as FavoriteStore).converter.contentTypeToString(_tmpEntity_2.contentType)
            if (_tmp_6 == null) {
              statement.c(4)
            } else {
              statement.o(_tmp_6, 4)
            }
            statement.f(5, _tmpEntity_2.position.toLong())
            val _tmpGroupId: Long? = _tmpEntity_2.groupId
            if (_tmpGroupId == null) {
              statement.c(6)
            } else {
              statement.f(6, _tmpGroupId)
            }
            statement.f(7, _tmpEntity_2.groupKey)
            statement.f(8, _tmpEntity_2.addedAt)
            statement.f(9, _tmpEntity_2.id)
        }
        3 -> {
            val _tmpEntity_3: ProviderEntity = entity as ProviderEntity
            // Providers have 46 SET columns, then the id again at 47, the longest position list in
            // this adapter. A column added to the statement renumbers everything after it.
            statement.f(1, _tmpEntity_3.id)
            statement.o(_tmpEntity_3.name, 2)
            // Enum columns are stored by constant name through .name, so renaming a constant
            // changes the text written for it. A null enum goes through c(3) instead of o.
            val _tmp_7: String? = _tmpEntity_3.type?.name
            if (_tmp_7 == null) {
              statement.c(3)
            } else {
              statement.o(_tmp_7, 3)
            }
            // Positions 4 to 18, serverUrl through stalkerSignature, are passed to o with no null
            // branch, unlike the enum and optional columns around them.
            statement.o(_tmpEntity_3.serverUrl, 4)
            statement.o(_tmpEntity_3.username, 5)
            statement.o(_tmpEntity_3.password, 6)
            statement.o(_tmpEntity_3.m3uUrl, 7)
            statement.o(_tmpEntity_3.epgUrl, 8)
            statement.o(_tmpEntity_3.httpUserAgent, 9)
            statement.o(_tmpEntity_3.httpHeaders, 10)
            statement.o(_tmpEntity_3.stalkerMacAddress, 11)
            statement.o(_tmpEntity_3.stalkerDeviceProfile, 12)
            statement.o(_tmpEntity_3.stalkerDeviceTimezone, 13)
            statement.o(_tmpEntity_3.stalkerDeviceLocale, 14)
            statement.o(_tmpEntity_3.stalkerSerialNumber, 15)
            statement.o(_tmpEntity_3.stalkerDeviceId, 16)
            statement.o(_tmpEntity_3.stalkerDeviceId2, 17)
            statement.o(_tmpEntity_3.stalkerSignature, 18)
            val _tmp_8: String? = _tmpEntity_3.stalkerAuthMode?.name
            if (_tmp_8 == null) {
              statement.c(19)
            } else {
              statement.o(_tmp_8, 19)
            }
            val _tmp_9: String? = _tmpEntity_3.stalkerPortalProfile?.name
            if (_tmp_9 == null) {
              statement.c(20)
            } else {
              statement.o(_tmp_9, 20)
            }
            val _tmp_10: String? = _tmpEntity_3.stalkerPortalFingerprint?.name
            if (_tmp_10 == null) {
              statement.c(21)
            } else {
              statement.o(_tmp_10, 21)
            }
            val _tmp_11: String? = _tmpEntity_3.stalkerMagPreset?.name
            if (_tmp_11 == null) {
              statement.c(22)
            } else {
              statement.o(_tmp_11, 22)
            }
            val _tmp_12: String? = _tmpEntity_3.stalkerLastBootstrapRecipe?.name
            if (_tmp_12 == null) {
              statement.c(23)
            } else {
              statement.o(_tmp_12, 23)
            }
            val _tmp_13: String? = _tmpEntity_3.stalkerEndpointPreference?.name
            if (_tmp_13 == null) {
              statement.c(24)
            } else {
              statement.o(_tmp_13, 24)
            }
            val _tmp_14: String? = _tmpEntity_3.stalkerCookieMode?.name
            if (_tmp_14 == null) {
              statement.c(25)
            } else {
              statement.o(_tmp_14, 25)
            }
            val _tmp_15: String? = _tmpEntity_3.stalkerPlaybackBackendHint?.name
            if (_tmp_15 == null) {
              statement.c(26)
            } else {
              statement.o(_tmp_15, 26)
            }
            // stalkerLastPlaybackMode is already a String, so it is written as it stands, without
            // the .name step used by the neighbouring enum columns.
            val _tmp_16: String? = _tmpEntity_3.stalkerLastPlaybackMode
            if (_tmp_16 == null) {
              statement.c(27)
            } else {
              statement.o(_tmp_16, 27)
            }
            // Positions 28 to 33, 35, 41 and 43 are booleans written as 1 or 0. maxConnections and
            // stalkerRecipeRediscoveryAttempts are Ints widened to Long.
            val _tmp_17: Int = if (_tmpEntity_3.stalkerCredentialsRequired) 1 else 0
            statement.f(28, _tmp_17.toLong())
            val _tmp_18: Int = if (_tmpEntity_3.stalkerMacRequired) 1 else 0
            statement.f(29, _tmp_18.toLong())
            val _tmp_19: Int = if (_tmpEntity_3.stalkerUsesTemporaryLinks) 1 else 0
            statement.f(30, _tmp_19.toLong())
            val _tmp_20: Int = if (_tmpEntity_3.stalkerModuleRestricted) 1 else 0
            statement.f(31, _tmp_20.toLong())
            val _tmp_21: Int = if (_tmpEntity_3.stalkerStrictFingerprintRequired) 1 else 0
            statement.f(32, _tmp_21.toLong())
            val _tmp_22: Int = if (_tmpEntity_3.stalkerRecipeFallbackUsed) 1 else 0
            statement.f(33, _tmp_22.toLong())
            statement.f(34, _tmpEntity_3.stalkerRecipeRediscoveryAttempts.toLong())
            val _tmp_23: Int = if (_tmpEntity_3.isActive) 1 else 0
            statement.f(35, _tmp_23.toLong())
            statement.f(36, _tmpEntity_3.maxConnections.toLong())
            val _tmpExpirationDate: Long? = _tmpEntity_3.expirationDate
            if (_tmpExpirationDate == null) {
              statement.c(37)
            } else {
              statement.f(37, _tmpExpirationDate)
            }
            val _tmpApiVersion: String? = _tmpEntity_3.apiVersion
            if (_tmpApiVersion == null) {
              statement.c(38)
            } else {
              statement.o(_tmpApiVersion, 38)
            }
            statement.o(_tmpEntity_3.allowedOutputFormatsJson, 39)
            val _tmp_24: String? = _tmpEntity_3.epgSyncMode?.name
            if (_tmp_24 == null) {
              statement.c(40)
            } else {
              statement.o(_tmp_24, 40)
            }
            val _tmp_25: Int = if (_tmpEntity_3.xtreamFastSyncEnabled) 1 else 0
            statement.f(41, _tmp_25.toLong())
            val _tmp_26: String? = _tmpEntity_3.xtreamLiveSyncMode?.name
            if (_tmp_26 == null) {
              statement.c(42)
            } else {
              statement.o(_tmp_26, 42)
            }
            val _tmp_27: Int = if (_tmpEntity_3.m3uVodClassificationEnabled) 1 else 0
            statement.f(43, _tmp_27.toLong())
            val _tmp_28: String? = _tmpEntity_3.status?.name
            if (_tmp_28 == null) {
              statement.c(44)
            } else {
              statement.o(_tmp_28, 44)
            }
            // lastSyncedAt and createdAt are passed with no null branch, while expirationDate at
            // 37 has one.
            statement.f(45, _tmpEntity_3.lastSyncedAt)
            statement.f(46, _tmpEntity_3.createdAt)
            statement.f(47, _tmpEntity_3.id)
        }
        4 -> {
            // Recording runs have 35 SET columns, and the String id is passed again at 36 for the
            // WHERE clause.
            val _tmpEntity_4: RecordingRunEntity = entity as RecordingRunEntity
            statement.o(_tmpEntity_4.id, 1)
            statement.f(2, _tmpEntity_4.scheduleId)
            statement.f(3, _tmpEntity_4.providerId)
            statement.f(4, _tmpEntity_4.channelId)
            statement.o(_tmpEntity_4.channelName, 5)
            statement.o(_tmpEntity_4.streamUrl, 6)
            val _tmpProgramTitle: String? = _tmpEntity_4.programTitle
            if (_tmpProgramTitle == null) {
              statement.c(7)
            } else {
              statement.o(_tmpProgramTitle, 7)
            }
            statement.f(8, _tmpEntity_4.scheduledStartMs)
            statement.f(9, _tmpEntity_4.scheduledEndMs)
            // recurrence, status, sourceType and failureCategory all go through
            // RecordingConverters, and their results are written with no null check.
            statement.o((owner as RecordingConverters).recurrenceToString(_tmpEntity_4.recurrence), 10)
            val _tmpRecurringRuleId: String? = _tmpEntity_4.recurringRuleId
            if (_tmpRecurringRuleId == null) {
              statement.c(11)
            } else {
              statement.o(_tmpRecurringRuleId, 11)
            }
            statement.o((owner as RecordingConverters).statusToString(_tmpEntity_4.status), 12)
            statement.o((owner as RecordingConverters).sourceTypeToString(_tmpEntity_4.sourceType), 13)
            val _tmpResolvedUrl: String? = _tmpEntity_4.resolvedUrl
            if (_tmpResolvedUrl == null) {
              statement.c(14)
            } else {
              statement.o(_tmpResolvedUrl, 14)
            }
            statement.o(_tmpEntity_4.headersJson, 15)
            val _tmpUserAgent: String? = _tmpEntity_4.userAgent
            if (_tmpUserAgent == null) {
              statement.c(16)
            } else {
              statement.o(_tmpUserAgent, 16)
            }
            val _tmpExpirationTime: Long? = _tmpEntity_4.expirationTime
            if (_tmpExpirationTime == null) {
              statement.c(17)
            } else {
              statement.f(17, _tmpExpirationTime)
            }
            val _tmpProviderLabel: String? = _tmpEntity_4.providerLabel
            if (_tmpProviderLabel == null) {
              statement.c(18)
            } else {
              statement.o(_tmpProviderLabel, 18)
            }
            val _tmpOutputUri: String? = _tmpEntity_4.outputUri
            if (_tmpOutputUri == null) {
              statement.c(19)
            } else {
              statement.o(_tmpOutputUri, 19)
            }
            val _tmpOutputDisplayPath: String? = _tmpEntity_4.outputDisplayPath
            if (_tmpOutputDisplayPath == null) {
              statement.c(20)
            } else {
              statement.o(_tmpOutputDisplayPath, 20)
            }
            statement.f(21, _tmpEntity_4.bytesWritten)
            // averageThroughputBytesPerSecond fills the `average_throughput_bps` column.
            // bytesWritten and retryCount sit at 21 and 23 on either side of it.
            statement.f(22, _tmpEntity_4.averageThroughputBytesPerSecond)
            statement.f(23, _tmpEntity_4.retryCount.toLong())
            val _tmpLastProgressAtMs: Long? = _tmpEntity_4.lastProgressAtMs
            if (_tmpLastProgressAtMs == null) {
              statement.c(24)
            } else {
              statement.f(24, _tmpLastProgressAtMs)
            }
            statement.o((owner as RecordingConverters).failureCategoryToString(_tmpEntity_4.failureCategory), 25)
            val _tmpFailureReason: String? = _tmpEntity_4.failureReason
            if (_tmpFailureReason == null) {
              statement.c(26)
            } else {
              statement.o(_tmpFailureReason, 26)
            }
            val _tmpTerminalAtMs: Long? = _tmpEntity_4.terminalAtMs
            if (_tmpTerminalAtMs == null) {
              statement.c(27)
            } else {
              statement.f(27, _tmpTerminalAtMs)
            }
            val _tmpStartedAtMs: Long? = _tmpEntity_4.startedAtMs
            if (_tmpStartedAtMs == null) {
              statement.c(28)
            } else {
              statement.f(28, _tmpStartedAtMs)
            }
            val _tmpEndedAtMs: Long? = _tmpEntity_4.endedAtMs
            if (_tmpEndedAtMs == null) {
              statement.c(29)
            } else {
              statement.f(29, _tmpEndedAtMs)
            }
            // scheduleEnabled is copied into the run row as 1 or 0, separate from the `enabled`
            // column of recording_schedules.
            val _tmp_29: Int = if (_tmpEntity_4.scheduleEnabled) 1 else 0
            statement.f(30, _tmp_29.toLong())
            statement.f(31, _tmpEntity_4.priority.toLong())
            val _tmpAlarmStartAtMs: Long? = _tmpEntity_4.alarmStartAtMs
            if (_tmpAlarmStartAtMs == null) {
              statement.c(32)
            } else {
              statement.f(32, _tmpAlarmStartAtMs)
            }
            val _tmpAlarmStopAtMs: Long? = _tmpEntity_4.alarmStopAtMs
            if (_tmpAlarmStopAtMs == null) {
              statement.c(33)
            } else {
              statement.f(33, _tmpAlarmStopAtMs)
            }
            statement.f(34, _tmpEntity_4.createdAt)
            statement.f(35, _tmpEntity_4.updatedAt)
            statement.o(_tmpEntity_4.id, 36)
        }
        else -> {
            // Schedules have 15 SET columns, with the numeric id again at 16. Unlike runs, the id
            // here goes through f.
            val _tmpEntity_5: RecordingScheduleEntity = entity as RecordingScheduleEntity
            statement.f(1, _tmpEntity_5.id)
            statement.f(2, _tmpEntity_5.providerId)
            statement.f(3, _tmpEntity_5.channelId)
            statement.o(_tmpEntity_5.channelName, 4)
            statement.o(_tmpEntity_5.streamUrl, 5)
            val _tmpProgramTitle_1: String? = _tmpEntity_5.programTitle
            if (_tmpProgramTitle_1 == null) {
              statement.c(6)
            } else {
              statement.o(_tmpProgramTitle_1, 6)
            }
            statement.f(7, _tmpEntity_5.requestedStartMs)
            statement.f(8, _tmpEntity_5.requestedEndMs)
            // Schedules use RecordingScheduleConverters for recurrence, not the
            // RecordingConverters used by runs, so owner must be of that type for this branch.
            statement.o((owner as RecordingScheduleConverters).recurrenceToString(_tmpEntity_5.recurrence), 9)
            val _tmpRecurringRuleId_1: String? = _tmpEntity_5.recurringRuleId
            if (_tmpRecurringRuleId_1 == null) {
              statement.c(10)
            } else {
              statement.o(_tmpRecurringRuleId_1, 10)
            }
            // enabled and isManual are written as 1 or 0, and priority is widened from Int at 13.
            val _tmp_30: Int = if (_tmpEntity_5.enabled) 1 else 0
            statement.f(11, _tmp_30.toLong())
            val _tmp_31: Int = if (_tmpEntity_5.isManual) 1 else 0
            statement.f(12, _tmp_31.toLong())
            statement.f(13, _tmpEntity_5.priority.toLong())
            statement.f(14, _tmpEntity_5.createdAt)
            statement.f(15, _tmpEntity_5.updatedAt)
            statement.f(16, _tmpEntity_5.id)
        }
    }
  }
}
