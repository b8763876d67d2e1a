/*
 * Adds an EPG source for a provider through the repository and reports the outcome through exactly
 * one of two callbacks. An error result first copies its message into the shared UI state as
 * statusMessage, then calls onFailure, while any other result calls onSuccess.
 */
package app.sync5

import com.evvonia.domain.model.Result
import app.epg.EpgRepository as EpgSourceRepository
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class AddEpgSourceJob(
    private val repository: EpgSourceRepository,
    private val providerId: String,
    private val sourceId: String,
    private val onFailure: () -> Unit,
    private val onSuccess: () -> Unit,
) {
    suspend fun run(scope: CoroutineScope) {
        try {
            when (val r = repository.epgRepository.add(providerId, sourceId)) {
                is Result.Error -> {
                    repository.uiStateFlow.update { it.copy(statusMessage = r.message) }
                    onFailure()
                }
                else -> {
                    onSuccess()
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            EpgSourceRepository.log(repository, e, "Failed to add EPG source")
            onFailure()
        }
    }
}
