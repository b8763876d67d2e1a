/*
 * Runs a remote shortcut task for sourceUrl on the IO dispatcher. It then sets the shared status
 * message to one of two string resources, choosing by whether the task returned an error.
 */
package app.sync5

import com.evvonia.domain.model.Result
import deps.AppDependencies
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import providers.RemoteShortcutTask

class ShowStatusMessageJob(private val dependencies: AppDependencies, private val sourceUrl: String) {
    suspend fun run(scope: CoroutineScope) {
        val r = withContext(Dispatchers.IO, RemoteShortcutTask(dependencies.store, sourceUrl))
        // The error string is formatted with the error's message, while any other result uses the
        // plain success string.
        dependencies.stateFlow.update { s ->
            s.copy(statusMessage = if (r is Result.Error) dependencies.application.getString(2131822092, r.message) else dependencies.application.getString(2131822093))
        }
    }
}
