package app.series

import app.library.flow.RepositoryScope
import app.library.flow.SaveLibrarySort
import app.support.AppHelpers
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.LibrarySortBy
import com.google.android.gms.internal.auth.j_2

/**
 * Same key scheme as LibraryFilterSaver, but with the "library_sort_" prefix, so saving the sort
 * never overwrites the saved filter.
 */
internal class LibrarySortSaver(private val repository: SeriesViewModel, private val sortBy: LibrarySortBy) { suspend operator fun invoke() { val preferences = repository.preferencesRepository; val type = ContentType.SERIES; val key = j_2.N("library_sort_" + type.name); AppHelpers.edit(RepositoryScope.dataStore(preferences.context), SaveLibrarySort(key, sortBy, null)) } }
