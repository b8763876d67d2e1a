/*
 * Maps a Series to its id for marking top rated entries.
 */
package app.series

import com.evvonia.domain.model.Series

object SeriesIdTopRated : Function1<Series, Long> {

    override fun invoke(it: Series): Long = it.id
}
