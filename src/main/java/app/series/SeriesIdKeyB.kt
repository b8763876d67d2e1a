/*
 * A stateless singleton that maps a Series to its Long id.
 */
package app.series

import com.evvonia.domain.model.Series

object SeriesIdKeyB : Function1<Series, Long> {

    override fun invoke(it: Series): Long = it.id
}
