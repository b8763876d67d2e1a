/*
 * Maps a Series to its id for marking fresh entries.
 */
package app.series

import com.evvonia.domain.model.Series

object SeriesIdFresh : Function1<Series, Long> {

    override fun invoke(it: Series): Long = it.id
}
