package app.livetv

import androidx.compose.runtime.MutableState
import app.tasks2.RetryRunner
import kotlinx.coroutines.delay

/**
 * Retries at the given index when it is not negative, ignoring failures, then after a short delay
 * switches to category mode and bumps the counter when the category is not tracked.
 */
class CategoryCounterJob(
    private val retries: Int,
    private val categoryId: Long,
    private val repository: RetryRunner,
    private val knownIds: Map<Long, Int>,
    private val mode: MutableState<SourceKind>,
    private val counter: MutableState<Int>
) {
    suspend operator fun invoke() {
        if (retries >= 0) {
            // A negative index skips the retry; any failure from it is dropped, and the tracked
            // check below still runs.
            runCatching { repository.retry(retries) }
        }
        delay(60)
        // Only untracked categories switch the mode to category and add one to the counter.
        if (!isCategoryTracked(knownIds, categoryId)) {
            mode.value = SourceKind.CATEGORY
            counter.value += 1
        }
    }
}
