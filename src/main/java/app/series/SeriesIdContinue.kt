/*
 * Maps a Series to its id for marking continue entries.
 */
package app.series

import com.evvonia.domain.model.Series

object SeriesIdContinue : Function1<Series, Long> {

    override fun invoke(it: Series): Long = it.id
}
