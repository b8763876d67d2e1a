/*
 * Starts Drive sign-in: the controller's sign-in continuation runs on the IO dispatcher. On
 * success the request's intent is launched back on the calling context, and on error the state's
 * error text is set.
 */
package app.sync4

import com.evvonia.domain.model.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import app.download.ContextSignInContinuation
import app.launcher.SignInLauncher
import app.recording.DriveSignInRequest

private class DriveSignInSuspend(
    private val viewModel: ProviderController,
    private val signInLauncher: SignInLauncher,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // withContext returns only after the continuation finishes, so the launch below always
        // follows it.
        val result = withContext(
            Dispatchers.IO,
            ContextSignInContinuation(viewModel.driveController),
        )
        when (result) {
            is Result.Success -> {
                val signInIntent = (result.data as DriveSignInRequest).intent
                // runCatching discards any exception thrown by launch, so a failed launch leaves
                // state unchanged.
                runCatching {
                    signInLauncher.launch(signInIntent)
                }
            }
            is Result.Error -> {
                viewModel.state.update {
                    it.copy(
                        error = "Drive sign-in unavailable: ${result.message}",
                    )
                }
            }
            Result.Loading -> Unit
        }
        return Unit
    }
}
