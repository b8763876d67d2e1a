/*
 * Pairs a fetch attempt with the Result its page fetch returned.
 */
package app.sync2

import com.evvonia.domain.model.Result

data class StalkerCategoryFetchResult(
    val attempt: app.sync2.StalkerCategoryFetchAttempt,
    val result: Result<*>
)
