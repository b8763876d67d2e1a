/*
 * Handles PIN entry in one of two ways: a locked category is unlocked through the view model, or
 * else the parental PIN is checked and the pending channel is played, the pending category is
 * loaded, or both. The caller owns the dialog, error, request and pending state, and this code
 * changes that state only through the setter lambdas.
 */
package app.livetv

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.evvonia.domain.model.ActiveLiveSource
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.Result
import kotlinx.coroutines.launch

/**
 * Checks the entered PIN. With a locked category the category is unlocked; otherwise the parental
 * PIN is verified and the pending channel is played or the pending category is loaded.
 */
internal suspend fun unlockWithPin(
    lockedCategory: Category?,
    viewModel: LiveTvViewModel,
    pin: String?,
    setPinDialogVisible: (Any?) -> Unit,
    setPinError: (Any?) -> Unit,
    setPinRequest: (Any?) -> Unit,
    setPendingChannel: (Any?) -> Unit,
    pendingChannel: Channel?,
    pendingCategory: Category?,
    context: Context,
    uiState: CategoryUiState,
    playChannel: (Channel, Category?, app.ui.remote.RemoteKey?, Long?, Long?) -> Unit,
    historyKeyFor: Function1<Channel, app.ui.remote.RemoteKey?>,
    setPendingCategory: (Any?) -> Unit,
) {
    // A locked category takes precedence, so the parental check below runs only when no category
    // is locked.
    if (lockedCategory != null) {
        // Category-lock path
        val unlocked = viewModel.unlockCategory(lockedCategory, pin)
        when (unlocked) {
            is Result.Success -> {
                setPinDialogVisible(false)
                setPinError(null)
                setPinRequest(null)
                setPendingChannel(null)
            }
            is Result.Error -> {
                // Only the exact message "Incorrect PIN" is replaced by the localized string; any
                // other error text is shown as it is.
                var msg = unlocked.message
                if (msg == "Incorrect PIN") msg = context.getString(R.string.incorrect_pin)
                setPinError(msg)
            }
            Result.Loading -> {}
        }
        return
    }

    // Parental-channel-lock path
    val ok = viewModel.preferencesRepository.verifyPin(pin)
    if (ok) {
        setPinDialogVisible(false)
        setPinError(null)
        if (pendingChannel != null) {
            viewModel.prepareChannelPlayback()
            var profileId: Long? = null
            val activeSource = uiState.activeSource
            // Only a combined M3U source supplies a profile id; for any other source it stays
            // null.
            val combined = activeSource as? ActiveLiveSource.CombinedM3uSource
            if (combined != null) profileId = combined.profileId
            val key = historyKeyFor.invoke(pendingChannel)
            playChannel(pendingChannel, uiState.currentCategory, key, profileId, uiState.currentId)
            setPendingChannel(null)
        }
        if (pendingCategory != null) {
            val state = viewModel.state.value
            // The load is skipped while the state is loading or has no provider, but the pending
            // category is still cleared below.
            if (!state.isLoading) {
                val provider = state.provider
                if (provider != null) {
                    val providerId = provider.id
                    // The load runs in a separate coroutine in the view model's scope, so this
                    // function returns without waiting for it.
                    viewModel.viewModelScope.launch {
                        loadProviderCategory(
                            providerId = providerId,
                            category = pendingCategory,
                            viewModel = viewModel,
                        )
                    }
                }
            }
            setPendingCategory(null)
        }
        setPinRequest(null)
        setPendingChannel(null)
    } else {
        setPinError(context.getString(R.string.incorrect_pin))
    }
}
