/*
 * Stores and reads the app's settings in three places: a DataStore of key/value preferences holds
 * most of them, two Room DAOs hold per-channel preferences and search history, and a private
 * SharedPreferences file holds only the PIN lockout counters. Reads are flows mapped from the
 * single DataStore data flow, most deduplicated with distinctUntilChanged. Writes are suspend
 * functions built on DataStore edits, so every open flow re-emits after a write. Per-provider and
 * per-type values use keys made from a fixed prefix plus an id or an enum name, so each reader and
 * its writer must build exactly the same key. PIN checks go through verifyPin, which checks the
 * lockout, compares a salted PBKDF2 hash and updates the counters through recordPinAttempt.
 */
package app.library.flow

import android.content.Context
import android.content.SharedPreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.core.DataStore
import com.evvonia.domain.model.AudioOutputPreference
import com.evvonia.domain.model.ChannelNumberingMode
import com.evvonia.domain.model.DecoderMode
import com.evvonia.domain.model.ExternalPlaybackMode
import com.evvonia.domain.model.GroupedChannelLabelMode
import com.evvonia.domain.model.LiveChannelGroupingMode
import com.evvonia.domain.model.LiveVariantPreferenceMode
import com.evvonia.domain.model.PlaybackBufferMode
import com.evvonia.domain.model.PlayerSurfaceMode
import com.evvonia.domain.model.RemoteShortcutPreferences
import com.evvonia.domain.model.VodHttpProtocolMode
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.evvonia.domain.model.ActiveLiveSource
import com.evvonia.domain.model.AppLandingDestination
import com.evvonia.domain.model.AppTimeFormat
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.RemoteColorButton
import com.evvonia.domain.model.RemoteShortcutAction
import com.evvonia.domain.model.RemoteShortcutSelection
import com.evvonia.domain.model.RemoteShortcutProfile
import com.evvonia.domain.model.SearchHistoryScope
import app.data.dao.ChannelPreferenceDao as ChannelPreferencesDao
import app.data.dao.SearchHistoryDao
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import mapper.MappedEntityFlow
import recording.RecordingPreferences
import repository.PinRepository
import repository.SettingsRepository
import java.security.SecureRandom
import java.util.Base64
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

/** Settings kept in DataStore, Room and SharedPreferences, including the PIN lock. */
class PreferencesRepository(
    val context: Context,
    val channelPreferencesDao: ChannelPreferencesDao,
    val searchHistoryDao: SearchHistoryDao,
) : SettingsRepository, PinRepository, RecordingPreferences {

    /** The player's A/V offsets, global and per channel. */
    val providerStore: PlaybackOffsetStore by lazy { PlaybackOffsetStore(context) }

    /**
     * The lockout counters live in their own SharedPreferences file rather than in DataStore.
     * clearAll, which wipes DataStore, therefore leaves a running lockout and the failure count in
     * place. Being lazy, the file is opened on the first PIN check, not at construction.
     */
    val pinPreferences: SharedPreferences by lazy {
        context.getSharedPreferences("pin_lockout", Context.MODE_PRIVATE)
    }

    /**
     * Init blocks and property initializers run top to bottom during construction. This block only
     * reaches castLookupUrl, which is a getter with no backing field, so it works even though that
     * property is declared much further down.
     */
    init {
        // The cast lookups (app.sync.CastLookup) use the stored "cast lookup" setting.
        val current = app.sync.CastLookup.baseUrl
        // The read runs on the IO dispatcher in a scope of its own, detached from any caller, so
        // construction does not wait for DataStore to load. Until it finishes, CastLookup keeps
        // whatever base URL it already had.
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            // first() takes the current stored value, or CastLookup.DEFAULT_URL when none is
            // stored, and then stops collecting.
            val stored = castLookupUrl.first()
            // A setting made meanwhile (setCastLookupUrl) is newer than the one read here.
            if (app.sync.CastLookup.baseUrl === current) app.sync.CastLookup.baseUrl = stored
        }
    }

    /**
     * Each of these flow fields is built once, over the same DataStore data flow, and the
     * arguments shown differ only by the number passed in. What that number selects is decided
     * inside their own classes.
     */
    val preferenceFlow10 = PreferenceFlow(context.dataStore.data, 10)
    val preferenceFlow21 = PreferenceFlow(context.dataStore.data, 21)

    init {
        // The data flow is read here without being kept.
        context.dataStore.data
    }

    val settingFlow11 = SettingFlow(context.dataStore.data, 11)
    val settingFlow22 = SettingFlow(context.dataStore.data, 22)
    val optionFlow1 = OptionFlow(context.dataStore.data, 1)
    val optionFlow11 = OptionFlow(context.dataStore.data, 11)
    val optionFlow20 = OptionFlow(context.dataStore.data, 20)
    val optionFlow25 = OptionFlow(context.dataStore.data, 25)
    val preferenceFlow0 = PreferenceFlow(context.dataStore.data, 0)
    val preferenceFlow1 = PreferenceFlow(context.dataStore.data, 1)
    val preferenceFlow2 = PreferenceFlow(context.dataStore.data, 2)
    val preferenceFlow3 = PreferenceFlow(context.dataStore.data, 3)
    val preferenceFlow4 = PreferenceFlow(context.dataStore.data, 4)
    val preferenceFlow5 = PreferenceFlow(context.dataStore.data, 5)
    val preferenceFlow6 = PreferenceFlow(context.dataStore.data, 6)
    val preferenceFlow7 = PreferenceFlow(context.dataStore.data, 7)
    val preferenceFlow8 = PreferenceFlow(context.dataStore.data, 8)
    val preferenceFlow9 = PreferenceFlow(context.dataStore.data, 9)
    val preferenceFlow11 = PreferenceFlow(context.dataStore.data, 11)
    val preferenceFlow12 = PreferenceFlow(context.dataStore.data, 12)
    val preferenceFlow13 = PreferenceFlow(context.dataStore.data, 13)
    val preferenceFlow14 = PreferenceFlow(context.dataStore.data, 14)
    val preferenceFlow15 = PreferenceFlow(context.dataStore.data, 15)
    val preferenceFlow16 = PreferenceFlow(context.dataStore.data, 16)
    val preferenceFlow17 = PreferenceFlow(context.dataStore.data, 17)
    val preferenceFlow18 = PreferenceFlow(context.dataStore.data, 18)
    val preferenceFlow19 = PreferenceFlow(context.dataStore.data, 19)
    val preferenceFlow20 = PreferenceFlow(context.dataStore.data, 20)
    val preferenceFlow22 = PreferenceFlow(context.dataStore.data, 22)
    val preferenceFlow23 = PreferenceFlow(context.dataStore.data, 23)
    val preferenceFlow24 = PreferenceFlow(context.dataStore.data, 24)
    val preferenceFlow25 = PreferenceFlow(context.dataStore.data, 25)
    val preferenceFlow26 = PreferenceFlow(context.dataStore.data, 26)
    val preferenceFlow27 = PreferenceFlow(context.dataStore.data, 27)
    val preferenceFlow28 = PreferenceFlow(context.dataStore.data, 28)
    val preferenceFlow29 = PreferenceFlow(context.dataStore.data, 29)
    val settingFlow0 = SettingFlow(context.dataStore.data, 0)

    init {
        // The search history flow is created here without being kept.
        searchHistoryDao.observeByScope(SearchHistoryScope.ALL.name)
    }

    val settingFlow1 = SettingFlow(context.dataStore.data, 1)
    val settingFlow2 = SettingFlow(context.dataStore.data, 2)

    init {
        context.dataStore.data
    }

    val settingFlow3 = SettingFlow(context.dataStore.data, 3)
    val settingFlow4 = SettingFlow(context.dataStore.data, 4)
    val settingFlow5 = SettingFlow(context.dataStore.data, 5)
    val settingFlow6 = SettingFlow(context.dataStore.data, 6)
    val settingFlow7 = SettingFlow(context.dataStore.data, 7)
    val settingFlow8 = SettingFlow(context.dataStore.data, 8)
    val settingFlow9 = SettingFlow(context.dataStore.data, 9)
    val settingFlow10 = SettingFlow(context.dataStore.data, 10)
    val settingFlow12 = SettingFlow(context.dataStore.data, 12)
    val settingFlow13 = SettingFlow(context.dataStore.data, 13)
    val settingFlow14 = SettingFlow(context.dataStore.data, 14)
    val settingFlow15 = SettingFlow(context.dataStore.data, 15)
    val settingFlow16 = SettingFlow(context.dataStore.data, 16)
    val settingFlow17 = SettingFlow(context.dataStore.data, 17)
    val settingFlow18 = SettingFlow(context.dataStore.data, 18)
    val settingFlow19 = SettingFlow(context.dataStore.data, 19)
    val settingFlow20 = SettingFlow(context.dataStore.data, 20)
    val settingFlow21 = SettingFlow(context.dataStore.data, 21)
    val settingFlow23 = SettingFlow(context.dataStore.data, 23)
    val settingFlow24 = SettingFlow(context.dataStore.data, 24)
    val settingFlow25 = SettingFlow(context.dataStore.data, 25)
    val settingFlow26 = SettingFlow(context.dataStore.data, 26)

    init {
        context.dataStore.data
    }

    val settingFlow27 = SettingFlow(context.dataStore.data, 27)
    val settingFlow28 = SettingFlow(context.dataStore.data, 28)
    /**
     * These initializers run during construction, so passing this hands the repository out before
     * the fields declared below this line are set.
     */
    val parsedPreferenceFlow0 = ParsedPreferenceFlow(context.dataStore.data, this, 0)
    val settingFlow29 = SettingFlow(context.dataStore.data, 29)
    val optionFlow0 = OptionFlow(context.dataStore.data, 0)
    val optionFlow2 = OptionFlow(context.dataStore.data, 2)
    val optionFlow3 = OptionFlow(context.dataStore.data, 3)
    val optionFlow4 = OptionFlow(context.dataStore.data, 4)
    val optionFlow5 = OptionFlow(context.dataStore.data, 5)
    val optionFlow6 = OptionFlow(context.dataStore.data, 6)
    /**
     * addCategoryName and removeCategoryName cast this flow's first value to List<String>, and
     * pendingFlow exposes it as is. Those casts are unchecked, so whatever it emits has to be a
     * list of strings.
     */
    val categoryNames = ParsedPreferenceFlow(context.dataStore.data, this, 1)
    val optionFlow7 = OptionFlow(context.dataStore.data, 7)
    val optionFlow8 = OptionFlow(context.dataStore.data, 8)
    val optionFlow9 = OptionFlow(context.dataStore.data, 9)
    val optionFlow10 = OptionFlow(context.dataStore.data, 10)
    val parsedPreferenceFlow2 = ParsedPreferenceFlow(context.dataStore.data, this, 2)
    val parsedPreferenceFlow3 = ParsedPreferenceFlow(context.dataStore.data, this, 3)
    val optionFlow12 = OptionFlow(context.dataStore.data, 12)
    val optionFlow13 = OptionFlow(context.dataStore.data, 13)
    val optionFlow14 = OptionFlow(context.dataStore.data, 14)
    val optionFlow15 = OptionFlow(context.dataStore.data, 15)
    val optionFlow16 = OptionFlow(context.dataStore.data, 16)
    val optionFlow17 = OptionFlow(context.dataStore.data, 17)
    val optionFlow18 = OptionFlow(context.dataStore.data, 18)
    val optionFlow19 = OptionFlow(context.dataStore.data, 19)
    /**
     * getCategoryOverride casts this flow's first value to Map<Long, Int>, which is the shape
     * parseCategoryOverrides returns.
     */
    val categoryOverrides = ParsedPreferenceFlow(context.dataStore.data, this, 4)
    val optionFlow21 = OptionFlow(context.dataStore.data, 21)
    val optionFlow22 = OptionFlow(context.dataStore.data, 22)
    val optionFlow23 = OptionFlow(context.dataStore.data, 23)
    val optionFlow24 = OptionFlow(context.dataStore.data, 24)

    /**
     * Parses the comma-separated "id:vote" list kept under CATEGORY_OVERRIDES. Null or blank input
     * gives an empty map. A token without exactly one colon, or with a non-numeric part, is
     * skipped rather than raising an error. Example: "12:1,abc:2,7:-1,5" gives {12=1, 7=-1}.
     * Pieces are not trimmed, so " 7:1" is dropped because " 7" does not parse as a number.
     */
    fun parseCategoryOverrides(raw: String?): Map<Long, Int> {
        if (raw.isNullOrBlank()) return emptyMap()
        return raw.split(",")
            .mapNotNull { token ->
                val parts = token.split(":")
                if (parts.size != 2) return@mapNotNull null
                val categoryId = parts[0].toLongOrNull() ?: return@mapNotNull null
                val vote = parts[1].toIntOrNull() ?: return@mapNotNull null
                // toMap keeps the last pair for a repeated id, so "3:1,3:2" gives {3=2}.
                categoryId to vote
            }
            .toMap()
    }

    /**
     * Trims each name, drops blank ones, and keeps only the first spelling among names that are
     * equal once lowercased, in input order. Example: [" News ", "news", "", "Sports"] gives
     * ["News", "Sports"]. saveCategoryNames passes every write through this, so the stored list
     * never holds case-insensitive duplicates.
     */
    fun normalizeUniqueNames(names: List<String>): List<String> {
        // The set holds lowercased forms only. add returns false for a repeat, and the filter uses
        // that to drop it. The linked set keeps insertion order, though only the filter result is
        // returned.
        val seen = linkedSetOf<String>()
        return names
            .map { it.trim() }
            .filter { it.isNotBlank() }
            .filter { seen.add(it.lowercase()) }
    }

    /**
     * Updates the lockout counters in pinPreferences after a PIN check. Both branches of verifyPin
     * call it. apply() changes the in-memory values at once and writes to disk in the background,
     * so the next verifyPin already sees the new count or lockout end.
     */
    fun recordPinAttempt(success: Boolean) {
        val now = System.currentTimeMillis()
        val editor = pinPreferences.edit()
        // A success wipes both the failure count and any lockout end time, so a later failure
        // starts counting from 1 again.
        if (success) {
            editor.remove("pin_failed_attempts")
            editor.remove("pin_lockout_until_ms")
            editor.apply()
            return
        }
        // A missing count reads as 0, so the first failure stores 1.
        val attempts = pinPreferences.getInt("pin_failed_attempts", 0) + 1
        // With PIN_MAX_FAILED_ATTEMPTS at 5, the fifth failure in a row sets the lockout and drops
        // the count. 900_000 ms is 15 minutes, so a failure at time t locks until t + 900000.
        // After the lockout the user again gets five tries.
        if (attempts >= PIN_MAX_FAILED_ATTEMPTS) {
            editor.remove("pin_failed_attempts")
            editor.putLong("pin_lockout_until_ms", now + 900_000L)
        } else {
            editor.putInt("pin_failed_attempts", attempts)
        }
        editor.apply()
    }

    /**
     * Builds a new flow object on every call, for the key "pinned_categories_<channelId>_<type
     * name>". Callers that keep the result avoid rebuilding it.
     */
    fun pinnedCategories(channelId: Long, type: ContentType): KeyedPreferenceFlow {
        val key = stringPreferencesKey("pinned_categories_${channelId}_${type.name}")
        return KeyedPreferenceFlow(context.dataStore.data, key, 8)
    }

    /**
     * One-shot read of the generation that markTextImportApplied last stored for this playlist. It
     * returns 0 when nothing was stored, which includes every playlist id that
     * markTextImportApplied rejected.
     */
    suspend fun getTextImportAppliedGeneration(playlistId: Long): Long {
        val key = longPreferencesKey("xtream_text_import_applied_generation_$playlistId")
        val prefs = context.dataStore.data.first()
        return prefs[key] ?: 0L
    }

    fun observeChannelPreferences(channelId: Long) =
        MappedEntityFlow(channelPreferencesDao.observe(channelId), 2)

    @Suppress("UNCHECKED_CAST")
    suspend fun removeCategoryName(name: String): Boolean {
        val current = categoryNames.first() as List<String>
        val updated = current.filterNot { it.equals(name, ignoreCase = true) }
        // Equal sizes mean no entry matched.
        if (updated.size == current.size) return false
        saveCategoryNames(updated)
        return true
    }

    /**
     * null removes the key, so readers see no active playlist instead of a stale id. queueFlow
     * reads this key to choose whose hidden channels to report, and onProviderActivated writes it.
     */
    suspend fun setActivePlaylistId(playlistId: Long?) {
        context.dataStore.edit { prefs ->
            if (playlistId == null) {
                prefs.remove(PreferenceKeys.ACTIVE_PLAYLIST_ID)
            } else {
                prefs[PreferenceKeys.ACTIVE_PLAYLIST_ID] = playlistId
            }
        }
    }

    suspend fun setRemoteShortcutProfile(profile: String) {
        context.dataStore.edit { prefs ->
            prefs[PreferenceKeys.REMOTE_SHORTCUT_PROFILE] = profile
        }
    }

    suspend fun setChannelAspectRatio(channelId: Long, aspectRatio: String) {
        // The database is updated first. Only then is the per-channel DataStore entry
        // "aspect_ratio_<channelId>" removed. The presence check skips a DataStore write when
        // there is nothing to remove.
        channelPreferencesDao.updateAspectRatio(channelId, aspectRatio)
        // Drops the aspect ratio entry from DataStore once it is stored in the database.
        val legacyKey = stringPreferencesKey("aspect_ratio_$channelId")
        if (context.dataStore.data.first()[legacyKey] != null) {
            context.dataStore.edit { prefs -> prefs.remove(legacyKey) }
        }
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun addCategoryName(name: String): Boolean {
        val trimmed = name.trim()
        if (trimmed.isBlank()) return false
        val current = categoryNames.first() as List<String>
        if (current.any { it.equals(trimmed, ignoreCase = true) }) return false
        saveCategoryNames(current + trimmed)
        return true
    }

    suspend fun saveLastPlayed(
        url: String,
        position: Int?,
        title: String,
        subtitle: String,
        posterUrl: String,
        contentId: String,
    ) {
        // All fields are written in one edit, so observers never see one item's title paired with
        // another item's URL. A null position removes the stored position rather than leaving the
        // previous item's value.
        context.dataStore.edit { prefs ->
            prefs[PreferenceKeys.LAST_PLAYED_URL] = url
            prefs[PreferenceKeys.LAST_PLAYED_TITLE] = title
            if (position == null) {
                prefs.remove(PreferenceKeys.LAST_PLAYED_POSITION)
            } else {
                prefs[PreferenceKeys.LAST_PLAYED_POSITION] = position
            }
            prefs[PreferenceKeys.LAST_PLAYED_SUBTITLE] = subtitle
            prefs[PreferenceKeys.LAST_PLAYED_POSTER_URL] = posterUrl
            prefs[PreferenceKeys.LAST_PLAYED_CONTENT_ID] = contentId
        }
    }

    /**
     * Clears both Room tables through their DAOs, then every DataStore key, including the PIN hash
     * and salt. The pinPreferences file is separate and untouched. If a DAO call throws, the
     * DataStore clear below it does not run.
     */
    suspend fun clearAll() {
        channelPreferencesDao.deleteAll()
        searchHistoryDao.deleteAll()
        context.dataStore.edit { prefs -> prefs.clear() }
    }

    /**
     * The read, the change and the write all happen inside one DataStore edit. DataStore
     * serializes edits, so two calls for the same key do not lose each other's change. Example:
     * with "3,7" stored, hiding 9 stores "3,7,9", and then showing 3 stores "7,9". An empty set is
     * stored as "", and the key is not removed.
     */
    suspend fun setCategoryHidden(channelId: Long, type: ContentType, categoryId: Long, hidden: Boolean) {
        val key = stringPreferencesKey(hiddenCategoriesKey(channelId, type))
        context.dataStore.edit { prefs ->
            val ids = prefs[key]
                ?.split(",")
                ?.filter { it.isNotBlank() }
                ?.toMutableSet()
                ?: mutableSetOf()
            // Ids are compared as decimal strings. Adding an id that is already present, or
            // removing one that is absent, leaves the set unchanged.
            if (hidden) ids.add(categoryId.toString()) else ids.remove(categoryId.toString())
            prefs[key] = ids.joinToString(",")
        }
    }

    /**
     * Returns the pair only when both hash and salt are non-blank. A hash without a salt, or the
     * reverse, counts as no credentials.
     */
    suspend fun getPinCredentials(): StoredCredentials? {
        val prefs = context.dataStore.data.first()
        val hash = prefs[PreferenceKeys.PIN_HASH]
        val salt = prefs[PreferenceKeys.PIN_SALT]
        if (!hash.isNullOrBlank() && !salt.isNullOrBlank()) {
            return StoredCredentials(hash, salt)
        }
        return null
    }

    suspend fun setPreferredSearchScope(scope: String) {
        context.dataStore.edit { prefs ->
            prefs[PreferenceKeys.PREFERRED_SEARCH_SCOPE] = scope
        }
    }

    /**
     * Replaces the whole list under the same key that setCategoryHidden and hiddenCategories use.
     * An empty set writes "".
     */
    suspend fun setHiddenCategories(channelId: Long, type: ContentType, categoryIds: Set<Long>) {
        val key = stringPreferencesKey(hiddenCategoriesKey(channelId, type))
        context.dataStore.edit { prefs ->
            prefs[key] = categoryIds.joinToString(",")
        }
    }

    suspend fun setLastChannelId(channelId: Long?) {
        context.dataStore.edit { prefs ->
            if (channelId == null) {
                prefs.remove(PreferenceKeys.LAST_CHANNEL_ID)
            } else {
                prefs[PreferenceKeys.LAST_CHANNEL_ID] = channelId
            }
        }
    }

    fun categorySort(channelId: Long, type: ContentType): KeyedPreferenceFlow {
        val key = stringPreferencesKey("category_sort_${channelId}_${type.name}")
        return KeyedPreferenceFlow(context.dataStore.data, key, 1)
    }

    /**
     * Every write of the category names goes through normalizeUniqueNames, and the result is
     * joined with commas into one string.
     */
    suspend fun saveCategoryNames(names: List<String>) {
        context.dataStore.edit { prefs ->
            prefs[PreferenceKeys.CATEGORY_NAMES] = normalizeUniqueNames(names).joinToString(",")
        }
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun getCategoryOverride(categoryId: Long): Int {
        val overrides = categoryOverrides.first() as Map<Long, Int>
        return overrides[categoryId] ?: 0
    }

    suspend fun saveSlotList(slot: Int, items: List<String>) {
        // Slots 0 and 1 pick the first two keys, and every other value, negatives included, picks
        // the third. slotList maps slots the same way, so reads and writes always agree.
        val key = when (slot) {
            0 -> PreferenceKeys.FIRST_SLOT_LIST
            1 -> PreferenceKeys.SECOND_SLOT_LIST
            else -> PreferenceKeys.THIRD_SLOT_LIST
        }
        context.dataStore.edit { prefs ->
            prefs[key] = items.joinToString(",")
        }
    }

    suspend fun setPin(pin: String) {
        // A new 16-byte salt is drawn on every call, so setting the same PIN twice stores
        // different hashes. The salt encodes to 24 Base64 characters.
        val salt = ByteArray(16)
        secureRandom.nextBytes(salt)
        // hashPin runs 120,000 PBKDF2 rounds without switching dispatchers, so the cost falls on
        // whatever thread the caller uses.
        val hash = hashPin(pin, salt)
        val encodedSalt = Base64.getEncoder().encodeToString(salt)
        // Hash and salt go in one edit, so verifyPin never reads a hash together with a salt from
        // a different setPin call.
        context.dataStore.edit { prefs ->
            prefs[PreferenceKeys.PIN_HASH] = hash
            prefs[PreferenceKeys.PIN_SALT] = encodedSalt
        }
    }

    suspend fun setGridColumns(columns: Int) {
        context.dataStore.edit { prefs ->
            prefs[PreferenceKeys.GRID_COLUMNS] = columns
        }
    }

    suspend fun setPlaybackSpeed(speed: Float) {
        context.dataStore.edit { prefs ->
            prefs[PreferenceKeys.PLAYBACK_SPEED] = speed
        }
    }

    suspend fun markTextImportApplied(playlistId: Long, source: String, generation: Long) {
        // Writes only when the playlist id is above 0, the source is non-blank and the generation
        // is above 0. Otherwise it returns without writing and without signalling. Both keys land
        // in one edit.
        if (playlistId > 0L && !source.isBlank() && generation > 0L) {
            context.dataStore.edit { prefs ->
                prefs[longPreferencesKey("xtream_text_import_applied_generation_$playlistId")] = generation
                prefs[stringPreferencesKey("xtream_text_import_applied_source_$playlistId")] = source
            }
        }
    }

    fun hiddenCategories(channelId: Long, type: ContentType): KeyedPreferenceFlow {
        // Uses the same key that setCategoryHidden and setHiddenCategories write, so those writes
        // reach this flow.
        val key = stringPreferencesKey(hiddenCategoriesKey(channelId, type))
        return KeyedPreferenceFlow(context.dataStore.data, key, 2)
    }

    /**
     * The steps run in this order: the lockout check, removal of an expired lockout, the hashed
     * comparison, and finally the legacy comparison. During a lockout it returns false without
     * counting the attempt, so the lockout end is never pushed later.
     */
    suspend fun verifyPin(pin: String): Boolean {
        val now = System.currentTimeMillis()
        val lockoutUntil = pinPreferences.getLong("pin_lockout_until_ms", 0L)
        // Example: a lockout set at t = 1000 runs until 901000, so a call at 500000 returns false
        // at once. A missing end time reads as 0 and never blocks.
        if (lockoutUntil > now) return false
        // An expired lockout is cleared before the next attempt.
        if (lockoutUntil != 0L) {
            // The count is cleared here as well, so the first try after a lockout starts from
            // zero.
            pinPreferences.edit().remove("pin_lockout_until_ms").remove("pin_failed_attempts").apply()
        }
        val prefs = context.dataStore.data.first()
        val hash = prefs[PreferenceKeys.PIN_HASH]
        val salt = prefs[PreferenceKeys.PIN_SALT]
        if (!hash.isNullOrBlank() && !salt.isNullOrBlank()) {
            // A salt that is not valid Base64 returns false before recordPinAttempt runs, so that
            // failure does not count toward the lockout.
            val saltBytes = runCatching { Base64.getDecoder().decode(salt) }.getOrNull() ?: return false
            // The entered PIN is hashed with the stored salt, and the two Base64 strings are
            // compared. The same PIN and salt always give the same string.
            val matches = hashPin(pin, saltBytes) == hash
            recordPinAttempt(matches)
            return matches
        }
        // Without a stored hash, the plain legacy PIN or the default PIN is accepted; a matching legacy PIN is re-stored hashed.
        val legacyPin = prefs[PreferenceKeys.LEGACY_PIN]
        val matches = if (!legacyPin.isNullOrBlank()) pin == legacyPin else pin == "5555"
        // setPin stores a hash and salt, and then a separate edit removes the legacy key. Once the
        // hash exists, later calls take the hashed branch above even while the legacy key is still
        // present.
        if (matches && !legacyPin.isNullOrBlank()) {
            setPin(pin)
            context.dataStore.edit { editPrefs -> editPrefs.remove(PreferenceKeys.LEGACY_PIN) }
        }
        recordPinAttempt(matches)
        return matches
    }

    /**
     * Key "hidden_channels_<channelId>". queueFlow reads the same key for the active playlist and
     * parses it as comma-separated ids.
     */
    fun hiddenChannels(channelId: Long): KeyedPreferenceFlow {
        val key = stringPreferencesKey("hidden_channels_$channelId")
        return KeyedPreferenceFlow(context.dataStore.data, key, 3)
    }

    fun lastLiveCategoryId(channelId: Long): KeyedPreferenceFlow {
        // Long key "last_live_category_id_<channelId>". saveLastLiveCategory writes whatever key
        // its caller passes, so callers must build it the same way.
        val key = longPreferencesKey("last_live_category_id_$channelId")
        return KeyedPreferenceFlow(context.dataStore.data, key, 4)
    }

    fun libraryFilter(type: ContentType): KeyedPreferenceFlow {
        val key = stringPreferencesKey("library_filter_${type.name}")
        return KeyedPreferenceFlow(context.dataStore.data, key, 5)
    }

    fun librarySort(type: ContentType): KeyedPreferenceFlow {
        val key = stringPreferencesKey("library_sort_${type.name}")
        return KeyedPreferenceFlow(context.dataStore.data, key, 6)
    }

    /** Keeps the library filter of [type], which [libraryFilter] reads back. */
    suspend fun saveLibraryFilter(type: ContentType, filter: com.evvonia.domain.model.LibraryFilterType) {
        // The edit's transform is a SaveLibraryFilter instance given the same key that
        // libraryFilter reads.
        context.dataStore.edit(SaveLibraryFilter(stringPreferencesKey("library_filter_${type.name}"), filter, null))
    }

    /** Keeps the library order of [type], which [librarySort] reads back. */
    suspend fun saveLibrarySort(type: ContentType, sortBy: com.evvonia.domain.model.LibrarySortBy) {
        // The transform here gets the same key that librarySort reads.
        context.dataStore.edit(SaveLibrarySort(stringPreferencesKey("library_sort_${type.name}"), sortBy, null))
    }

    fun slotList(slot: Int): KeyedPreferenceFlow {
        val key = when (slot) {
            0 -> PreferenceKeys.FIRST_SLOT_LIST
            1 -> PreferenceKeys.SECOND_SLOT_LIST
            else -> PreferenceKeys.THIRD_SLOT_LIST
        }
        // Same slot-to-key mapping as saveSlotList.
        return KeyedPreferenceFlow(context.dataStore.data, key, 7)
    }

    // ---- Members the repositories read (not in the first commit's file) ----

    /** The provider's guide time offset in minutes (0 while unset); EpgRepository shifts times by it. */
    fun observeTimeOffsetMinutes(providerId: Long): Flow<Int> =
        context.dataStore.data.map { prefs -> prefs[timeOffsetKey(providerId)] ?: 0 }.distinctUntilChanged()

    /**
     * A one-shot read that takes the first value of the observed flow, 0 when the provider has no
     * offset stored.
     */
    suspend fun timeOffsetMinutes(providerId: Long): Int = observeTimeOffsetMinutes(providerId).first()

    /**
     * Writes under the key built by timeOffsetKey, which observeTimeOffsetMinutes also uses. The
     * minutes are stored as given, without any range check.
     */
    suspend fun setTimeOffsetMinutes(providerId: Long, minutes: Int) {
        context.dataStore.edit { prefs -> prefs[timeOffsetKey(providerId)] = minutes }
    }

    /** What live TV shows: a provider or a combined M3U source; null until one is chosen. */
    val activeLiveSource: Flow<ActiveLiveSource?> =
        context.dataStore.data.map { prefs -> parseLiveSource(prefs[PreferenceKeys.ACTIVE_LIVE_SOURCE]) }.distinctUntilChanged()

    /**
     * Stores "provider:<id>" or "combined:<id>", the two forms parseLiveSource accepts. null
     * removes the key, so activeLiveSource emits null.
     */
    suspend fun setActiveLiveSource(source: ActiveLiveSource?) {
        context.dataStore.edit { prefs ->
            when (source) {
                null -> prefs.remove(PreferenceKeys.ACTIVE_LIVE_SOURCE)
                is ActiveLiveSource.ProviderSource -> prefs[PreferenceKeys.ACTIVE_LIVE_SOURCE] = "provider:${source.providerId}"
                is ActiveLiveSource.CombinedM3uSource -> prefs[PreferenceKeys.ACTIVE_LIVE_SOURCE] = "combined:${source.profileId}"
            }
        }
    }

    /** The app's language: a BCP 47 tag, or "system" (the default) to follow the device (MainContent). */
    val languageTag: Flow<String> =
        context.dataStore.data.map { prefs -> prefs[PreferenceKeys.LANGUAGE_TAG] ?: "system" }.distinctUntilChanged()

    suspend fun setLanguageTag(tag: String) {
        context.dataStore.edit { prefs -> prefs[PreferenceKeys.LANGUAGE_TAG] = tag }
    }

    /** 12 or 24 hour times, or the device's choice (the default). */
    val timeFormat: Flow<AppTimeFormat> =
        context.dataStore.data.map { prefs ->
            AppTimeFormat.entries.firstOrNull { it.name == prefs[PreferenceKeys.TIME_FORMAT] } ?: AppTimeFormat.SYSTEM
        }.distinctUntilChanged()

    /**
     * Stores the enum name. timeFormat maps a missing or unknown name to SYSTEM, so renaming an
     * entry makes values stored under the old name read as SYSTEM.
     */
    suspend fun setTimeFormat(format: AppTimeFormat) {
        context.dataStore.edit { prefs -> prefs[PreferenceKeys.TIME_FORMAT] = format.name }
    }

    /** The screen the app opens after the welcome screen (home by default). */
    val landingDestination: Flow<AppLandingDestination> =
        context.dataStore.data.map { prefs ->
            AppLandingDestination.entries.firstOrNull { it.name == prefs[PreferenceKeys.LANDING_DESTINATION] }
                ?: AppLandingDestination.HOME
        }.distinctUntilChanged()

    /**
     * Stored as the enum name. landingDestination falls back to HOME for a missing or unknown
     * name.
     */
    suspend fun setLandingDestination(destination: AppLandingDestination) {
        context.dataStore.edit { prefs -> prefs[PreferenceKeys.LANDING_DESTINATION] = destination.name }
    }

    /** The folder downloads go to (a `file:` or document tree URI; null: the app's own folder) and its name. */
    val downloadFolderUri: Flow<String?> = context.dataStore.data.map { prefs -> prefs[PreferenceKeys.DOWNLOAD_FOLDER_URI] }
    /**
     * Neither of these two flows uses distinctUntilChanged, so both re-emit on every DataStore
     * write, including writes to unrelated keys.
     */
    val downloadFolderName: Flow<String?> = context.dataStore.data.map { prefs -> prefs[PreferenceKeys.DOWNLOAD_FOLDER_NAME] }

    /**
     * The URI is always overwritten. A null name removes the old name, so it cannot describe the
     * new folder.
     */
    suspend fun setDownloadFolder(uri: String, name: String?) {
        context.dataStore.edit { prefs ->
            prefs[PreferenceKeys.DOWNLOAD_FOLDER_URI] = uri
            if (name != null) prefs[PreferenceKeys.DOWNLOAD_FOLDER_NAME] = name else prefs.remove(PreferenceKeys.DOWNLOAD_FOLDER_NAME)
        }
    }

    /** App updates (AppUpdateWorker): checking on (default), the weekly check on (default), auto-download off (default). */
    val autoUpdateEnabled: Flow<Boolean> = context.dataStore.data.map { prefs -> prefs[PreferenceKeys.AUTO_UPDATE] ?: true }
    /**
     * Like autoUpdateEnabled above, these have no distinctUntilChanged and emit on every DataStore
     * write. The settings flows that reuse them add the dedup.
     */
    val weeklyCheckEnabled: Flow<Boolean> = context.dataStore.data.map { prefs -> prefs[PreferenceKeys.WEEKLY_UPDATE_CHECK] ?: true }
    val autoDownloadEnabled: Flow<Boolean> = context.dataStore.data.map { prefs -> prefs[PreferenceKeys.AUTO_DOWNLOAD_UPDATE] ?: false }

    /** When the update check last ran (epoch ms), null before the first. */
    val lastUpdateCheck: Flow<Long?> = context.dataStore.data.map { prefs -> prefs[PreferenceKeys.LAST_UPDATE_CHECK] }

    /** The release-metadata URL the update check reads (blank: no update source; GitHubReleaseChecker). */
    val updateFeedUrl: Flow<String> = context.dataStore.data.map { prefs -> prefs[PreferenceKeys.UPDATE_FEED_URL] ?: "" }

    /** The latest release the check saw (saveUpdateInfo): its version name, null before the first check. */
    val latestVersion: Flow<String?> = context.dataStore.data.map { prefs -> prefs[PreferenceKeys.LATEST_VERSION] }

    /**
     * The time is stored as given. lastUpdateCheck emits it, and stays null until this has run
     * once.
     */
    suspend fun setLastUpdateCheck(timeMillis: Long) {
        context.dataStore.edit { prefs -> prefs[PreferenceKeys.LAST_UPDATE_CHECK] = timeMillis }
    }

    /** The library settings the Saved screen reads (home.HomeViewModel): the category names hidden everywhere. */
    val uiStateFlow: Flow<LibraryUiSettings>
        get() = context.dataStore.data.map { prefs ->
            LibraryUiSettings(prefs[androidx.datastore.preferences.core.stringSetPreferencesKey("global_hidden_category_names")].orEmpty())
        }.distinctUntilChanged()

    /** Where cast photos and filmographies are looked up (app.sync.CastLookup; the first commit's service by default). */
    val castLookupUrl: Flow<String>
        get() = context.dataStore.data.map { prefs -> prefs[stringPreferencesKey("cast_lookup_url")] ?: app.sync.CastLookup.DEFAULT_URL }.distinctUntilChanged()

    /**
     * The stored value is written first, and then CastLookup's in-memory base URL is set, so
     * lookups switch without waiting for castLookupUrl to re-emit. Changing baseUrl also makes the
     * init block's identity check fail, so its late read does not overwrite this choice.
     */
    suspend fun setCastLookupUrl(url: String) {
        context.dataStore.edit { prefs -> prefs[stringPreferencesKey("cast_lookup_url")] = url }
        app.sync.CastLookup.baseUrl = url
    }

    suspend fun setUpdateFeedUrl(url: String) {
        context.dataStore.edit { prefs -> prefs[PreferenceKeys.UPDATE_FEED_URL] = url }
    }

    /** Keeps what the update check found about the latest release. */
    suspend fun saveUpdateInfo(
        version: String,
        versionCode: Int?,
        downloadUrl: String,
        releaseNotes: String,
        publishedAt: String?,
        updateChannel: String,
    ) {
        // One edit writes every field. Nullable fields are removed when null, so a previous
        // release's version code or date never stays paired with the new version name.
        context.dataStore.edit { prefs ->
            prefs[PreferenceKeys.LATEST_VERSION] = version
            if (versionCode != null) prefs[PreferenceKeys.LATEST_VERSION_CODE] = versionCode else prefs.remove(PreferenceKeys.LATEST_VERSION_CODE)
            prefs[PreferenceKeys.LATEST_DOWNLOAD_URL] = downloadUrl
            prefs[PreferenceKeys.LATEST_RELEASE_NOTES] = releaseNotes
            if (publishedAt != null) prefs[PreferenceKeys.LATEST_PUBLISHED_AT] = publishedAt else prefs.remove(PreferenceKeys.LATEST_PUBLISHED_AT)
            prefs[PreferenceKeys.UPDATE_CHANNEL] = updateChannel
        }
    }

    // ---- the home dashboard: parental filter of its shelves, the latest release for its update notice ----

    /** How strictly locked content is hidden (0–1 show everything; above 1 adult and protected titles are left out). */
    val parentalControlLevel: Flow<Int> =
        context.dataStore.data.map { prefs -> prefs[PARENTAL_CONTROL_LEVEL] ?: 0 }.distinctUntilChanged()

    /**
     * The level is stored as given, with no range check. parentalControlLevel reads 0 while it is
     * unset.
     */
    suspend fun setParentalControlLevel(level: Int) {
        context.dataStore.edit { prefs -> prefs[PARENTAL_CONTROL_LEVEL] = level }
    }

    /**
     * Emits null until saveUpdateInfo has stored a version code, and again after a call whose
     * version code was null.
     */
    val latestVersionCode: Flow<Int?> = context.dataStore.data.map { prefs -> prefs[PreferenceKeys.LATEST_VERSION_CODE] }.distinctUntilChanged()

    /** Where the newest version's package can be downloaded from. */
    val latestDownloadUrl: Flow<String?> = context.dataStore.data.map { prefs -> prefs[PreferenceKeys.LATEST_DOWNLOAD_URL] }.distinctUntilChanged()

    /** The release channel updates are taken from ("stable" unless the user chose another). */
    val updateChannel: Flow<String> = context.dataStore.data.map { prefs -> prefs[PreferenceKeys.UPDATE_CHANNEL] ?: "stable" }.distinctUntilChanged()

    // ---- the TV guide: what it applies of the Live TV settings, the hidden categories, its layout ----

    /** The Live TV settings the guide applies: the parental control level. */
    val liveTvSettings: Flow<Int> get() = parentalControlLevel

    /** The ids of the provider's hidden categories of [type]. */
    @Suppress("UNCHECKED_CAST")
    fun observeHidden(providerId: Long, type: ContentType): Flow<Set<Long>> =
        hiddenCategories(providerId, type).map { it as? Set<Long> ?: emptySet() }.distinctUntilChanged()

    /** The guide's stored layout (its density's name), null until one is chosen. */
    val layout: Flow<String?> = context.dataStore.data.map { prefs -> prefs[GUIDE_VIEW_MODE] }.distinctUntilChanged()

    // ---- Live TV: default and last visited category, hidden and pinned categories, colour keys ----

    /** The category Live TV opens on (one for all providers), null while none is set. */
    val defaultLiveCategoryId: Flow<Long?> =
        context.dataStore.data.map { prefs -> prefs[DEFAULT_LIVE_CATEGORY] }.distinctUntilChanged()

    /**
     * No dedup here: the upstream ids 5 and then 8 both map to true, so true is emitted twice.
     */
    val hasDefaultCategory: Flow<Boolean> = defaultLiveCategoryId.map { it != null }

    /**
     * Only one id is kept for every provider, so each call replaces the previous default.
     */
    suspend fun setDefaultCategory(categoryId: Long) {
        context.dataStore.edit { prefs -> prefs[DEFAULT_LIVE_CATEGORY] = categoryId }
    }

    /** Keeps the last visited live category under [key] (last_live_category_id_<provider id>). */
    suspend fun saveLastLiveCategory(categoryId: Long, key: Preferences.Key<Long>) {
        // The key comes from the caller. lastLiveCategoryId reads keys of the form
        // "last_live_category_id_<id>".
        context.dataStore.edit { prefs -> prefs[key] = categoryId }
    }

    /** Hides (or shows again) one category of a provider; the Live TV pieces call hiding so. */
    suspend fun setCategoryPinned(profileId: Long, contentType: ContentType, categoryId: Long, hidden: Boolean) =
        setCategoryHidden(profileId, contentType, categoryId, hidden)

    /** Replaces the provider's hidden categories of [contentType]. */
    suspend fun setCategoryPinnedForAll(profileId: Long, contentType: ContentType, categoryIds: Set<Long>) =
        setHiddenCategories(profileId, contentType, categoryIds)

    /** A provider that becomes Live TV's source becomes the active playlist. */
    suspend fun onProviderActivated(providerId: Long) = setActivePlaylistId(providerId)

    /** How Live TV numbers its channel rows (GROUP: 1, 2, 3… in each list, by default). */
    val channelNumberingMode: Flow<ChannelNumberingMode> = context.dataStore.data.map { prefs ->
        ChannelNumberingMode.entries.firstOrNull { it.name == prefs[CHANNEL_NUMBERING_MODE] } ?: ChannelNumberingMode.GROUP
    }.distinctUntilChanged()

    /**
     * The colour keys' choices, each kept under [remoteShortcutKey] as the action's name, "global"
     * to follow GLOBAL, or nothing for the profile's own default.
     */
    val remoteShortcutQuery: Flow<RemoteShortcutPreferences> = context.dataStore.data.map { prefs ->
        val selections = buildMap {
            // Every profile and button pair is probed. Missing keys are skipped, so the map holds
            // only the pairs with a stored choice.
            for (profile in RemoteShortcutProfile.entries) {
                for (button in RemoteColorButton.entries) {
                    val stored = prefs[stringPreferencesKey(remoteShortcutKey(profile, button))] ?: continue
                    // decodeShortcut turns "global" into GlobalDefault and a known action name
                    // into Explicit. Any other text becomes ProfileDefault, so a renamed action
                    // silently reverts to the profile default.
                    put(profile to button, decodeShortcut(stored))
                }
            }
        }
        // The map is built again on every DataStore emission, and the distinctUntilChanged below
        // drops results equal to the last one.
        RemoteShortcutPreferences(selections)
    }.distinctUntilChanged()

    /**
     * Int key "epg_time_offset_minutes_<providerId>", shared by observeTimeOffsetMinutes and
     * setTimeOffsetMinutes.
     */
    private fun timeOffsetKey(providerId: Long) = intPreferencesKey("epg_time_offset_minutes_$providerId")

    /**
     * Reads back what setActiveLiveSource writes. "provider:12" gives ProviderSource(12), and
     * "combined:3" gives CombinedM3uSource(3). "other:5", "provider:x" and null all give null.
     */
    private fun parseLiveSource(raw: String?): ActiveLiveSource? {
        // substringAfter falls back to "" when there is no colon. "" does not parse as a long, so
        // text without a colon returns null.
        val id = raw?.substringAfter(':', "")?.toLongOrNull() ?: return null
        return when (raw.substringBefore(':')) {
            "provider" -> ActiveLiveSource.ProviderSource(id)
            "combined" -> ActiveLiveSource.CombinedM3uSource(id)
            else -> null
        }
    }

    // ---- The settings screen (MainViewModel): its 67 preference flows, in the order and under the names ----
    // ---- ProviderStateCombiner folds them in (each feeds the Settings field of its fold step)       ----

    val isDarkThemeFlow = parentalControlLevel.distinctUntilChanged()
    /**
     * Emits true while a non-blank PIN hash is stored, which only setPin writes.
     */
    val snackbarMessageFlow = context.dataStore.data.map { prefs -> !prefs[PreferenceKeys.PIN_HASH].isNullOrBlank() }.distinctUntilChanged()
    val snackbarKeyFlow = languageTag.distinctUntilChanged()
    val hiddenIdsFlow = landingDestination.distinctUntilChanged()
    val searchHistoryFlow = timeFormat.distinctUntilChanged()
    val pinnedOrderFlow = context.dataStore.data.map { prefs -> prefs[SettingsKeys.PREFERRED_AUDIO_LANGUAGE] }.distinctUntilChanged()
    val initialHistoryFlow = setting(SettingsKeys.SHOW_CHANNEL_LOGOS, true).distinctUntilChanged()
    val favoriteIdsFlow = setting(SettingsKeys.AUTO_PLAY_LAST_CHANNEL, false).distinctUntilChanged()
    val movieFavoriteIdsFlow = enumSetting(SettingsKeys.DECODER_MODE, DecoderMode.AUTO).distinctUntilChanged()
    val seriesFavoriteIdsFlow = enumSetting(SettingsKeys.PLAYBACK_BUFFER_MODE, PlaybackBufferMode.AUTO).distinctUntilChanged()
    val recordingsFlow = enumSetting(SettingsKeys.AUDIO_OUTPUT_PREFERENCE, AudioOutputPreference.AUTO).distinctUntilChanged()
    val recentDataFlow = setting(SettingsKeys.REMEMBER_LAST_CATEGORY, true).distinctUntilChanged()
    val activePresetNumberFlow = enumSetting(SettingsKeys.PLAYER_SURFACE_MODE, PlayerSurfaceMode.AUTO).distinctUntilChanged()
    val pendingRefreshFlow = enumSetting(SettingsKeys.VOD_HTTP_PROTOCOL_MODE, VodHttpProtocolMode.COMPATIBILITY_HTTP1).distinctUntilChanged()
    /**
     * Reads the key that setPlaybackSpeed writes, 1.0f while it is unset.
     */
    val recentChannelsFlow = setting(PreferenceKeys.PLAYBACK_SPEED, 1.0f).distinctUntilChanged()
    val isInstallingUpdateFlow = enumSetting(SettingsKeys.EXTERNAL_PLAYBACK_MODE, ExternalPlaybackMode.INTERNAL_PLAYER).distinctUntilChanged()
    val coordinatorNameFlow = setting(SettingsKeys.SHOW_ADULT_CATEGORIES, false).distinctUntilChanged()
    val catalogPathFlow = setting(SettingsKeys.STARTUP_CHANNEL_NUMBER, 0).distinctUntilChanged()
    val lastScreenFlow = setting(SettingsKeys.AUTO_FRAME_RATE, false).distinctUntilChanged()
    val playlistWithHistoryFlow = setting(SettingsKeys.SHOW_PROGRAM_INFO, true).distinctUntilChanged()
    val selectedEpgSourceFlow = setting(SettingsKeys.GUIDE_HOURS_BEFORE, 5).distinctUntilChanged()
    val remoteShortcutFlow = setting(SettingsKeys.GUIDE_COLUMNS, 4).distinctUntilChanged()
    val playbackHistoryEnabledFlow = setting(SettingsKeys.GUIDE_HOURS_AFTER, 6).distinctUntilChanged()
    val epgModeEnabledFlow = setting(SettingsKeys.SEEK_STEP_SECONDS, 15).distinctUntilChanged()
    val backgroundPlaybackEnabledFlow = setting(SettingsKeys.SUBTITLE_SCALE, 1.0f).distinctUntilChanged()
    val lockPortraitModeFlow = setting(SettingsKeys.LAST_CHANNEL_INDEX, -1).distinctUntilChanged()
    val xtreamPreferLiveTvFlow = setting(SettingsKeys.LAST_CATEGORY_INDEX, Int.MIN_VALUE).distinctUntilChanged()
    /**
     * Flows mapped straight from a key with no default emit null while that key is unset.
     */
    val xtreamSafeImportEnabledFlow = context.dataStore.data.map { prefs -> prefs[SettingsKeys.MAX_VIDEO_HEIGHT] }.distinctUntilChanged()
    val xtreamWifiOnlyEnabledFlow = context.dataStore.data.map { prefs -> prefs[SettingsKeys.MAX_BITRATE_KBPS] }.distinctUntilChanged()
    val isUpdatingEpgFlow = setting(SettingsKeys.SUBTITLES_ENABLED, false).distinctUntilChanged()
    val appColorModeFlow = setting(SettingsKeys.CATCH_UP_DAYS, 30).distinctUntilChanged()
    val appContrastModeFlow = setting(SettingsKeys.AUDIO_DELAY_MS, 0).distinctUntilChanged()
    val welcomedTvProviderSessionKeyFlow = setting(SettingsKeys.SUBTITLE_DELAY_MS, 0).distinctUntilChanged()
    val playerAutoRetryHistoryFlow = context.dataStore.data.map { prefs -> prefs[SettingsKeys.VOLUME] }.distinctUntilChanged()
    /**
     * The stored value is one comma-joined string. Empty pieces are dropped, but pieces are not
     * trimmed, so "a,,b," gives ["a", "b"] and "a, b" gives ["a", " b"].
     */
    val glassBlurEnabledFlow = context.dataStore.data.map { prefs -> prefs[SettingsKeys.HIDDEN_CATEGORY_NAMES]?.split(",")?.filter(String::isNotBlank).orEmpty() }.distinctUntilChanged()
    val activePlaylistTypeFlow = context.dataStore.data.map { prefs -> prefs[SettingsKeys.USER_AGENT] }.distinctUntilChanged()
    val watchedChannelIdsFlow = context.dataStore.data.map { prefs -> prefs[SettingsKeys.SLEEP_TIMER_MINUTES] }.distinctUntilChanged()
    val hasMoviesFlow = setting(SettingsKeys.CRASH_REPORTING_ENABLED, false).distinctUntilChanged()
    val hasSeriesFlow = setting(SettingsKeys.NOTIFICATIONS_ENABLED, false).distinctUntilChanged()
    val availableCategoriesFlow = setting(SettingsKeys.WATCH_NEXT_ENABLED, true).distinctUntilChanged()
    /**
     * Initializers run in declaration order. Fields that reuse another flow, such as this one
     * reusing autoDownloadEnabled, are placed below the flow they use.
     */
    val hasEpgSourcesFlow = autoDownloadEnabled.distinctUntilChanged()
    val browseDefaultModeFlow = context.dataStore.data.map { prefs -> prefs[SettingsKeys.PLAN_TIER] }.distinctUntilChanged()
    val moviesFallbackSourceFlow = setting(SettingsKeys.PICTURE_IN_PICTURE_ENABLED, false).distinctUntilChanged()
    val resumePlaybackEnabledFlow = setting(SettingsKeys.RECOMMENDATIONS_ENABLED, true).distinctUntilChanged()
    val moviesResumeEnabledFlow = setting(SettingsKeys.TV_INPUT_ENABLED, true).distinctUntilChanged()
    val isUpdatingMetadataFlow = context.dataStore.data.map { prefs -> SettingsKeys.remoteShortcuts(prefs) }.distinctUntilChanged()
    /**
     * Split the same way as the hidden category names: comma-separated pieces, with empty ones
     * dropped.
     */
    val categoriesMetaRefreshedFlow = context.dataStore.data.map { prefs -> prefs[SettingsKeys.PINNED_CHANNEL_IDS]?.split(",")?.filter(String::isNotBlank).orEmpty() }.distinctUntilChanged()
    val isPausedFlow = context.dataStore.data.map { prefs -> prefs[SettingsKeys.CHANNEL_EVENT] }.distinctUntilChanged()
    val activeChannelCategoryFlow = enumSetting(SettingsKeys.CHANNEL_NUMBERING_MODE, ChannelNumberingMode.GROUP).distinctUntilChanged()
    val debugLoggingEnabledFlow = enumSetting(SettingsKeys.LIVE_CHANNEL_GROUPING_MODE, LiveChannelGroupingMode.RAW_VARIANTS).distinctUntilChanged()
    val epgOfflineModeFlow = enumSetting(SettingsKeys.GROUPED_CHANNEL_LABEL_MODE, GroupedChannelLabelMode.HYBRID).distinctUntilChanged()
    val remoteHideRecentsPagesFlow = enumSetting(SettingsKeys.LIVE_VARIANT_PREFERENCE_MODE, LiveVariantPreferenceMode.BALANCED).distinctUntilChanged()
    val splashOnStartupFlow = context.dataStore.data.map { prefs -> prefs[SettingsKeys.CHANNEL_LIST_STYLE] }.distinctUntilChanged()
    val watchedXtreamOnboardingProviderIdFlow = setting(SettingsKeys.SHOW_CLOCK, true).distinctUntilChanged()
    val playerInternalMediaCacheEnabledFlow = setting(SettingsKeys.STARTUP_CATEGORY_ID, -999L).distinctUntilChanged()
    val isPreparingTvOnboardingImportFlow = autoUpdateEnabled.distinctUntilChanged()
    val isActiveContentMultiPlaylistFlow = weeklyCheckEnabled.distinctUntilChanged()
    val playlistsHiddenFromSelectorFlow = setting(SettingsKeys.CONFIRM_EXIT, true).distinctUntilChanged()
    val remoteHideNextPlaylistFlow = setting(SettingsKeys.SHOW_CHANNEL_NUMBERS, true).distinctUntilChanged()
    val isTvFlow = setting(SettingsKeys.ANIMATIONS_ENABLED, true).distinctUntilChanged()
    val isEpgDownloadStartedFlow = lastUpdateCheck.distinctUntilChanged()
    /**
     * The raw feed URL is null while unset, whereas updateFeedUrl maps a missing value to "".
     */
    val playerDecodeModeFlow = context.dataStore.data.map { prefs -> prefs[PreferenceKeys.UPDATE_FEED_URL] }.distinctUntilChanged()
    val isEpgDownloadingFlow = latestVersionCode.distinctUntilChanged()
    val downloadsPageSortFlow = latestVersion.distinctUntilChanged()
    val profilesEnabledFlow = latestDownloadUrl.distinctUntilChanged()
    val isProfileSwitchingFlow = updateChannel.distinctUntilChanged()
    val onboardingStateFlow = context.dataStore.data.map { prefs -> prefs[SettingsKeys.SPEED_TEST_URL] }.distinctUntilChanged()

    /** The user's custom category names (the settings screen keeps them in its state). */
    val pendingFlow: Flow<Any?> get() = categoryNames

    /** The ids of the channels hidden in the active provider's lists. */
    val queueFlow: Flow<Set<Long>> = context.dataStore.data.map { prefs ->
        val providerId = prefs[PreferenceKeys.ACTIVE_PLAYLIST_ID] ?: return@map emptySet()
        // Example: with the active playlist 4 and "4,x,9" stored under hidden_channels_4, the flow
        // emits {4, 9}, with non-numeric pieces dropped. With no active playlist, or no stored
        // list, it emits an empty set.
        prefs[stringPreferencesKey("hidden_channels_$providerId")]?.split(',')?.mapNotNull { it.toLongOrNull() }?.toSet().orEmpty()
    }.distinctUntilChanged()

    /** The colour keys' choices (the settings screen's shortcut cards read them from its state). */
    val settingsFlow: Flow<RemoteShortcutPreferences> get() = isUpdatingMetadataFlow

    /** Writes one setting of the settings screen ([SettingsKeys], [PreferenceKeys]); null removes it. */
    suspend fun <T> setSetting(key: Preferences.Key<T>, value: T?) = withContext(Dispatchers.IO) {
        // The edit runs under withContext on the IO dispatcher. A null value removes the key
        // instead of storing anything.
        context.dataStore.edit { prefs -> if (value == null) prefs.remove(key) else prefs[key] = value }
    }

    /** Drops the stored override of category [categoryId] (its entry in the "id:vote" list). */
    suspend fun clearChannelCategoryOverride(categoryId: Int) {
        // The list is parsed, the entry is removed, and the rest is written back, all in one edit.
        // Example: "12:1,7:-1" with 7 cleared stores "12:1". Malformed tokens disappear on this
        // rewrite, because only parsed entries are joined. Clearing the last entry stores "".
        context.dataStore.edit { prefs ->
            val kept = parseCategoryOverrides(prefs[PreferenceKeys.CATEGORY_OVERRIDES]) - categoryId.toLong()
            prefs[PreferenceKeys.CATEGORY_OVERRIDES] = kept.entries.joinToString(",") { "${it.key}:${it.value}" }
        }
    }

    /** The settings store itself (the settings writers run their edits in its scope). */
    val dataStore: DataStore<Preferences> get() = context.dataStore

    /**
     * A missing key yields default. There is no dedup here, so the settings fields that use this
     * add distinctUntilChanged themselves.
     */
    private fun <T> setting(key: Preferences.Key<T>, default: T): Flow<T> = context.dataStore.data.map { prefs -> prefs[key] ?: default }

    /**
     * The function is inline and reified so that enumValues<E>() can list E's entries. A missing
     * or unknown stored name yields default.
     */
    private inline fun <reified E : Enum<E>> enumSetting(key: Preferences.Key<String>, default: E): Flow<E> =
        context.dataStore.data.map { prefs -> enumValues<E>().firstOrNull { it.name == prefs[key] } ?: default }

    companion object {

        private const val PIN_MAX_FAILED_ATTEMPTS = 5

        private val PARENTAL_CONTROL_LEVEL = intPreferencesKey("parental_control_level")

        private val DEFAULT_LIVE_CATEGORY = longPreferencesKey("default_live_category_id")

        private val CHANNEL_NUMBERING_MODE = stringPreferencesKey("channel_numbering_mode")

        private val GUIDE_VIEW_MODE = stringPreferencesKey("guide_view_mode")

        /** A stored colour-key choice (remoteShortcutQuery): "global", an action's name, else the profile's default. */
        fun decodeShortcut(stored: String): RemoteShortcutSelection = when (stored) {
            "global" -> RemoteShortcutSelection.GlobalDefault
            else -> RemoteShortcutAction.entries.firstOrNull { it.name == stored }
                ?.let { RemoteShortcutSelection.Explicit(it) }
                ?: RemoteShortcutSelection.ProfileDefault
        }

        /**
         * One SecureRandom in the companion object serves every instance, and setPin draws each
         * salt from it.
         */
        val secureRandom = SecureRandom()

        val DEFAULT_CATEGORIES = listOf("ZA", "Sports")

        /**
         * PBKDF2 with HMAC-SHA256 over 120,000 iterations yields a 256-bit key, which is 32 bytes
         * and 44 Base64 characters. Changing the iteration count or the key length changes every
         * hash, so PINs stored earlier would no longer match in verifyPin.
         */
        fun hashPin(pin: String, salt: ByteArray): String {
            val spec = PBEKeySpec(pin.toCharArray(), salt, 120000, 256)
            val key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec)
            return Base64.getEncoder().encodeToString(key.encoded)
        }

        /**
         * Example: channel 5 gives "hidden_categories_5_<type name>". setCategoryHidden,
         * setHiddenCategories and hiddenCategories all build their key here, so they always agree.
         */
        fun hiddenCategoriesKey(channelId: Long, contentType: ContentType): String =
            "hidden_categories_${channelId}_${contentType.name}"

        /**
         * The key is built from both enums' storageValue. Changing either value makes choices
         * stored under the old key unreachable for remoteShortcutQuery.
         */
        fun remoteShortcutKey(profile: RemoteShortcutProfile, button: RemoteColorButton): String =
            "remote_shortcut_${profile.storageValue}_${button.storageValue}"
    }
}

/** The library settings of [PreferencesRepository.uiStateFlow]. */
data class LibraryUiSettings(val globalHiddenCategoryNames: Set<String>)
