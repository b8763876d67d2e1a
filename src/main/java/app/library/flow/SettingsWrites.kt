package app.library.flow

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.evvonia.domain.model.AppLandingDestination
import com.evvonia.domain.model.CategorySortMode
import com.evvonia.domain.model.PlayerSurfaceMode
import com.evvonia.domain.model.RemoteShortcutProfile
import com.evvonia.domain.model.RemoteShortcutSelection
import com.evvonia.domain.model.VodHttpProtocolMode
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/*
 * The settings screen's writers: blocks that change one setting of the "user_settings" store, run
 * by the settings jobs through DataStore's edit or within [RepositoryScope]. The trailing
 * continuation argument of some constructors is the one the lowered callers pass (always null).
 */

/** The settings store, as the settings writers name it. */
fun dataStore(context: Context): DataStore<Preferences> = context.dataStore

val Context.userSettingsDataStore: DataStore<Preferences> get() = dataStore

/**
 * The context settings writes run in: the IO dispatcher, carrying the store they write to (and the
 * application context where the caller had one).
 */
class RepositoryScope(val store: DataStore<Preferences>, val context: Context?) : AbstractCoroutineContextElement(RepositoryScope) {
    companion object Key : CoroutineContext.Key<RepositoryScope> {
        fun scopeOf(context: Context): CoroutineContext = RepositoryScope(context.dataStore, context.applicationContext) + Dispatchers.IO

        @Suppress("UNCHECKED_CAST")
        fun scopeFor(owner: Any): CoroutineContext = when (owner) {
            is Context -> scopeOf(owner)
            else -> RepositoryScope(owner as DataStore<Preferences>, null) + Dispatchers.IO
        }

        fun dataStore(context: Context): DataStore<Preferences> = context.dataStore

        /** The scope of the running write. */
        suspend fun current(): RepositoryScope = coroutineContext[RepositoryScope] ?: error("not within RepositoryScope")
    }
}

/** Stores the screen the app opens on. */
class LoadDestinationAction(private val destination: AppLandingDestination) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[PreferenceKeys.LANDING_DESTINATION] = destination.name
    }
}

/** Stores how the player draws its video. */
@Suppress("UNUSED_PARAMETER")
class SaveSurfaceMode(private val mode: PlayerSurfaceMode, completion: Continuation<*>?) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[SettingsKeys.PLAYER_SURFACE_MODE] = mode.name
    }
}

/** Stores one colour key's choice for one profile under [key] (SettingsKeys.encodeShortcut). */
@Suppress("UNUSED_PARAMETER")
class ApplyShortcutBlock(
    private val profile: RemoteShortcutProfile,
    private val selection: RemoteShortcutSelection,
    private val key: Preferences.Key<String>,
    completion: Continuation<*>?,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        when (val stored = SettingsKeys.encodeShortcut(selection.normalizedForProfile(profile))) {
            null -> prefs.remove(key)
            else -> prefs[key] = stored
        }
    }
}

/** Stores a category list's sort mode under [key] ("category_sort_<provider>_<content type>"). */
class CategorySortModeUpdate(private val key: Preferences.Key<String>, private val mode: CategorySortMode) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[key] = mode.name
    }
}

/** The write that stores how movies and series are fetched over HTTP; runs within [RepositoryScope]. */
fun setVodProtocol(mode: VodHttpProtocolMode): suspend CoroutineScope.() -> Unit = {
    RepositoryScope.current().store.edit { prefs -> prefs[SettingsKeys.VOD_HTTP_PROTOCOL_MODE] = mode.name }
}
