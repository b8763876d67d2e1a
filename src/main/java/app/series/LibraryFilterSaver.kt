/*
 * Saves the series library filter to the preferences DataStore under a key built from the content
 * type.
 */
package app.series

import app.library.flow.RepositoryScope
import app.library.flow.SaveLibraryFilter
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.LibraryFilterType

/**
 * The key is "library_filter_" plus the enum name, so for SERIES it is library_filter_SERIES;
 * SaveLibraryFilter performs the edit with that key and the chosen filter.
 */
internal class LibraryFilterSaver(private val repository: SeriesViewModel, private val filterType: LibraryFilterType) { suspend operator fun invoke() { val preferences = repository.preferencesRepository; val type = ContentType.SERIES; val key = stringPreferencesKey("library_filter_" + type.name); RepositoryScope.dataStore(preferences.context).edit(SaveLibraryFilter(key, filterType, null)) } }
