/*
 * Acts as a deferred producer whose mode picks the work. Modes 0 and 1 turn the query text into a
 * LIKE pattern and return the repository data source's search flow for the query's provider. Mode
 * 2 resolves a program, passes it to a callback, and returns Unit.
 */
package app.sync

import com.evvonia.domain.model.LibraryBrowseQuery
import com.evvonia.domain.model.Program
import kotlin.math.abs

/**
 * Mode 0 and 1 build the movie or series query flow for a library query,
 * mode 2 reports the selected program, or else the one starting closest to the given time.
 */
class QueryProducer private constructor(
    private val mode: Int,
    private val owner: Any?,
    private val target: Any?,
    private val longValue: Long,
    private val extra: Any?,
) : () -> Any? {
    constructor(
        owner: Any?,
        query: LibraryBrowseQuery,
        longValue: Long,
        queryText: String,
        mode: Int,
    ) : this(mode, owner, query, longValue, queryText)

    /**
     * This constructor always selects mode 2. The time argument is stored as longValue.
     */
    constructor(
        programs: List<Program>,
        onSelect: (Program?) -> Unit,
        selected: d0.d1_2<*>,
        time: Long,
    ) : this(2, programs, onSelect, time, selected)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? =
        when (mode) {
            0 -> {
                val repository = owner as MovieRepository
                val dataSource = repository.dataSource
                val providerId = (target as LibraryBrowseQuery).providerId
                val queryLike = repository.toLikePattern(extra as String)
                // Modes 0 and 1 differ only in whether owner is cast to MovieRepository or
                // SeriesRepository.
                dataSource.searchFlow(providerId, longValue, queryLike)
            }
            1 -> {
                val repository = owner as SeriesRepository
                val dataSource = repository.dataSource
                val providerId = (target as LibraryBrowseQuery).providerId
                val queryLike = repository.toLikePattern(extra as String)
                dataSource.searchFlow(providerId, longValue, queryLike)
            }
            else -> {
                // The held value of selected wins whenever it is non-null. Otherwise, the program
                // whose startTime is nearest to longValue is used. For example, with starts 100
                // and 160 and a time of 140, the distances are 40 and 20, so 160 is chosen. An
                // empty list yields null, and on equal distances the earlier program in the list
                // wins.
                val selected = (extra as d0.d1_2<*>).value as Program?
                    ?: (owner as List<Program>).minByOrNull { abs(it.startTime - longValue) }
                (target as (Program?) -> Unit)(selected)
                Unit
            }
        }
}
