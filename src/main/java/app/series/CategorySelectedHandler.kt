/*
 * Turns a series-and-group selection into favorite-group removal or addition, launched in
 * viewModelScope so the caller doesn't wait.
 */
package app.series

import androidx.lifecycle.viewModelScope
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.Series
import kotlinx.coroutines.launch

internal fun LibraryViewModel2.onRemoveFromGroupSelected(series: Series, group: Category) {
    viewModelScope.launch { removeSeriesFromFavoriteGroup(series, group) }
}

/**
 * Adding also stores the returned favorites in seriesGroupFavorites.
 */
internal fun LibraryViewModel2.onAddToGroupSelected(series: Series, group: Category) {
    viewModelScope.launch { addSeriesToFavoriteGroup(series, group) }
}
