package app.library.flow

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

private val Context.settingsFile: DataStore<Preferences> by preferencesDataStore(name = "user_settings")

/**
 * The app's one settings store (PreferencesRepository and its helpers read and write it). Its edits run
 * on the IO dispatcher: DataStore runs an edit's block in the caller's context, so an edit started on a
 * main thread that is waiting for another edit would hold every later one.
 */
val Context.dataStore: DataStore<Preferences>
    get() = settingsFile.let { file ->
        object : DataStore<Preferences> by file {
            override suspend fun updateData(transform: suspend (t: Preferences) -> Preferences): Preferences =
                withContext(Dispatchers.IO) { file.updateData(transform) }
        }
    }

/** The keys of the settings PreferencesRepository names directly. */
object PreferenceKeys {
    val ACTIVE_PLAYLIST_ID = longPreferencesKey("active_playlist_id")
    val LAST_CHANNEL_ID = longPreferencesKey("last_channel_id")
    val REMOTE_SHORTCUT_PROFILE = stringPreferencesKey("remote_shortcut_profile")
    val LAST_PLAYED_URL = stringPreferencesKey("last_played_url")
    val LAST_PLAYED_TITLE = stringPreferencesKey("last_played_title")
    val LAST_PLAYED_SUBTITLE = stringPreferencesKey("last_played_subtitle")
    val LAST_PLAYED_POSTER_URL = stringPreferencesKey("last_played_poster_url")
    val LAST_PLAYED_CONTENT_ID = stringPreferencesKey("last_played_content_id")
    val LAST_PLAYED_POSITION = intPreferencesKey("last_played_position")
    val PIN_HASH = stringPreferencesKey("pin_hash")
    val PIN_SALT = stringPreferencesKey("pin_salt")
    val LEGACY_PIN = stringPreferencesKey("parental_pin")
    val PREFERRED_SEARCH_SCOPE = stringPreferencesKey("preferred_search_scope")
    val CATEGORY_NAMES = stringPreferencesKey("category_names")
    val CATEGORY_OVERRIDES = stringPreferencesKey("category_overrides")
    val FIRST_SLOT_LIST = stringPreferencesKey("first_slot_list")
    val SECOND_SLOT_LIST = stringPreferencesKey("second_slot_list")
    val THIRD_SLOT_LIST = stringPreferencesKey("third_slot_list")
    val GRID_COLUMNS = intPreferencesKey("grid_columns")
    val PLAYBACK_SPEED = floatPreferencesKey("playback_speed")

    /** "provider:<id>" or "combined:<id>" (CombinedM3uProfileRepository). */
    val ACTIVE_LIVE_SOURCE = stringPreferencesKey("active_live_source")

    val LANGUAGE_TAG = stringPreferencesKey("language_tag")
    val TIME_FORMAT = stringPreferencesKey("time_format")
    val LANDING_DESTINATION = stringPreferencesKey("landing_destination")
    val AUTO_UPDATE = booleanPreferencesKey("auto_update_enabled")
    val WEEKLY_UPDATE_CHECK = booleanPreferencesKey("weekly_update_check_enabled")
    val AUTO_DOWNLOAD_UPDATE = booleanPreferencesKey("auto_download_update_enabled")
    val LAST_UPDATE_CHECK = longPreferencesKey("last_update_check")
    val UPDATE_FEED_URL = stringPreferencesKey("update_feed_url")
    val LATEST_VERSION = stringPreferencesKey("latest_version")
    val LATEST_VERSION_CODE = intPreferencesKey("latest_version_code")
    val LATEST_DOWNLOAD_URL = stringPreferencesKey("latest_download_url")
    val DOWNLOAD_FOLDER_URI = stringPreferencesKey("download_folder_uri")
    val DOWNLOAD_FOLDER_NAME = stringPreferencesKey("download_folder_name")
    val LATEST_RELEASE_NOTES = stringPreferencesKey("latest_release_notes")
    val LATEST_PUBLISHED_AT = stringPreferencesKey("latest_published_at")
    val UPDATE_CHANNEL = stringPreferencesKey("update_channel")
}

/** A stored PIN: its PBKDF2 hash and the salt, both Base64. */
data class StoredCredentials(val hash: String, val salt: String)

/** One setting of the snapshot flow [upstream], picked out by [key] and shaped by [kind] (PreferenceMapper). */
class KeyedPreferenceFlow(
    val upstream: Flow<Preferences>,
    val key: Preferences.Key<*>,
    val kind: Int,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(PreferenceMapper(collector, key, kind))
    }
}

/**
 * A setting parsed from its stored text: kind 1 the user's category names (comma separated, in
 * order; [PreferencesRepository.DEFAULT_CATEGORIES] while unset), kind 4 the per-category
 * overrides ("id:vote,..."). The other kinds the repository creates are not read by any caller and
 * pass the snapshot on.
 */
class ParsedPreferenceFlow(
    val upstream: Flow<Preferences>,
    val repository: PreferencesRepository,
    val kind: Int,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect { prefs ->
            when (kind) {
                1 -> collector.emit(
                    prefs[PreferenceKeys.CATEGORY_NAMES]?.let { raw ->
                        repository.normalizeUniqueNames(raw.split(","))
                    } ?: PreferencesRepository.DEFAULT_CATEGORIES,
                )
                4 -> collector.emit(repository.parseCategoryOverrides(prefs[PreferenceKeys.CATEGORY_OVERRIDES]))
                else -> collector.emit(prefs)
            }
        }
    }
}

/**
 * The numbered settings flows of PreferencesRepository. Which setting each kind stood for is not
 * in the first commit and no caller reads them; each passes the settings snapshot on.
 */
class PreferenceFlow(val upstream: Flow<Preferences>, val kind: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = upstream.collect(collector)
}

/** See [PreferenceFlow]. */
class SettingFlow(val upstream: Flow<Preferences>, val kind: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = upstream.collect(collector)
}

/** See [PreferenceFlow]. */
class OptionFlow(val upstream: Flow<Preferences>, val kind: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = upstream.collect(collector)
}
