/*
 * Turns each submitted PIN into a coroutine. Every invoke packs the pin, the target category and
 * the shared dialog, error, attempt and lock states into a new PinSubmitTask and launches it in
 * the given scope. The states are passed as MutableState holders, so the task works on the same
 * objects the caller reads.
 */
package app.guide

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PinSubmitHandler(
    private val scope: CoroutineScope,
    private val viewModel: GuideViewModel,
    private val context: Context,
    private val pinState: MutableState<String>,
    private val showError: MutableState<Boolean>,
    private val showDialog: MutableState<Boolean>,
    private val onUnlocked: (Long) -> Unit,
    private val targetCategoryId: Long,
    private val targetFavoritesOnly: Boolean,
    private val onPinMismatch: () -> Unit,
    private val pinAttempts: MutableState<Int>,
    private val pinLocked: MutableState<Boolean>
) : Function1<String, Unit> {
    override fun invoke(pin: String) {
        val task = PinSubmitTask(
            viewModel = viewModel,
            pin = pin,
            context = context,
            pinState = pinState,
            showError = showError,
            showDialog = showDialog,
            onUnlocked = onUnlocked,
            targetCategoryId = targetCategoryId,
            targetFavoritesOnly = targetFavoritesOnly,
            onPinMismatch = onPinMismatch,
            pinAttempts = pinAttempts,
            pinLocked = pinLocked
        )
        // Nothing here cancels an earlier launch, so each submit runs in its own coroutine tied to
        // scope.
        scope.launch(block = task)
    }
}
