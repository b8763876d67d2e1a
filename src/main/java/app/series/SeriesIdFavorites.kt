/*
 * Maps a Series to its id for marking favorite entries.
 */
package app.series

import com.evvonia.domain.model.Series

object SeriesIdFavorites : Function1<Series, Long> {

    override fun invoke(it: Series): Long = it.id
}
