package app.series

import app.library.flow.RepositoryScope
import app.library.flow.SaveLibraryFilter
import app.support.AppHelpers
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.LibraryFilterType
import com.google.android.gms.internal.auth.j_2

/**
 * The key is built from "library_filter_" plus the SERIES type name, so series keeps its own
 * filter apart from other content types.
 */
internal class LibraryFilterSaver(private val repository: SeriesViewModel, private val filterType: LibraryFilterType) { suspend operator fun invoke() { val preferences = repository.preferencesRepository; val type = ContentType.SERIES; val key = j_2.N("library_filter_" + type.name); AppHelpers.edit(RepositoryScope.dataStore(preferences.context), SaveLibraryFilter(key, filterType, null)) } }
