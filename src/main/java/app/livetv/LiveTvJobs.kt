package app.livetv

import com.evvonia.domain.model.Category
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

// The coroutine bodies the Java actions launch (the first commit's R8 shape: the view model, what
// they act on, then a continuation that is null at every call site).

/** Refreshes the active provider (ToggleStateAction 2, the options' "Refresh provider"). */
class ProviderRefreshJob(private val viewModel: LiveTvViewModel, private val providerId: Long, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.syncData()
}

/** Updates the active provider (ToggleStateAction 3). */
class ProviderUpdateJob(private val viewModel: LiveTvViewModel, private val providerId: Long, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.refreshData()
}

/** Tries the failed refresh again (ViewModelActionTask 2). */
class ProviderRetryCoroutine(private val viewModel: LiveTvViewModel, private val providerId: Long, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.syncData()
}

/** Opens the category that waited (ToggleStateAction 1). */
class PendingCategoryJob(private val viewModel: LiveTvViewModel, private val category: Category, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.selectCategory(category)
}

/** Makes the category the one Live TV opens on (CategoryAction 0). */
class CategoryApplyJob(private val viewModel: LiveTvViewModel, private val category: Category, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.setDefaultCategory(category)
}

/** Opens a category (CategoryAction 6). */
class CategoryOpenJob(private val viewModel: LiveTvViewModel, private val category: Category, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.selectCategory(category)
}

/** Clears Recent (-998): the provider's watched channels leave the history (CategoryAction 3). */
class ClearVirtualCategoryJob(private val viewModel: LiveTvViewModel, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val providerId = viewModel.state.value.provider?.id ?: return
        viewModel.playbackHistoryRepository.clearRecentChannels(providerId)
    }
}

/** Clears All channels (-1000000) of what the user hid: every hidden channel shows again (CategoryAction 3). */
class ClearSpecialCategoryJob(private val viewModel: LiveTvViewModel, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val providerId = viewModel.state.value.provider?.id ?: return
        SaveHiddenChannels(viewModel, providerId)()
    }
}
