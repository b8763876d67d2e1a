/*
 * Names the settings screen's DataStore keys, lists them in ALL so that a reset can remove them
 * together, and turns the remote's colour-key choices to and from stored text. Each choice sits in
 * its own string setting, one per profile and button. encodeShortcut gives the text a writer
 * stores, or null to remove the key. decodeShortcut maps that text back, so remoteShortcuts can
 * rebuild every stored choice from one preferences snapshot. The two functions must stay inverse:
 * any text encodeShortcut writes that decodeShortcut does not recognise comes back as the
 * profile's default.
 */
package app.library.flow

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.evvonia.domain.model.RemoteColorButton
import com.evvonia.domain.model.RemoteShortcutAction
import com.evvonia.domain.model.RemoteShortcutPreferences
import com.evvonia.domain.model.RemoteShortcutProfile
import com.evvonia.domain.model.RemoteShortcutSelection

/**
 * The keys of the settings screen's preferences (PreferencesRepository's 67 settings flows read
 * them, the settings writers set them). Enum settings are kept by the constant's name.
 */
object SettingsKeys {
    /**
     * A setting is found by its name and read as its key's type, so renaming a key or changing its
     * type here does not carry over values already stored under the old one. A new key also has to
     * be added to ALL, or a reset will leave it in place.
     */
    val PREFERRED_AUDIO_LANGUAGE = stringPreferencesKey("preferred_audio_language")
    val SHOW_CHANNEL_LOGOS = booleanPreferencesKey("show_channel_logos")
    val AUTO_PLAY_LAST_CHANNEL = booleanPreferencesKey("auto_play_last_channel")
    val DECODER_MODE = stringPreferencesKey("decoder_mode")
    val PLAYBACK_BUFFER_MODE = stringPreferencesKey("playback_buffer_mode")
    val AUDIO_OUTPUT_PREFERENCE = stringPreferencesKey("audio_output_preference")
    val REMEMBER_LAST_CATEGORY = booleanPreferencesKey("remember_last_category")
    val PLAYER_SURFACE_MODE = stringPreferencesKey("player_surface_mode")
    val VOD_HTTP_PROTOCOL_MODE = stringPreferencesKey("vod_http_protocol_mode")
    val EXTERNAL_PLAYBACK_MODE = stringPreferencesKey("external_playback_mode")
    val SHOW_ADULT_CATEGORIES = booleanPreferencesKey("show_adult_categories")
    val STARTUP_CHANNEL_NUMBER = intPreferencesKey("startup_channel_number")
    val AUTO_FRAME_RATE = booleanPreferencesKey("auto_frame_rate")
    val SHOW_PROGRAM_INFO = booleanPreferencesKey("show_program_info")
    val GUIDE_HOURS_BEFORE = intPreferencesKey("guide_hours_before")
    val GUIDE_COLUMNS = intPreferencesKey("guide_columns")
    val GUIDE_HOURS_AFTER = intPreferencesKey("guide_hours_after")
    val SEEK_STEP_SECONDS = intPreferencesKey("seek_step_seconds")
    val SUBTITLE_SCALE = floatPreferencesKey("subtitle_scale")
    /**
     * The last channel and category indexes are listed in ALL too, so resetting the preferences
     * also forgets them.
     */
    val LAST_CHANNEL_INDEX = intPreferencesKey("last_channel_index")
    val LAST_CATEGORY_INDEX = intPreferencesKey("last_category_index")
    val MAX_VIDEO_HEIGHT = intPreferencesKey("max_video_height")
    val MAX_BITRATE_KBPS = intPreferencesKey("max_bitrate_kbps")
    val SUBTITLES_ENABLED = booleanPreferencesKey("subtitles_enabled")
    val CATCH_UP_DAYS = intPreferencesKey("catch_up_days")
    val AUDIO_DELAY_MS = intPreferencesKey("audio_delay_ms")
    val SUBTITLE_DELAY_MS = intPreferencesKey("subtitle_delay_ms")
    /**
     * VOLUME is the one key here stored as a double; SUBTITLE_SCALE above is a float.
     */
    val VOLUME = doublePreferencesKey("volume")
    val HIDDEN_CATEGORY_NAMES = stringPreferencesKey("hidden_category_names")
    val USER_AGENT = stringPreferencesKey("user_agent")
    val SLEEP_TIMER_MINUTES = intPreferencesKey("sleep_timer_minutes")
    val CRASH_REPORTING_ENABLED = booleanPreferencesKey("crash_reporting_enabled")
    val NOTIFICATIONS_ENABLED = booleanPreferencesKey("notifications_enabled")
    val WATCH_NEXT_ENABLED = booleanPreferencesKey("watch_next_enabled")
    val PLAN_TIER = stringPreferencesKey("plan_tier")
    val PICTURE_IN_PICTURE_ENABLED = booleanPreferencesKey("picture_in_picture_enabled")
    val RECOMMENDATIONS_ENABLED = booleanPreferencesKey("recommendations_enabled")
    val TV_INPUT_ENABLED = booleanPreferencesKey("tv_input_enabled")
    val PINNED_CHANNEL_IDS = stringPreferencesKey("pinned_channel_ids")
    val CHANNEL_EVENT = stringPreferencesKey("channel_event")
    val CHANNEL_NUMBERING_MODE = stringPreferencesKey("channel_numbering_mode")
    val LIVE_CHANNEL_GROUPING_MODE = stringPreferencesKey("live_channel_grouping_mode")
    val GROUPED_CHANNEL_LABEL_MODE = stringPreferencesKey("grouped_channel_label_mode")
    val LIVE_VARIANT_PREFERENCE_MODE = stringPreferencesKey("live_variant_preference_mode")
    val CHANNEL_LIST_STYLE = stringPreferencesKey("channel_list_style")
    val SHOW_CLOCK = booleanPreferencesKey("show_clock")
    val STARTUP_CATEGORY_ID = longPreferencesKey("startup_category_id")
    val CONFIRM_EXIT = booleanPreferencesKey("confirm_exit")
    val SHOW_CHANNEL_NUMBERS = booleanPreferencesKey("show_channel_numbers")
    val ANIMATIONS_ENABLED = booleanPreferencesKey("animations_enabled")
    val SPEED_TEST_URL = stringPreferencesKey("speed_test_url")

    /** Every key above (resetting the preferences removes them). */
    val ALL: List<Preferences.Key<*>> = listOf(
        PREFERRED_AUDIO_LANGUAGE,
        SHOW_CHANNEL_LOGOS,
        AUTO_PLAY_LAST_CHANNEL,
        DECODER_MODE,
        PLAYBACK_BUFFER_MODE,
        AUDIO_OUTPUT_PREFERENCE,
        REMEMBER_LAST_CATEGORY,
        PLAYER_SURFACE_MODE,
        VOD_HTTP_PROTOCOL_MODE,
        EXTERNAL_PLAYBACK_MODE,
        SHOW_ADULT_CATEGORIES,
        STARTUP_CHANNEL_NUMBER,
        AUTO_FRAME_RATE,
        SHOW_PROGRAM_INFO,
        GUIDE_HOURS_BEFORE,
        GUIDE_COLUMNS,
        GUIDE_HOURS_AFTER,
        SEEK_STEP_SECONDS,
        SUBTITLE_SCALE,
        LAST_CHANNEL_INDEX,
        LAST_CATEGORY_INDEX,
        MAX_VIDEO_HEIGHT,
        MAX_BITRATE_KBPS,
        SUBTITLES_ENABLED,
        CATCH_UP_DAYS,
        AUDIO_DELAY_MS,
        SUBTITLE_DELAY_MS,
        VOLUME,
        HIDDEN_CATEGORY_NAMES,
        USER_AGENT,
        SLEEP_TIMER_MINUTES,
        CRASH_REPORTING_ENABLED,
        NOTIFICATIONS_ENABLED,
        WATCH_NEXT_ENABLED,
        PLAN_TIER,
        PICTURE_IN_PICTURE_ENABLED,
        RECOMMENDATIONS_ENABLED,
        TV_INPUT_ENABLED,
        PINNED_CHANNEL_IDS,
        CHANNEL_EVENT,
        CHANNEL_NUMBERING_MODE,
        LIVE_CHANNEL_GROUPING_MODE,
        GROUPED_CHANNEL_LABEL_MODE,
        LIVE_VARIANT_PREFERENCE_MODE,
        CHANNEL_LIST_STYLE,
        SHOW_CLOCK,
        STARTUP_CATEGORY_ID,
        CONFIRM_EXIT,
        SHOW_CHANNEL_NUMBERS,
        ANIMATIONS_ENABLED,
        SPEED_TEST_URL,
    )

    /**
     * The colour keys' choices: each kept under PreferencesRepository.remoteShortcutKey(profile,
     * button) as an action's name, "global" to follow GLOBAL, or nothing for the profile's default.
     */
    fun remoteShortcuts(prefs: Preferences): RemoteShortcutPreferences = RemoteShortcutPreferences(
        buildMap {
            // Tries every profile with every colour button, each pair under its own key named by
            // PreferencesRepository.remoteShortcutKey. A pair with nothing stored is skipped by
            // continue and left out of the map, rather than entered as ProfileDefault.
            for (profile in RemoteShortcutProfile.entries) {
                for (button in RemoteColorButton.entries) {
                    val stored = prefs[stringPreferencesKey(PreferencesRepository.remoteShortcutKey(profile, button))] ?: continue
                    // Example: if one profile has only one button stored, holding an action's
                    // name, the map gets that single pair, mapped to Explicit of that action.
                    put(profile to button, decodeShortcut(stored))
                }
            }
        },
    )

    /**
     * Matches the stored text exactly. "global" gives GlobalDefault, and an action's exact name
     * gives Explicit with that action. Anything else, such as a name no action has now or a
     * different case like "Global", falls back to ProfileDefault, so unknown text reads as the
     * default instead of failing.
     */
    fun decodeShortcut(stored: String): RemoteShortcutSelection = when (stored) {
        "global" -> RemoteShortcutSelection.GlobalDefault
        else -> RemoteShortcutAction.entries.firstOrNull { it.name == stored }?.let { RemoteShortcutSelection.Explicit(it) }
            ?: RemoteShortcutSelection.ProfileDefault
    }

    /** What [decodeShortcut] reads back; null (the key removed) for the profile's own default. */
    fun encodeShortcut(selection: RemoteShortcutSelection): String? = when (selection) {
        // ProfileDefault has no stored form: the writer removes the key (ApplyShortcutBlock does
        // so on null), and remoteShortcuts then omits the pair.
        RemoteShortcutSelection.ProfileDefault -> null
        // Must equal the text decodeShortcut checks first. Explicit stores the action's name,
        // which decodeShortcut finds again among RemoteShortcutAction.entries.
        RemoteShortcutSelection.GlobalDefault -> "global"
        is RemoteShortcutSelection.Explicit -> selection.action.name
    }
}
