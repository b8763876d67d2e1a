/*
 * Saves the series library sort order to the preferences DataStore under a key built from the
 * content type.
 */
package app.series

import app.library.flow.RepositoryScope
import app.library.flow.SaveLibrarySort
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.LibrarySortBy

/**
 * The key is "library_sort_" plus the enum name, giving library_sort_SERIES; it differs from the
 * filter key only by prefix, so the two settings never overwrite each other.
 */
internal class LibrarySortSaver(private val repository: SeriesViewModel, private val sortBy: LibrarySortBy) { suspend operator fun invoke() { val preferences = repository.preferencesRepository; val type = ContentType.SERIES; val key = stringPreferencesKey("library_sort_" + type.name); RepositoryScope.dataStore(preferences.context).edit(SaveLibrarySort(key, sortBy, null)) } }
