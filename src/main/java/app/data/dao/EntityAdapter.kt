/*
 * Builds and fills Room insert statements for many tables from one class. createQuery returns the
 * SQL text for the kind. bind casts the entity to that kind's type and binds its fields to the ?
 * placeholders by 1-based position, in the order of the column list. The two methods must agree
 * for each kind, because a column added to one and not the other shifts every later value. bind
 * for kinds 11 and 18 also fills CacheKey's UPDATE statements. An unknown kind throws
 * IllegalArgumentException from either method.
 */
package app.data.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.evvonia.data.local.entity.CategoryEntity
import com.evvonia.data.local.entity.ChannelEntity
import com.evvonia.data.local.entity.ChannelEpgMappingEntity
import com.evvonia.data.local.entity.ChannelPreferenceEntity
import com.evvonia.data.local.entity.CombinedM3uProfileEntity
import com.evvonia.data.local.entity.CombinedM3uProfileMemberEntity
import com.evvonia.data.local.entity.EpgChannelEntity
import com.evvonia.data.local.entity.EpgProgrammeEntity
import com.evvonia.data.local.entity.EpgSourceEntity
import com.evvonia.data.local.entity.EpisodeEntity
import com.evvonia.data.local.entity.FavoriteEntity
import com.evvonia.data.local.entity.MovieCategoryHydrationEntity
import com.evvonia.data.local.entity.MovieEntity
import com.evvonia.data.local.entity.PlaybackCompatibilityRecordEntity
import com.evvonia.data.local.entity.ProgramEntity
import com.evvonia.data.local.entity.ProgramReminderEntity
import com.evvonia.data.local.entity.ProviderEpgSourceEntity
import com.evvonia.data.local.entity.RecordingStorageEntity
import com.evvonia.data.local.entity.SeriesCategoryHydrationEntity
import com.evvonia.data.local.entity.SeriesEntity
import com.evvonia.data.local.entity.SyncMetadataEntity
import com.evvonia.data.local.entity.XtreamIndexJobEntity
import com.evvonia.data.local.entity.XtreamLiveOnboardingStateEntity

/**
 * Insert adapter shared by the DAOs whose entities need no converter owner: [kind] selects the
 * table. Enums are written as their constant name, booleans as 1 or 0. Kinds (and the DAO that
 * holds each): 0 categories (replace) and 1 categories (ignore) CategoryDao; 2 channels ChannelDao;
 * 3 channel_preferences; 4 combined_m3u_profiles; 5 combined_m3u_profile_members; 6 programs;
 * 7 favorites (ignore) ChannelDao; 8 epg_sources; 9 epg_channels; 10 channel_epg_mappings;
 * 11 movies; 12 playback_compatibility_records (ignore); 13 epg_programmes; 14 program_reminders;
 * 15 episodes; 16 recording_storage; 17 series_category_hydration; 18 series; 19 sync_metadata;
 * 20 xtream_index_jobs; 21 xtream_live_onboarding_state; 22 movie_category_hydration;
 * 23 provider_epg_sources.
 */
class EntityAdapter(val kind: Int) : EntityInsertAdapter<Any>() {
    /**
     * The conflict clause differs by kind, per SQLite. OR REPLACE deletes any row that clashes on
     * a unique or primary key and then inserts. OR IGNORE keeps the existing row and silently
     * drops the new one. OR ABORT fails the statement with a constraint error and undoes that
     * statement's changes.
     */
    override fun createQuery(): String = when (kind) {
        // nullif(?, 0) stores NULL instead of 0 in id, so an entity built with id 0 does not write
        // the literal key 0.
        0 -> "INSERT OR REPLACE INTO `categories` (`id`,`category_id`,`name`,`parent_id`,`type`,`provider_id`,`is_adult`,`is_user_protected`,`sync_fingerprint`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"
        // Same columns as kind 0, so both share one bind branch. On a clash, the category already
        // stored is kept.
        1 -> "INSERT OR IGNORE INTO `categories` (`id`,`category_id`,`name`,`parent_id`,`type`,`provider_id`,`is_adult`,`is_user_protected`,`sync_fingerprint`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"
        // 18 placeholders, filled by bind indices 1 to 18 in the channel branch.
        2 -> "INSERT OR REPLACE INTO `channels` (`id`,`stream_id`,`name`,`logo_url`,`group_title`,`category_id`,`category_name`,`stream_url`,`epg_channel_id`,`number`,`catch_up_supported`,`catch_up_days`,`catchUpSource`,`provider_id`,`is_adult`,`is_user_protected`,`logical_group_id`,`error_count`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        // No nullif here: channel_id is stored exactly as bound, including 0.
        3 -> "INSERT OR REPLACE INTO `channel_preferences` (`channel_id`,`aspect_ratio`,`updated_at`) VALUES (?,?,?)"
        // With OR ABORT, inserting a profile that clashes with an existing row raises an error
        // instead of replacing it.
        4 -> "INSERT OR ABORT INTO `combined_m3u_profiles` (`id`,`name`,`enabled`,`created_at`) VALUES (nullif(?, 0),?,?,?)"
        // Both ids are bound as given; neither is passed through nullif.
        5 -> "INSERT OR REPLACE INTO `combined_m3u_profile_members` (`profile_id`,`provider_id`,`enabled`,`priority`) VALUES (?,?,?,?)"
        6 -> "INSERT OR REPLACE INTO `programs` (`id`,`provider_id`,`channel_id`,`title`,`description`,`start_time`,`end_time`,`updated_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"
        // OR IGNORE: a favourite that clashes with a stored one is dropped and the stored row,
        // with its position and group, stays.
        7 -> "INSERT OR IGNORE INTO `favorites` (`id`,`provider_id`,`content_id`,`content_type`,`position`,`group_id`,`group_key`,`added_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"
        8 -> "INSERT OR ABORT INTO `epg_sources` (`id`,`name`,`url`,`enabled`,`created_at`,`updated_at`) VALUES (nullif(?, 0),?,?,?,?,?)"
        9 -> "INSERT OR REPLACE INTO `epg_channels` (`id`,`epg_source_id`,`xmltv_channel_id`,`display_name`,`normalized_name`,`icon_url`) VALUES (nullif(?, 0),?,?,?,?,?)"
        // No id column; the two trailing columns may hold NULL, bound through the nullable
        // helpers.
        10 -> "INSERT OR REPLACE INTO `channel_epg_mappings` (`provider_id`,`provider_channel_id`,`source_type`,`epg_source_id`,`xmltv_channel_id`) VALUES (?,?,?,?,?)"
        11 -> "INSERT OR REPLACE INTO `movies` (`id`,`stream_id`,`name`,`poster_url`,`category_id`,`category_name`,`stream_url`,`container_extension`,`genre`,`release_date`,`duration_seconds`,`rating`,`year`,`provider_id`,`watch_progress`,`last_watched_at`,`is_adult`,`is_user_protected`,`added_at`,`watch_count`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        // OR IGNORE keeps the first record of a clashing key; later counts for it are not written
        // by this insert.
        12 -> "INSERT OR IGNORE INTO `playback_compatibility_records` (`id`,`device_fingerprint`,`device_model`,`android_sdk`,`stream_type`,`video_mime_type`,`resolution_bucket`,`decoder_name`,`surface_type`,`failure_type`,`last_failed_at`,`last_succeeded_at`,`failure_count`,`success_count`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)"
        // The id column comes last here, so nullif wraps placeholder 13 and bind writes the id at
        // index 13.
        13 -> "INSERT OR ABORT INTO `epg_programmes` (`epg_source_id`,`xmltv_channel_id`,`start_time`,`end_time`,`title`,`description`,`subtitle`,`image`,`icon`,`rating`,`category`,`language`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))"
        14 -> "INSERT OR REPLACE INTO `program_reminders` (`id`,`provider_id`,`channel_id`,`channel_name`,`program_title`,`program_start_time`,`remind_at`,`lead_time_minutes`,`is_dismissed`,`notified_at`,`created_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"
        15 -> "INSERT OR REPLACE INTO `episodes` (`id`,`episode_id`,`series_id`,`provider_id`,`season_number`,`episode_number`,`title`,`stream_url`,`container_extension`,`cover_url`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"
        // id is bound as given without nullif, so 0 is stored as 0.
        16 -> "INSERT OR REPLACE INTO `recording_storage` (`id`,`tree_uri`,`display_name`,`can_write`,`available_bytes`,`last_error`,`file_name_pattern`,`retention_days`,`max_simultaneous_recordings`,`updated_at_millis`) VALUES (?,?,?,?,?,?,?,?,?,?)"
        // Same 16 columns in the same order as kind 22, which lets both kinds share bindHydration.
        17 -> "INSERT OR REPLACE INTO `series_category_hydration` (`provider_id`,`category_id`,`hydrated_at`,`item_count`,`status`,`error`,`total_items`,`reported_total`,`expected_total`,`page_size`,`complete`,`page_count`,`next_retry_at`,`attempt`,`max_attempts`,`note`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        18 -> "INSERT OR REPLACE INTO `series` (`id`,`series_id`,`provider_series_id`,`name`,`poster_url`,`category_id`,`category_name`,`genre`,`release_date`,`rating`,`last_modified`,`provider_id`,`is_adult`,`is_user_protected`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)"
        // 28 placeholders, matched one to one by the 28 binds of the sync metadata branch.
        19 -> "INSERT OR REPLACE INTO `sync_metadata` (`provider_id`,`last_live_sync`,`last_live_success`,`last_movie_sync`,`last_series_sync`,`last_series_success`,`last_epg_sync`,`last_epg_success`,`last_sync_status`,`movie_sync_mode`,`live_count`,`movie_count`,`series_count`,`epg_count`,`movie_warnings_count`,`movie_catalog_stale`,`live_avoid_full_until`,`movie_avoid_full_until`,`series_avoid_full_until`,`live_healthy_sync_streak`,`live_sequential_failures_remembered`,`series_sequential_failures_remembered`,`movie_parallel_failures_remembered`,`series_healthy_sync_streak`,`movie_healthy_sync_streak`,`last_movie_attempt`,`last_movie_success`,`last_movie_partial`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        20 -> "INSERT OR REPLACE INTO `xtream_index_jobs` (`provider_id`,`section`,`state`,`completed_categories`,`total_categories`,`indexed_rows`,`updated_at`) VALUES (?,?,?,?,?,?,?)"
        21 -> "INSERT OR REPLACE INTO `xtream_live_onboarding_state` (`provider_id`,`stage`,`completed_categories`,`total_categories`,`updated_at`) VALUES (?,?,?,?,?)"
        22 -> "INSERT OR REPLACE INTO `movie_category_hydration` (`provider_id`,`category_id`,`hydrated_at`,`item_count`,`status`,`error`,`total_items`,`reported_total`,`expected_total`,`page_size`,`complete`,`page_count`,`next_retry_at`,`attempt`,`max_attempts`,`note`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        23 -> "INSERT OR REPLACE INTO `provider_epg_sources` (`provider_id`,`epg_source_id`,`priority`,`enabled`) VALUES (?,?,?,?)"
        else -> throw IllegalArgumentException("No insert adapter of kind $kind")
    }

    /**
     * Public so CacheKey can call it directly. A wrong entity type for the kind fails with
     * ClassCastException at the cast, before anything is bound.
     */
    public override fun bind(statement: SQLiteStatement, entity: Any) {
        when (kind) {
            // Kinds 0 and 1 insert the same columns and differ only in their conflict clause.
            0, 1 -> {
                val value = entity as CategoryEntity
                statement.bindLong(1, value.id)
                statement.bindLong(2, value.categoryId)
                statement.bindText(3, value.name)
                statement.bindNullableLong(4, value.parentId)
                // The enum goes in as its constant name, the form ContentTypeConverter reads back
                // with valueOf.
                statement.bindText(5, value.type.name)
                statement.bindLong(6, value.providerId)
                statement.bindBoolean(7, value.isAdult)
                statement.bindBoolean(8, value.isUserProtected)
                statement.bindText(9, value.syncFingerprint)
            }
            2 -> {
                val value = entity as ChannelEntity
                statement.bindLong(1, value.id)
                statement.bindLong(2, value.streamId)
                statement.bindText(3, value.name)
                statement.bindNullableText(4, value.logoUrl)
                statement.bindNullableText(5, value.groupTitle)
                statement.bindNullableLong(6, value.categoryId)
                statement.bindNullableText(7, value.categoryName)
                statement.bindText(8, value.streamUrl)
                statement.bindNullableText(9, value.epgChannelId)
                // Int fields are widened to Long because the statement binds integers only as
                // Long.
                statement.bindLong(10, value.number.toLong())
                statement.bindBoolean(11, value.catchUpSupported)
                statement.bindLong(12, value.catchUpDays.toLong())
                statement.bindNullableText(13, value.catchUpSource)
                statement.bindLong(14, value.providerId)
                statement.bindBoolean(15, value.isAdult)
                statement.bindBoolean(16, value.isUserProtected)
                // logicalGroupId is bound as non-null text; a NULL group is not possible through
                // this branch.
                statement.bindText(17, value.logicalGroupId)
                statement.bindLong(18, value.errorCount.toLong())
            }
            3 -> {
                val value = entity as ChannelPreferenceEntity
                statement.bindLong(1, value.channelId)
                statement.bindNullableText(2, value.aspectRatio)
                // updatedAt is a Long bound as is; nothing here sets the time.
                statement.bindLong(3, value.updatedAt)
            }
            4 -> {
                val value = entity as CombinedM3uProfileEntity
                statement.bindLong(1, value.id)
                statement.bindText(2, value.name)
                statement.bindBoolean(3, value.enabled)
                statement.bindLong(4, value.createdAt)
            }
            5 -> {
                val value = entity as CombinedM3uProfileMemberEntity
                statement.bindLong(1, value.profileId)
                statement.bindLong(2, value.providerId)
                statement.bindBoolean(3, value.enabled)
                // priority is an Int widened to Long.
                statement.bindLong(4, value.priority.toLong())
            }
            6 -> {
                val value = entity as ProgramEntity
                statement.bindLong(1, value.id)
                statement.bindLong(2, value.providerId)
                statement.bindText(3, value.channelId)
                statement.bindText(4, value.title)
                statement.bindText(5, value.description)
                statement.bindLong(6, value.startTime)
                statement.bindLong(7, value.endTime)
                // All eight fields are non-null; title and description must be present text.
                statement.bindLong(8, value.updatedAt)
            }
            7 -> {
                val value = entity as FavoriteEntity
                statement.bindLong(1, value.id)
                statement.bindLong(2, value.providerId)
                statement.bindLong(3, value.contentId)
                // The stored name is the same text CountQuery compares with ContentType.LIVE,
                // MOVIE or SERIES .name when it deletes favourites whose item row is gone.
                statement.bindText(4, value.contentType.name)
                statement.bindLong(5, value.position.toLong())
                statement.bindNullableLong(6, value.groupId)
                // groupKey is always a number, while groupId at index 6 may be NULL.
                statement.bindLong(7, value.groupKey)
                statement.bindLong(8, value.addedAt)
            }
            8 -> {
                val value = entity as EpgSourceEntity
                statement.bindLong(1, value.id)
                statement.bindText(2, value.name)
                statement.bindText(3, value.url)
                statement.bindBoolean(4, value.enabled)
                statement.bindLong(5, value.createdAt)
                // createdAt and updatedAt are bound as the entity carries them.
                statement.bindLong(6, value.updatedAt)
            }
            9 -> {
                val value = entity as EpgChannelEntity
                statement.bindLong(1, value.id)
                statement.bindLong(2, value.epgSourceId)
                statement.bindText(3, value.xmltvChannelId)
                statement.bindText(4, value.displayName)
                statement.bindText(5, value.normalizedName)
                // Only the icon may be NULL; the channel id and both names are required text.
                statement.bindNullableText(6, value.iconUrl)
            }
            10 -> {
                val value = entity as ChannelEpgMappingEntity
                statement.bindLong(1, value.providerId)
                statement.bindLong(2, value.providerChannelId)
                statement.bindText(3, value.sourceType)
                statement.bindNullableLong(4, value.epgSourceId)
                // epgSourceId and xmltvChannelId may both be NULL, for a mapping that names no
                // guide channel.
                statement.bindNullableText(5, value.xmltvChannelId)
            }
            11 -> {
                val value = entity as MovieEntity
                statement.bindLong(1, value.id)
                statement.bindLong(2, value.streamId)
                statement.bindText(3, value.name)
                statement.bindNullableText(4, value.posterUrl)
                statement.bindNullableLong(5, value.categoryId)
                statement.bindNullableText(6, value.categoryName)
                statement.bindText(7, value.streamUrl)
                statement.bindNullableText(8, value.containerExtension)
                statement.bindNullableText(9, value.genre)
                statement.bindNullableText(10, value.releaseDate)
                statement.bindLong(11, value.durationSeconds.toLong())
                // The rating is widened to Double, the only floating-point type the statement
                // binds.
                statement.bindDouble(12, value.rating.toDouble())
                statement.bindNullableText(13, value.year)
                statement.bindLong(14, value.providerId)
                statement.bindLong(15, value.watchProgress)
                statement.bindLong(16, value.lastWatchedAt)
                statement.bindBoolean(17, value.isAdult)
                statement.bindBoolean(18, value.isUserProtected)
                statement.bindLong(19, value.addedAt)
                // 20 values at indices 1 to 20. CacheKey kind 1 reuses this branch and then binds
                // the movie id at 21 for its WHERE clause, so moving a column here moves that
                // update's values as well.
                statement.bindLong(20, value.watchCount.toLong())
            }
            12 -> {
                val value = entity as PlaybackCompatibilityRecordEntity
                statement.bindLong(1, value.id)
                statement.bindText(2, value.deviceFingerprint)
                statement.bindText(3, value.deviceModel)
                statement.bindLong(4, value.androidSdk.toLong())
                statement.bindText(5, value.streamType)
                statement.bindText(6, value.videoMimeType)
                statement.bindText(7, value.resolutionBucket)
                statement.bindText(8, value.decoderName)
                statement.bindText(9, value.surfaceType)
                statement.bindNullableText(10, value.failureType)
                // Both timestamps may be NULL, for a record that has never failed or never
                // succeeded.
                statement.bindNullableLong(11, value.lastFailedAt)
                statement.bindNullableLong(12, value.lastSucceededAt)
                statement.bindLong(13, value.failureCount.toLong())
                statement.bindLong(14, value.successCount.toLong())
            }
            13 -> {
                val value = entity as EpgProgrammeEntity
                statement.bindLong(1, value.epgSourceId)
                statement.bindText(2, value.xmltvChannelId)
                statement.bindLong(3, value.startTime)
                statement.bindLong(4, value.endTime)
                statement.bindText(5, value.title)
                statement.bindText(6, value.description)
                statement.bindNullableText(7, value.subtitle)
                statement.bindNullableText(8, value.image)
                statement.bindNullableText(9, value.icon)
                statement.bindNullableText(10, value.rating)
                statement.bindNullableText(11, value.category)
                statement.bindNullableText(12, value.language)
                // The id is bound last, at index 13, matching its place at the end of this table's
                // column list.
                statement.bindLong(13, value.id)
            }
            14 -> {
                val value = entity as ProgramReminderEntity
                statement.bindLong(1, value.id)
                statement.bindLong(2, value.providerId)
                statement.bindText(3, value.channelId)
                statement.bindText(4, value.channelName)
                statement.bindText(5, value.programTitle)
                statement.bindLong(6, value.programStartTime)
                statement.bindLong(7, value.remindAt)
                statement.bindLong(8, value.leadTimeMinutes.toLong())
                statement.bindBoolean(9, value.isDismissed)
                // notifiedAt stays NULL until set; isDismissed is stored as 1 or 0.
                statement.bindNullableLong(10, value.notifiedAt)
                statement.bindLong(11, value.createdAt)
            }
            15 -> {
                val value = entity as EpisodeEntity
                statement.bindLong(1, value.id)
                statement.bindLong(2, value.episodeId)
                statement.bindLong(3, value.seriesId)
                statement.bindLong(4, value.providerId)
                statement.bindLong(5, value.seasonNumber.toLong())
                statement.bindLong(6, value.episodeNumber.toLong())
                statement.bindText(7, value.title)
                statement.bindText(8, value.streamUrl)
                statement.bindNullableText(9, value.containerExtension)
                // Season and episode numbers are Ints widened to Long; the container and cover may
                // be NULL.
                statement.bindNullableText(10, value.coverUrl)
            }
            16 -> {
                val value = entity as RecordingStorageEntity
                statement.bindLong(1, value.id)
                statement.bindNullableText(2, value.treeUri)
                statement.bindNullableText(3, value.displayName)
                statement.bindBoolean(4, value.canWrite)
                statement.bindNullableLong(5, value.availableBytes)
                statement.bindNullableText(6, value.lastError)
                statement.bindText(7, value.fileNamePattern)
                statement.bindLong(8, value.retentionDays.toLong())
                statement.bindLong(9, value.maxSimultaneousRecordings.toLong())
                // 10 values; treeUri, displayName, availableBytes and lastError may be NULL.
                statement.bindLong(10, value.updatedAtMillis)
            }
            17 -> {
                val value = entity as SeriesCategoryHydrationEntity
                // The movie and series hydration entities are separate types, so their fields are
                // passed one by one into a shared binder.
                bindHydration(
                    statement, value.providerId, value.categoryId, value.hydratedAt, value.itemCount, value.status,
                    value.error, value.totalItems, value.reportedTotal, value.expectedTotal, value.pageSize,
                    value.complete, value.pageCount, value.nextRetryAt, value.attempt, value.maxAttempts, value.note,
                )
            }
            18 -> {
                val value = entity as SeriesEntity
                statement.bindLong(1, value.id)
                statement.bindLong(2, value.seriesId)
                statement.bindNullableText(3, value.providerSeriesId)
                statement.bindText(4, value.name)
                statement.bindNullableText(5, value.posterUrl)
                statement.bindNullableLong(6, value.categoryId)
                statement.bindNullableText(7, value.categoryName)
                statement.bindNullableText(8, value.genre)
                statement.bindNullableText(9, value.releaseDate)
                statement.bindDouble(10, value.rating.toDouble())
                statement.bindLong(11, value.lastModified)
                statement.bindLong(12, value.providerId)
                statement.bindBoolean(13, value.isAdult)
                // 14 values. CacheKey kind 4 reuses this branch and binds the series id next, at
                // 15.
                statement.bindBoolean(14, value.isUserProtected)
            }
            19 -> {
                val value = entity as SyncMetadataEntity
                statement.bindLong(1, value.providerId)
                statement.bindLong(2, value.lastLiveSync)
                statement.bindLong(3, value.lastLiveSuccess)
                statement.bindLong(4, value.lastMovieSync)
                statement.bindLong(5, value.lastSeriesSync)
                statement.bindLong(6, value.lastSeriesSuccess)
                statement.bindLong(7, value.lastEpgSync)
                statement.bindLong(8, value.lastEpgSuccess)
                statement.bindNullableText(9, value.lastSyncStatus)
                // movieSyncMode is required text while lastSyncStatus just above may be NULL.
                statement.bindText(10, value.movieSyncMode)
                statement.bindLong(11, value.liveCount.toLong())
                statement.bindLong(12, value.movieCount.toLong())
                statement.bindLong(13, value.seriesCount.toLong())
                statement.bindLong(14, value.epgCount.toLong())
                statement.bindLong(15, value.movieWarningsCount.toLong())
                statement.bindBoolean(16, value.movieCatalogStale)
                statement.bindLong(17, value.liveAvoidFullUntil)
                statement.bindLong(18, value.movieAvoidFullUntil)
                statement.bindLong(19, value.seriesAvoidFullUntil)
                statement.bindLong(20, value.liveHealthySyncStreak.toLong())
                statement.bindLong(21, value.liveSequentialFailuresRemembered.toLong())
                statement.bindLong(22, value.seriesSequentialFailuresRemembered.toLong())
                statement.bindLong(23, value.movieParallelFailuresRemembered.toLong())
                statement.bindLong(24, value.seriesHealthySyncStreak.toLong())
                statement.bindLong(25, value.movieHealthySyncStreak.toLong())
                statement.bindLong(26, value.lastMovieAttempt)
                statement.bindLong(27, value.lastMovieSuccess)
                // Index 28 is the last placeholder of the sync_metadata insert; any new column
                // needs both a placeholder and a bind after it.
                statement.bindLong(28, value.lastMoviePartial)
            }
            20 -> {
                val value = entity as XtreamIndexJobEntity
                statement.bindLong(1, value.providerId)
                statement.bindText(2, value.section)
                statement.bindText(3, value.state)
                statement.bindLong(4, value.completedCategories.toLong())
                statement.bindLong(5, value.totalCategories.toLong())
                statement.bindLong(6, value.indexedRows.toLong())
                // state and section are required text; the counts are Ints widened to Long.
                statement.bindLong(7, value.updatedAt)
            }
            21 -> {
                val value = entity as XtreamLiveOnboardingStateEntity
                statement.bindLong(1, value.providerId)
                statement.bindText(2, value.stage)
                statement.bindLong(3, value.completedCategories.toLong())
                statement.bindLong(4, value.totalCategories.toLong())
                // 5 values, matching the 5 columns of kind 21.
                statement.bindLong(5, value.updatedAt)
            }
            22 -> {
                val value = entity as MovieCategoryHydrationEntity
                bindHydration(
                    statement, value.providerId, value.categoryId, value.hydratedAt, value.itemCount, value.status,
                    value.error, value.totalItems, value.reportedTotal, value.expectedTotal, value.pageSize,
                    value.complete, value.pageCount, value.nextRetryAt, value.attempt, value.maxAttempts, value.note,
                )
            }
            23 -> {
                val value = entity as ProviderEpgSourceEntity
                statement.bindLong(1, value.providerId)
                statement.bindLong(2, value.epgSourceId)
                statement.bindLong(3, value.priority.toLong())
                // 4 values; the pair of ids is also what CacheKey kind 3 uses to delete the row.
                statement.bindBoolean(4, value.enabled)
            }
            else -> throw IllegalArgumentException("No insert adapter of kind $kind")
        }
    }

    /**
     * The parameter order is the column order of kinds 17 and 22, so a column added to either
     * table must be added to both lists and here.
     */
    private fun bindHydration(
        statement: SQLiteStatement,
        providerId: Long,
        categoryId: Long,
        hydratedAt: Long,
        itemCount: Int,
        status: String,
        error: String?,
        totalItems: Int,
        reportedTotal: Int,
        expectedTotal: Int,
        pageSize: Int,
        complete: Boolean,
        pageCount: Int,
        nextRetryAt: Long,
        attempt: Int,
        maxAttempts: Int,
        note: String?,
    ) {
        statement.bindLong(1, providerId)
        statement.bindLong(2, categoryId)
        statement.bindLong(3, hydratedAt)
        statement.bindLong(4, itemCount.toLong())
        statement.bindText(5, status)
        statement.bindNullableText(6, error)
        statement.bindLong(7, totalItems.toLong())
        statement.bindLong(8, reportedTotal.toLong())
        statement.bindLong(9, expectedTotal.toLong())
        statement.bindLong(10, pageSize.toLong())
        // complete is stored as 1 or 0, like every boolean in this class.
        statement.bindBoolean(11, complete)
        statement.bindLong(12, pageCount.toLong())
        statement.bindLong(13, nextRetryAt)
        statement.bindLong(14, attempt.toLong())
        statement.bindLong(15, maxAttempts.toLong())
        // note is the last value and may be NULL, like error at index 6.
        statement.bindNullableText(16, note)
    }
}

/** Binds [value], or NULL when it is null. */
internal fun SQLiteStatement.bindNullableText(index: Int, value: String?) {
    // bindText takes a non-null String, so a null value needs its own bindNull branch.
    if (value == null) bindNull(index) else bindText(index, value)
}

/** Binds [value], or NULL when it is null. */
internal fun SQLiteStatement.bindNullableLong(index: Int, value: Long?) {
    // bindLong takes a non-null Long, so a null value is bound as NULL instead.
    if (value == null) bindNull(index) else bindLong(index, value)
}
