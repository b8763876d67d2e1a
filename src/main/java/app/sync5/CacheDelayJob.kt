/*
 * Writes delayMillis to the holder's preferences repository through setTextImportGenerationBlock
 * each time it is invoked.
 */
package app.sync5

import kotlinx.coroutines.CoroutineScope

internal class CacheDelayJob(
    private val holder: MainViewModel,
    private val delayMillis: Long,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        holder.preferencesRepository.setTextImportGenerationBlock(delayMillis)
    }
}
