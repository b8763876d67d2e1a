/*
 * Room drives this class through createOpenDelegate when it opens the file: a new or rebuilt file
 * gets createAllTables, every open runs onOpen to start change tracking, and schema validation
 * accepts whatever tables already exist. createInvalidationTracker and clearAllTables both work
 * from TABLES, while createAllTables and dropAllTables spell out the same 33 tables in the same
 * order, so a table added to the schema has to be added to all four together. The DAO fields stay
 * unbuilt until their getters are first called. No migrations, auto-migrations or type converters
 * are declared.
 */
package com.evvonia.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.data.dao.CatalogSyncDao
import app.data.dao.CatalogSyncDaoImpl
import app.data.dao.CategoryDao
import app.data.dao.ChannelDao
import app.data.dao.ChannelDaoImpl
import app.data.dao.ChannelEpgMappingDao
import app.data.dao.ChannelEpgMappingDaoImpl
import app.data.dao.ChannelPreferenceDao
import app.data.dao.ChannelStore
import app.data.dao.CombinedM3uProfileDao
import app.data.dao.CombinedM3uProfileMemberDao
import app.data.dao.ContinueWatchingRepository
import app.data.dao.DataSyncCoordinator
import app.data.dao.DownloadDao
import app.data.dao.DownloadDaoBase
import app.data.dao.DownloadQueueRepository
import app.data.dao.DownloadQueueStore
import app.data.dao.DownloadRepository
import app.data.dao.EpgChannelDao
import app.data.dao.EpgChannelDaoImpl
import app.data.dao.EpisodeProgressMerger
import app.data.dao.EpisodeProgressMergerImpl
import app.data.dao.EpisodeRepository
import app.data.dao.FavoriteDao
import app.data.dao.FavoriteDaoImpl
import app.data.dao.HydrationStore
import app.data.dao.MovieCategoryHydrationDao
import app.data.dao.MovieCategoryHydrationDaoImpl
import app.data.dao.MovieDao
import app.data.dao.MovieDataSource
import app.data.dao.PlaybackCompatWriter
import app.data.dao.PlaybackCursorStore
import app.data.dao.PlaybackHistoryRepository
import app.data.dao.PlaybackHistoryStore
import app.data.dao.PlaybackRepository
import app.data.dao.ProgramReminderDao
import app.data.dao.ProgramReminderStore
import app.data.dao.ProgramStore
import app.data.dao.ProgramStore2
import app.data.dao.ProgressRepository
import app.data.dao.ProviderDaoImpl
import app.data.dao.ProviderEpgSourceDao
import app.data.dao.ProviderEpgSourceDaoImpl
import app.data.dao.ProviderQueryStore
import app.data.dao.ProviderRepository
import app.data.dao.ProviderStore
import app.data.dao.ProviderSyncDao
import app.data.dao.RecordingRunDao
import app.data.dao.RecordingRunDaoImpl
import app.data.dao.RecordingScheduleDao
import app.data.dao.RecordingScheduleStore
import app.data.dao.RecordingStorageRepository
import app.data.dao.RecordingStorageStore
import app.data.dao.ReminderRepository
import app.data.dao.SeriesCategoryRepository
import app.data.dao.SeriesCategoryStore
import app.data.dao.SeriesDao
import app.data.dao.SeriesDataSource
import app.data.dao.SettingsRepository
import app.data.dao.SettingsStore
import app.data.dao.SubscriptionRepository
import app.data.dao.SubscriptionRepositoryImpl
import app.data.dao.VirtualGroupDataSource
import app.data.dao.VirtualGroupRepository
import app.data.dao.WatchlistStore
import app.data.dao.XtreamContentIndexDao
import kotlin.reflect.KClass

/**
 * The implementation Room's processor would generate for EvvoNiaDatabase, written by hand: the
 * schema (version 1), the open delegate, the invalidation tracker over every table and one lazily
 * built DAO per getter. Room.databaseBuilder finds it by name.
 */
class EvvoNiaDatabase_Impl : EvvoNiaDatabase() {
    /**
     * lazy uses its synchronized mode, so even if two threads call categoryDao() for the first
     * time at once, only one DataSyncCoordinator is built and kept. Inside the lambda, this is the
     * database itself, so the DAO runs its work on this instance.
     */
    private val _categoryDao: Lazy<CategoryDao> = lazy { DataSyncCoordinator(this) }

    private val _channelDao: Lazy<ChannelDao> = lazy { ChannelDaoImpl(this) }

    private val _episodeDao: Lazy<EpisodeProgressMerger> = lazy { EpisodeProgressMergerImpl(this) }

    private val _favoriteDao: Lazy<FavoriteDao> = lazy { FavoriteDaoImpl(this) }

    private val _movieDao: Lazy<MovieDao> = lazy { MovieDataSource(this) }

    private val _playbackHistoryDao: Lazy<PlaybackRepository> = lazy { PlaybackHistoryStore(this) }

    private val _programDao: Lazy<VirtualGroupRepository> = lazy { ProgramStore2(this) }

    private val _providerDao: Lazy<ProviderSyncDao> = lazy { ProviderDaoImpl(this) }

    private val _xtreamIndexJobDao: Lazy<ProviderRepository> = lazy { PlaybackCursorStore(this) }

    private val _xtreamLiveOnboardingDao: Lazy<SettingsRepository> = lazy { SettingsStore(this) }

    /**
     * Like every field here, this builds nothing until downloadDao() first reads .value; a DAO
     * that is never asked for is never constructed.
     */
    private val _downloadDao: Lazy<DownloadDaoBase> = lazy { DownloadDao(this) }

    private val _channelPreferenceDao: Lazy<ChannelPreferenceDao> = lazy { ProviderStore(this) }

    private val _searchHistoryDao: Lazy<ProgramStore> = lazy { EpisodeRepository(this) }

    private val _recordingScheduleDao: Lazy<RecordingScheduleDao> = lazy { RecordingScheduleStore(this) }

    private val _recordingRunDao: Lazy<RecordingRunDao> = lazy { RecordingRunDaoImpl(this) }

    private val _recordingStorageDao: Lazy<RecordingStorageRepository> = lazy { RecordingStorageStore(this) }

    private val _programReminderDao: Lazy<ProgramReminderDao> = lazy { ProgramReminderStore(this) }

    private val _seriesDao: Lazy<SeriesDao> = lazy { SeriesDataSource(this) }

    private val _movieCategoryHydrationDao: Lazy<MovieCategoryHydrationDao> = lazy { MovieCategoryHydrationDaoImpl(this) }

    private val _seriesCategoryHydrationDao: Lazy<SeriesCategoryRepository> = lazy { SeriesCategoryStore(this) }

    private val _catalogSyncDao: Lazy<CatalogSyncDao> = lazy { CatalogSyncDaoImpl(this) }

    private val _tmdbIdentityDao: Lazy<ReminderRepository> = lazy { PlaybackHistoryRepository(this) }

    private val _xtreamContentIndexDao: Lazy<XtreamContentIndexDao> = lazy { ProviderQueryStore(this) }

    private val _epgSourceDao: Lazy<DownloadQueueRepository> = lazy { DownloadQueueStore(this) }

    private val _providerEpgSourceDao: Lazy<ProviderEpgSourceDao> = lazy { ProviderEpgSourceDaoImpl(this) }

    private val _channelEpgMappingDao: Lazy<ChannelEpgMappingDao> = lazy { ChannelEpgMappingDaoImpl(this) }

    private val _epgChannelDao: Lazy<EpgChannelDao> = lazy { EpgChannelDaoImpl(this) }

    private val _epgProgrammeDao: Lazy<SubscriptionRepository> = lazy { SubscriptionRepositoryImpl(this) }

    private val _syncMetadataDao: Lazy<ProgressRepository> = lazy { DownloadRepository(this) }

    private val _virtualGroupDao: Lazy<ContinueWatchingRepository> = lazy { VirtualGroupDataSource(this) }

    private val _playbackCompatibilityDao: Lazy<PlaybackCompatWriter> = lazy { HydrationStore(this) }

    private val _combinedM3uProfileDao: Lazy<CombinedM3uProfileDao> = lazy { ChannelStore(this) }

    /**
     * Last of the lazy fields; each getter below reads exactly one of them, so the field and its
     * getter must keep the same type.
     */
    private val _combinedM3uProfileMemberDao: Lazy<CombinedM3uProfileMemberDao> = lazy { WatchlistStore(this) }

    /**
     * Room asks for this delegate when it opens the file, and uses it to create, drop, migrate or
     * check tables for version 1.
     */
    override fun createOpenDelegate(): RoomOpenDelegate {
        // IDENTITY_HASH is passed as both the current and the legacy hash. On open, Room compares
        // the hash stored in room_master_table with these, so a file stamped with any other hash
        // at version 1 fails to open.
        val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, IDENTITY_HASH, IDENTITY_HASH) {
            // Room runs this on a new file, and again after dropAllTables when it rebuilds
            // destructively. Because every statement uses IF NOT EXISTS, a table or index that
            // already has the name is left untouched, columns included.
            override fun createAllTables(connection: SQLiteConnection) {
                // AUTOINCREMENT makes SQLite record the highest id in sqlite_sequence, so the id
                // of a deleted provider is not handed out again to a new one.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `providers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `type` TEXT, `server_url` TEXT NOT NULL, `username` TEXT NOT NULL, `password` TEXT NOT NULL, `m3u_url` TEXT NOT NULL, `epg_url` TEXT NOT NULL, `http_user_agent` TEXT NOT NULL, `http_headers` TEXT NOT NULL, `stalker_mac_address` TEXT NOT NULL, `stalker_device_profile` TEXT NOT NULL, `stalker_device_timezone` TEXT NOT NULL, `stalker_device_locale` TEXT NOT NULL, `stalker_serial_number` TEXT NOT NULL, `stalker_device_id` TEXT NOT NULL, `stalker_device_id2` TEXT NOT NULL, `stalker_signature` TEXT NOT NULL, `stalker_auth_mode` TEXT, `stalker_portal_profile` TEXT, `stalker_portal_fingerprint` TEXT, `stalker_mag_preset` TEXT, `stalker_last_bootstrap_recipe` TEXT, `stalker_endpoint_preference` TEXT, `stalker_cookie_mode` TEXT, `stalker_playback_backend_hint` TEXT, `stalker_last_playback_mode` TEXT, `stalker_credentials_required` INTEGER NOT NULL, `stalker_mac_required` INTEGER NOT NULL, `stalker_uses_temp_links` INTEGER NOT NULL, `stalker_module_restricted` INTEGER NOT NULL, `stalker_strict_fingerprint_required` INTEGER NOT NULL, `stalker_recipe_fallback_used` INTEGER NOT NULL, `stalker_recipe_rediscovery_attempts` INTEGER NOT NULL, `is_active` INTEGER NOT NULL, `max_connections` INTEGER NOT NULL, `expiration_date` INTEGER, `api_version` TEXT, `allowed_output_formats_json` TEXT NOT NULL, `epg_sync_mode` TEXT, `xtream_fast_sync_enabled` INTEGER NOT NULL, `xtream_live_sync_mode` TEXT, `m3u_vod_classification_enabled` INTEGER NOT NULL, `status` TEXT, `last_synced_at` INTEGER NOT NULL, `created_at` INTEGER NOT NULL)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `parent_id` INTEGER, `type` TEXT, `provider_id` INTEGER NOT NULL, `is_adult` INTEGER NOT NULL, `is_user_protected` INTEGER NOT NULL, `sync_fingerprint` TEXT NOT NULL)")
                // One row per provider_id, category_id and type: provider 1 may hold category 5 as
                // both LIVE and MOVIE, but a second (1, 5, LIVE) row breaks the index.
                connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_categories_provider_id_category_id_type` ON `categories` (`provider_id`, `category_id`, `type`)")
                // session_id is part of the key, so staged rows for the same category from two
                // import sessions coexist; unlike categories, type may not be NULL here.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `category_import_stage` (`session_id` INTEGER NOT NULL, `provider_id` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `parent_id` INTEGER, `type` TEXT NOT NULL, `is_adult` INTEGER NOT NULL, `sync_fingerprint` TEXT NOT NULL, PRIMARY KEY(`session_id`, `provider_id`, `category_id`, `type`))")
                // category_id and category_name may be NULL, but logical_group_id may not, and it
                // gets its own index below.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `channels` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `stream_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `logo_url` TEXT, `group_title` TEXT, `category_id` INTEGER, `category_name` TEXT, `stream_url` TEXT NOT NULL, `epg_channel_id` TEXT, `number` INTEGER NOT NULL, `catch_up_supported` INTEGER NOT NULL, `catch_up_days` INTEGER NOT NULL, `catchUpSource` TEXT, `provider_id` INTEGER NOT NULL, `is_adult` INTEGER NOT NULL, `is_user_protected` INTEGER NOT NULL, `logical_group_id` TEXT NOT NULL, `error_count` INTEGER NOT NULL)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_channels_provider_id_category_id` ON `channels` (`provider_id`, `category_id`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_channels_logical_group_id` ON `channels` (`logical_group_id`)")
                // One channel per stream per provider: the same stream_id under providers 1 and 2
                // gives two rows, while a repeat under provider 1 breaks the index.
                connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_channels_provider_id_stream_id` ON `channels` (`provider_id`, `stream_id`)")
                // Only watch_count has a DEFAULT here, so an INSERT that leaves it out stores 0;
                // every other NOT NULL column must be given.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `movies` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `stream_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `poster_url` TEXT, `category_id` INTEGER, `category_name` TEXT, `stream_url` TEXT NOT NULL, `container_extension` TEXT, `genre` TEXT, `release_date` TEXT, `duration_seconds` INTEGER NOT NULL, `rating` REAL NOT NULL, `year` TEXT, `provider_id` INTEGER NOT NULL, `watch_progress` INTEGER NOT NULL, `last_watched_at` INTEGER NOT NULL, `is_adult` INTEGER NOT NULL, `is_user_protected` INTEGER NOT NULL, `added_at` INTEGER NOT NULL, `watch_count` INTEGER NOT NULL DEFAULT 0)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_movies_provider_id_category_id` ON `movies` (`provider_id`, `category_id`)")
                // As for channels, stream_id only has to be unique within one provider.
                connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_movies_provider_id_stream_id` ON `movies` (`provider_id`, `stream_id`)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `series` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `series_id` INTEGER NOT NULL, `provider_series_id` TEXT, `name` TEXT NOT NULL, `poster_url` TEXT, `category_id` INTEGER, `category_name` TEXT, `genre` TEXT, `release_date` TEXT, `rating` REAL NOT NULL, `last_modified` INTEGER NOT NULL, `provider_id` INTEGER NOT NULL, `is_adult` INTEGER NOT NULL, `is_user_protected` INTEGER NOT NULL)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_series_provider_id_category_id` ON `series` (`provider_id`, `category_id`)")
                // Uniqueness rests on the numeric series_id; provider_series_id is a separate,
                // nullable TEXT column outside the index.
                connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_series_provider_id_series_id` ON `series` (`provider_id`, `series_id`)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `episodes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `episode_id` INTEGER NOT NULL, `series_id` INTEGER NOT NULL, `provider_id` INTEGER NOT NULL, `season_number` INTEGER NOT NULL, `episode_number` INTEGER NOT NULL, `title` TEXT NOT NULL, `stream_url` TEXT NOT NULL, `container_extension` TEXT, `cover_url` TEXT)")
                // A plain, non-unique index, serving lookups of all episodes of one series for one
                // provider.
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_episodes_series_id_provider_id` ON `episodes` (`series_id`, `provider_id`)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `programs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `provider_id` INTEGER NOT NULL, `channel_id` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL)")
                // The column order lets a query that fixes provider_id and channel_id and ranges
                // over start_time use this index; a query on start_time alone cannot.
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_programs_provider_id_channel_id_start_time` ON `programs` (`provider_id`, `channel_id`, `start_time`)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `epg_sources` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `epg_channels` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `epg_source_id` INTEGER NOT NULL, `xmltv_channel_id` TEXT NOT NULL, `display_name` TEXT NOT NULL, `normalized_name` TEXT NOT NULL, `icon_url` TEXT)")
                // Within one EPG source, each xmltv_channel_id appears once; the same id from two
                // sources gives two rows.
                connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_epg_channels_epg_source_id_xmltv_channel_id` ON `epg_channels` (`epg_source_id`, `xmltv_channel_id`)")
                // Here id is declared as the last column rather than the first; it is still the
                // AUTOINCREMENT primary key.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `epg_programmes` (`epg_source_id` INTEGER NOT NULL, `xmltv_channel_id` TEXT NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `subtitle` TEXT, `image` TEXT, `icon` TEXT, `rating` TEXT, `category` TEXT, `language` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                // Same layout as the programs index, keyed by EPG source and XMLTV channel instead
                // of provider and channel.
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_epg_programmes_epg_source_id_xmltv_channel_id_start_time` ON `epg_programmes` (`epg_source_id`, `xmltv_channel_id`, `start_time`)")
                // One mapping per provider channel; epg_source_id and xmltv_channel_id may both be
                // NULL, so a mapping row can exist with no target.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `channel_epg_mappings` (`provider_id` INTEGER NOT NULL, `provider_channel_id` INTEGER NOT NULL, `source_type` TEXT NOT NULL, `epg_source_id` INTEGER, `xmltv_channel_id` TEXT, PRIMARY KEY(`provider_id`, `provider_channel_id`))")
                // Each provider-source pair is linked once, and carries its own priority and
                // enabled flag.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `provider_epg_sources` (`provider_id` INTEGER NOT NULL, `epg_source_id` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, PRIMARY KEY(`provider_id`, `epg_source_id`))")
                // channel_id alone is the key and is not AUTOINCREMENT, so the caller's channel id
                // becomes the row's key.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `channel_preferences` (`channel_id` INTEGER NOT NULL, `aspect_ratio` TEXT, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`channel_id`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `query` TEXT NOT NULL, `scope` TEXT NOT NULL, `created_at` INTEGER NOT NULL)")
                // Matches reading one scope's searches ordered by created_at.
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_search_history_scope_created_at` ON `search_history` (`scope`, `created_at`)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `favorites` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `provider_id` INTEGER NOT NULL, `content_id` INTEGER NOT NULL, `content_type` TEXT, `position` INTEGER NOT NULL, `group_id` INTEGER, `group_key` INTEGER NOT NULL, `added_at` INTEGER NOT NULL)")
                // group_key, not the nullable group_id, is in the unique index; SQLite treats
                // NULLs in a unique index as distinct, so a NULL key column would never conflict.
                connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_favorites_provider_id_content_id_content_type_group_key` ON `favorites` (`provider_id`, `content_id`, `content_type`, `group_key`)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `virtual_groups` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `provider_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `icon_emoji` TEXT, `position` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `content_type` TEXT)")
                // Serves listing one provider's groups for one content type.
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_virtual_groups_provider_id_content_type` ON `virtual_groups` (`provider_id`, `content_type`)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `playback_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content_id` INTEGER NOT NULL, `content_type` TEXT, `provider_id` INTEGER NOT NULL, `title` TEXT NOT NULL, `poster_url` TEXT, `stream_url` TEXT NOT NULL, `resume_position_ms` INTEGER NOT NULL, `total_duration_ms` INTEGER NOT NULL, `last_watched_at` INTEGER NOT NULL, `watch_count` INTEGER NOT NULL, `watched_status` TEXT NOT NULL, `series_id` INTEGER, `season_number` INTEGER, `episode_number` INTEGER)")
                // Matching content_id, content_type and provider_id values map to one history row,
                // so repeat viewings update that row rather than adding one.
                connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_playback_history_content_id_content_type_provider_id` ON `playback_history` (`content_id`, `content_type`, `provider_id`)")
                // id is TEXT with no AUTOINCREMENT, so the caller supplies it. bytes_written may
                // not be NULL, while total_bytes may.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `downloads` (`id` TEXT NOT NULL, `provider_id` INTEGER NOT NULL, `content_type` TEXT NOT NULL, `content_id` INTEGER NOT NULL, `content_name` TEXT NOT NULL, `stream_url` TEXT NOT NULL, `source_stream_url` TEXT, `source_stream_id` INTEGER, `container_extension` TEXT, `poster_url` TEXT, `output_uri` TEXT, `output_display_path` TEXT, `status` TEXT NOT NULL, `bytes_written` INTEGER NOT NULL, `total_bytes` INTEGER, `supports_resume` INTEGER NOT NULL, `paused_by_user` INTEGER NOT NULL, `retry_count` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `completed_at` INTEGER, `failure_reason` TEXT, `failure_kind` TEXT NOT NULL, `series_id` INTEGER, `season_number` INTEGER, `episode_number` INTEGER, PRIMARY KEY(`id`))")
                // Serves selecting downloads by status.
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_downloads_status` ON `downloads` (`status`)")
                // Only the primary key is indexed here.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `recording_schedules` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `provider_id` INTEGER NOT NULL, `channel_id` INTEGER NOT NULL, `channel_name` TEXT NOT NULL, `stream_url` TEXT NOT NULL, `program_title` TEXT, `requested_start_ms` INTEGER NOT NULL, `requested_end_ms` INTEGER NOT NULL, `recurrence` TEXT NOT NULL, `recurring_rule_id` TEXT, `enabled` INTEGER NOT NULL, `is_manual` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL)")
                // schedule_id is a plain column with no foreign key, so deleting a schedule leaves
                // its runs in this table unless the DAO removes them too.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `recording_runs` (`id` TEXT NOT NULL, `schedule_id` INTEGER NOT NULL, `provider_id` INTEGER NOT NULL, `channel_id` INTEGER NOT NULL, `channel_name` TEXT NOT NULL, `stream_url` TEXT NOT NULL, `program_title` TEXT, `scheduled_start_ms` INTEGER NOT NULL, `scheduled_end_ms` INTEGER NOT NULL, `recurrence` TEXT NOT NULL, `recurring_rule_id` TEXT, `status` TEXT NOT NULL, `source_type` TEXT NOT NULL, `resolved_url` TEXT, `headers_json` TEXT NOT NULL, `user_agent` TEXT, `expiration_time` INTEGER, `provider_label` TEXT, `output_uri` TEXT, `output_display_path` TEXT, `bytes_written` INTEGER NOT NULL, `average_throughput_bps` INTEGER NOT NULL, `retry_count` INTEGER NOT NULL, `last_progress_at_ms` INTEGER, `failure_category` TEXT NOT NULL, `failure_reason` TEXT, `terminal_at_ms` INTEGER, `started_at_ms` INTEGER, `ended_at_ms` INTEGER, `schedule_enabled` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `alarm_start_at_ms` INTEGER, `alarm_stop_at_ms` INTEGER, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                // Lets a query that fixes status and orders or ranges by scheduled_start_ms use
                // one index.
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_recording_runs_status_scheduled_start_ms` ON `recording_runs` (`status`, `scheduled_start_ms`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_recording_runs_schedule_id` ON `recording_runs` (`schedule_id`)")
                // id is a plain INTEGER key with no AUTOINCREMENT, so the caller picks it, and a
                // write with an existing id addresses that same row.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `recording_storage` (`id` INTEGER NOT NULL, `tree_uri` TEXT, `display_name` TEXT, `can_write` INTEGER NOT NULL, `available_bytes` INTEGER, `last_error` TEXT, `file_name_pattern` TEXT NOT NULL, `retention_days` INTEGER NOT NULL, `max_simultaneous_recordings` INTEGER NOT NULL, `updated_at_millis` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `program_reminders` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `provider_id` INTEGER NOT NULL, `channel_id` TEXT NOT NULL, `channel_name` TEXT NOT NULL, `program_title` TEXT NOT NULL, `program_start_time` INTEGER NOT NULL, `remind_at` INTEGER NOT NULL, `lead_time_minutes` INTEGER NOT NULL, `is_dismissed` INTEGER NOT NULL, `notified_at` INTEGER, `created_at` INTEGER NOT NULL)")
                // All four key columns are NOT NULL, so the index allows exactly one reminder per
                // provider, channel, title and start time; a second reminder for the same showing
                // breaks it.
                connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_program_reminders_provider_id_channel_id_program_title_program_start_time` ON `program_reminders` (`provider_id`, `channel_id`, `program_title`, `program_start_time`)")
                // failure_count and success_count default to 0, so a new record can be inserted
                // without them.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `playback_compatibility_records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_fingerprint` TEXT NOT NULL, `device_model` TEXT NOT NULL, `android_sdk` INTEGER NOT NULL, `stream_type` TEXT NOT NULL, `video_mime_type` TEXT NOT NULL, `resolution_bucket` TEXT NOT NULL, `decoder_name` TEXT NOT NULL, `surface_type` TEXT NOT NULL, `failure_type` TEXT, `last_failed_at` INTEGER, `last_succeeded_at` INTEGER, `failure_count` INTEGER NOT NULL DEFAULT 0, `success_count` INTEGER NOT NULL DEFAULT 0)")
                // All six indexed columns are NOT NULL, so there is exactly one record per device
                // fingerprint, stream type, MIME type, resolution bucket, decoder and surface
                // type.
                connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_playback_compatibility_records_device_fingerprint_stream_type_video_mime_type_resolution_bucket_decoder_name_surface_type` ON `playback_compatibility_records` (`device_fingerprint`, `stream_type`, `video_mime_type`, `resolution_bucket`, `decoder_name`, `surface_type`)")
                // One row per TMDB id and content type, naming a single canonical provider.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `tmdb_identity` (`tmdb_id` INTEGER NOT NULL, `content_type` TEXT NOT NULL, `canonical_provider_id` INTEGER NOT NULL, `first_seen_at` INTEGER NOT NULL, PRIMARY KEY(`tmdb_id`, `content_type`))")
                // The composite key lets the same remote_id appear once per provider and content
                // type; remote_id is TEXT, unlike the numeric ids in movies and series.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `xtream_content_index` (`provider_id` INTEGER NOT NULL, `content_type` TEXT NOT NULL, `remote_id` TEXT NOT NULL, `local_content_id` INTEGER, `name` TEXT NOT NULL, `category_id` INTEGER, `category_name` TEXT, `image_url` TEXT, `container_extension` TEXT, `rating` REAL NOT NULL, `added_at` INTEGER NOT NULL, `remote_updated_at` INTEGER NOT NULL, `is_adult` INTEGER NOT NULL, `indexed_at` INTEGER NOT NULL, `detail_hydrated_at` INTEGER NOT NULL, `stale_state` TEXT NOT NULL, `error_state` TEXT, `sync_fingerprint` TEXT NOT NULL, PRIMARY KEY(`provider_id`, `content_type`, `remote_id`))")
                // One job row per provider and section.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `xtream_index_jobs` (`provider_id` INTEGER NOT NULL, `section` TEXT NOT NULL, `state` TEXT NOT NULL, `completed_categories` INTEGER NOT NULL, `total_categories` INTEGER NOT NULL, `indexed_rows` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`provider_id`, `section`))")
                // provider_id is the whole key, so each provider has at most one onboarding row.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `xtream_live_onboarding_state` (`provider_id` INTEGER NOT NULL, `stage` TEXT NOT NULL, `completed_categories` INTEGER NOT NULL, `total_categories` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`provider_id`))")
                // Also keyed by provider_id alone: every sync counter and timestamp for a provider
                // lives in one row.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `sync_metadata` (`provider_id` INTEGER NOT NULL, `last_live_sync` INTEGER NOT NULL, `last_live_success` INTEGER NOT NULL, `last_movie_sync` INTEGER NOT NULL, `last_series_sync` INTEGER NOT NULL, `last_series_success` INTEGER NOT NULL, `last_epg_sync` INTEGER NOT NULL, `last_epg_success` INTEGER NOT NULL, `last_sync_status` TEXT, `movie_sync_mode` TEXT NOT NULL, `live_count` INTEGER NOT NULL, `movie_count` INTEGER NOT NULL, `series_count` INTEGER NOT NULL, `epg_count` INTEGER NOT NULL, `movie_warnings_count` INTEGER NOT NULL, `movie_catalog_stale` INTEGER NOT NULL, `live_avoid_full_until` INTEGER NOT NULL, `movie_avoid_full_until` INTEGER NOT NULL, `series_avoid_full_until` INTEGER NOT NULL, `live_healthy_sync_streak` INTEGER NOT NULL, `live_sequential_failures_remembered` INTEGER NOT NULL, `series_sequential_failures_remembered` INTEGER NOT NULL, `movie_parallel_failures_remembered` INTEGER NOT NULL, `series_healthy_sync_streak` INTEGER NOT NULL, `movie_healthy_sync_streak` INTEGER NOT NULL, `last_movie_attempt` INTEGER NOT NULL, `last_movie_success` INTEGER NOT NULL, `last_movie_partial` INTEGER NOT NULL, PRIMARY KEY(`provider_id`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `combined_m3u_profiles` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `created_at` INTEGER NOT NULL)")
                // A provider can be a member of a profile only once, with its own enabled flag and
                // priority.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `combined_m3u_profile_members` (`profile_id` INTEGER NOT NULL, `provider_id` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, `priority` INTEGER NOT NULL, PRIMARY KEY(`profile_id`, `provider_id`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `movie_category_hydration` (`provider_id` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, `hydrated_at` INTEGER NOT NULL, `item_count` INTEGER NOT NULL, `status` TEXT NOT NULL, `error` TEXT, `total_items` INTEGER NOT NULL, `reported_total` INTEGER NOT NULL, `expected_total` INTEGER NOT NULL, `page_size` INTEGER NOT NULL, `complete` INTEGER NOT NULL, `page_count` INTEGER NOT NULL, `next_retry_at` INTEGER NOT NULL, `attempt` INTEGER NOT NULL, `max_attempts` INTEGER NOT NULL, `note` TEXT, PRIMARY KEY(`provider_id`, `category_id`))")
                // Same columns and key as movie_category_hydration: one row per provider and
                // category.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `series_category_hydration` (`provider_id` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, `hydrated_at` INTEGER NOT NULL, `item_count` INTEGER NOT NULL, `status` TEXT NOT NULL, `error` TEXT, `total_items` INTEGER NOT NULL, `reported_total` INTEGER NOT NULL, `expected_total` INTEGER NOT NULL, `page_size` INTEGER NOT NULL, `complete` INTEGER NOT NULL, `page_count` INTEGER NOT NULL, `next_retry_at` INTEGER NOT NULL, `attempt` INTEGER NOT NULL, `max_attempts` INTEGER NOT NULL, `note` TEXT, PRIMARY KEY(`provider_id`, `category_id`))")
                // Room's bookkeeping table, which is not in TABLES, so the invalidation tracker
                // and clearAllTables leave it alone.
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // dropAllTables does not drop room_master_table, so after a rebuild this row
                // already exists; INSERT OR REPLACE on id 42 overwrites it instead of failing.
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
            }

            // Drops the 33 tables in the order they were created. No foreign keys are declared, so
            // the order carries no constraint. SQLite drops each table's indexes with it, while
            // room_master_table and sqlite_sequence stay.
            override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `providers`")
                connection.execSQL("DROP TABLE IF EXISTS `categories`")
                connection.execSQL("DROP TABLE IF EXISTS `category_import_stage`")
                connection.execSQL("DROP TABLE IF EXISTS `channels`")
                connection.execSQL("DROP TABLE IF EXISTS `movies`")
                connection.execSQL("DROP TABLE IF EXISTS `series`")
                connection.execSQL("DROP TABLE IF EXISTS `episodes`")
                connection.execSQL("DROP TABLE IF EXISTS `programs`")
                connection.execSQL("DROP TABLE IF EXISTS `epg_sources`")
                connection.execSQL("DROP TABLE IF EXISTS `epg_channels`")
                connection.execSQL("DROP TABLE IF EXISTS `epg_programmes`")
                connection.execSQL("DROP TABLE IF EXISTS `channel_epg_mappings`")
                connection.execSQL("DROP TABLE IF EXISTS `provider_epg_sources`")
                connection.execSQL("DROP TABLE IF EXISTS `channel_preferences`")
                connection.execSQL("DROP TABLE IF EXISTS `search_history`")
                connection.execSQL("DROP TABLE IF EXISTS `favorites`")
                connection.execSQL("DROP TABLE IF EXISTS `virtual_groups`")
                connection.execSQL("DROP TABLE IF EXISTS `playback_history`")
                connection.execSQL("DROP TABLE IF EXISTS `downloads`")
                connection.execSQL("DROP TABLE IF EXISTS `recording_schedules`")
                connection.execSQL("DROP TABLE IF EXISTS `recording_runs`")
                connection.execSQL("DROP TABLE IF EXISTS `recording_storage`")
                connection.execSQL("DROP TABLE IF EXISTS `program_reminders`")
                connection.execSQL("DROP TABLE IF EXISTS `playback_compatibility_records`")
                connection.execSQL("DROP TABLE IF EXISTS `tmdb_identity`")
                connection.execSQL("DROP TABLE IF EXISTS `xtream_content_index`")
                connection.execSQL("DROP TABLE IF EXISTS `xtream_index_jobs`")
                connection.execSQL("DROP TABLE IF EXISTS `xtream_live_onboarding_state`")
                connection.execSQL("DROP TABLE IF EXISTS `sync_metadata`")
                connection.execSQL("DROP TABLE IF EXISTS `combined_m3u_profiles`")
                connection.execSQL("DROP TABLE IF EXISTS `combined_m3u_profile_members`")
                connection.execSQL("DROP TABLE IF EXISTS `movie_category_hydration`")
                // Ends the drop list with the same table that ends createAllTables and TABLES.
                connection.execSQL("DROP TABLE IF EXISTS `series_category_hydration`")
            }

            // Runs after createAllTables on a new file; it inserts no seed rows.
            override fun onCreate(connection: SQLiteConnection) {
            }

            override fun onOpen(connection: SQLiteConnection) {
                // Runs on every open, not only on create, so change tracking is set up on each new
                // connection before observers rely on it.
                internalInitInvalidationTracker(connection)
            }

            override fun onPreMigrate(connection: SQLiteConnection) {
                // Room clears its FTS sync triggers before any migration; the schema defines no
                // FTS table, so this has nothing of its own to remove.
                dropFtsSyncTriggers(connection)
            }

            // Nothing runs after a migration.
            override fun onPostMigrate(connection: SQLiteConnection) {
            }

            // Version 1 has no migrations, so the tables are always the ones createAllTables made.
            override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult =
                RoomOpenDelegate.ValidationResult(true, null)
        }
        // Room holds on to this delegate for the open; its hooks run only when Room calls them.
        return _openDelegate
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        // Empty because no FTS table has a content table to shadow.
        val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        // Empty because the schema defines no views.
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        // Passing TABLES registers every listed table, so writes to any of them notify the
        // observers of queries on that table.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, *TABLES)
    }

    override fun clearAllTables() {
        // false tells Room not to defer foreign key checks, which fits a schema with no foreign
        // keys. The rows of every table in TABLES are deleted, while room_master_table keeps its
        // identity row.
        super.performClear(false, *TABLES)
    }

    // The DAO code calls ContentTypeConverter directly, so no DAO requires a converter instance.
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> = mutableMapOf()

    /**
     * No auto-migration specs are needed at version 1.
     */
    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

    /**
     * No auto-migrations, so a version change would need migrations from elsewhere, or a
     * destructive rebuild through dropAllTables and createAllTables.
     */
    override fun createAutoMigrations(
        autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>,
    ): List<Migration> = mutableListOf()

    /**
     * Reading .value builds the DataSyncCoordinator on the first call and returns that same object
     * afterwards.
     */
    override fun categoryDao(): CategoryDao = _categoryDao.value

    override fun channelDao(): ChannelDao = _channelDao.value

    override fun episodeDao(): EpisodeProgressMerger = _episodeDao.value

    override fun favoriteDao(): FavoriteDao = _favoriteDao.value

    override fun movieDao(): MovieDao = _movieDao.value

    override fun playbackHistoryDao(): PlaybackRepository = _playbackHistoryDao.value

    override fun programDao(): VirtualGroupRepository = _programDao.value

    override fun providerDao(): ProviderSyncDao = _providerDao.value

    override fun xtreamIndexJobDao(): ProviderRepository = _xtreamIndexJobDao.value

    override fun xtreamLiveOnboardingDao(): SettingsRepository = _xtreamLiveOnboardingDao.value

    /**
     * Returns the single DownloadDao built by _downloadDao.
     */
    override fun downloadDao(): DownloadDaoBase = _downloadDao.value

    override fun channelPreferenceDao(): ChannelPreferenceDao = _channelPreferenceDao.value

    override fun searchHistoryDao(): ProgramStore = _searchHistoryDao.value

    override fun recordingScheduleDao(): RecordingScheduleDao = _recordingScheduleDao.value

    override fun recordingRunDao(): RecordingRunDao = _recordingRunDao.value

    override fun recordingStorageDao(): RecordingStorageRepository = _recordingStorageDao.value

    override fun programReminderDao(): ProgramReminderDao = _programReminderDao.value

    override fun seriesDao(): SeriesDao = _seriesDao.value

    override fun movieCategoryHydrationDao(): MovieCategoryHydrationDao = _movieCategoryHydrationDao.value

    override fun seriesCategoryHydrationDao(): SeriesCategoryRepository = _seriesCategoryHydrationDao.value

    override fun catalogSyncDao(): CatalogSyncDao = _catalogSyncDao.value

    override fun tmdbIdentityDao(): ReminderRepository = _tmdbIdentityDao.value

    override fun xtreamContentIndexDao(): XtreamContentIndexDao = _xtreamContentIndexDao.value

    override fun epgSourceDao(): DownloadQueueRepository = _epgSourceDao.value

    override fun providerEpgSourceDao(): ProviderEpgSourceDao = _providerEpgSourceDao.value

    override fun channelEpgMappingDao(): ChannelEpgMappingDao = _channelEpgMappingDao.value

    override fun epgChannelDao(): EpgChannelDao = _epgChannelDao.value

    override fun epgProgrammeDao(): SubscriptionRepository = _epgProgrammeDao.value

    override fun syncMetadataDao(): ProgressRepository = _syncMetadataDao.value

    override fun virtualGroupDao(): ContinueWatchingRepository = _virtualGroupDao.value

    override fun playbackCompatibilityDao(): PlaybackCompatWriter = _playbackCompatibilityDao.value

    override fun combinedM3uProfileDao(): CombinedM3uProfileDao = _combinedM3uProfileDao.value

    /**
     * Last getter; like the others, it does nothing but read its lazy field.
     */
    override fun combinedM3uProfileMemberDao(): CombinedM3uProfileMemberDao = _combinedM3uProfileMemberDao.value

    private companion object {
        /**
         * Stored in room_master_table by createAllTables and compared by Room on every open.
         * Changing it without changing the schema version makes existing files fail to open.
         */
        const val IDENTITY_HASH = "9b7b09064eee14093a200549f37e084c"

        /**
         * The names must match the table names in createAllTables exactly, since the invalidation
         * tracker and clearAllTables address tables by these strings.
         */
        val TABLES = arrayOf(
            "providers",
            "categories",
            "category_import_stage",
            "channels",
            "movies",
            "series",
            "episodes",
            "programs",
            "epg_sources",
            "epg_channels",
            "epg_programmes",
            "channel_epg_mappings",
            "provider_epg_sources",
            "channel_preferences",
            "search_history",
            "favorites",
            "virtual_groups",
            "playback_history",
            "downloads",
            "recording_schedules",
            "recording_runs",
            "recording_storage",
            "program_reminders",
            "playback_compatibility_records",
            "tmdb_identity",
            "xtream_content_index",
            "xtream_index_jobs",
            "xtream_live_onboarding_state",
            "sync_metadata",
            "combined_m3u_profiles",
            "combined_m3u_profile_members",
            "movie_category_hydration",
            "series_category_hydration",
        )
    }
}
