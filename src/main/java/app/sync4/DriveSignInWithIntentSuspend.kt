/*
 * Completes Drive sign-in with the intent returned by the sign-in screen: DriveSignInCoroutine
 * runs on the IO dispatcher, and only an Error result touches state, by setting its error text.
 */
package app.sync4

import android.content.Intent
import com.evvonia.domain.model.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import app.download.DriveSignInCoroutine

private class DriveSignInWithIntentSuspend(
    private val viewModel: ProviderController,
    private val intent: Intent,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (
            val result = withContext(
                Dispatchers.IO,
                DriveSignInCoroutine(intent, viewModel.driveController),
            )
        ) {
            is Result.Success -> Unit
            is Result.Error -> {
                viewModel.state.update {
                    it.copy(
                        error = "Drive sign-in failed: ${result.message}",
                    )
                }
            }
            // Success and Loading both leave state as it is here.
            Result.Loading -> Unit
        }
        return Unit
    }
}
