package app.library.flow

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import com.evvonia.domain.model.LibraryFilterType
import com.evvonia.domain.model.LibrarySortBy

// The settings store the library's savers write to (the "user_settings" DataStore) is
// RepositoryScope.dataStore(context), in SettingsWrites.kt (the settings writers' RepositoryScope).

/** Stores a library's filter under [key] (its name; PreferencesRepository.libraryFilter reads it back). */
class SaveLibraryFilter(private val key: Preferences.Key<String>, private val filter: LibraryFilterType, continuation: Any?) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[key] = filter.name
    }
}

/** Stores a library's order under [key] (its name; PreferencesRepository.librarySort reads it back). */
class SaveLibrarySort(private val key: Preferences.Key<String>, private val sortBy: LibrarySortBy, continuation: Any?) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[key] = sortBy.name
    }
}
