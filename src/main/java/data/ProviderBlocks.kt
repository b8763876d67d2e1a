package data

import androidx.datastore.preferences.core.edit
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.library.flow.PreferenceKeys
import app.library.flow.RepositoryScope
import com.evvonia.data.sync.ProviderSyncWorker
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/*
 * Provider writes that run within RepositoryScope (ProviderActivationLambda, ForceSyncSuspendLambda).
 * The trailing continuation argument is the one the lowered callers pass (always null).
 */

/** Makes provider [providerId] the active playlist of the settings store. */
@Suppress("UNUSED_PARAMETER")
class ActivateProviderBlock(private val providerId: Long, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        RepositoryScope.current().store.edit { prefs -> prefs[PreferenceKeys.ACTIVE_PLAYLIST_ID] = providerId }
    }
}

/**
 * Forces a sync: every active provider's catalogue is synced now, whatever its age (the one-shot
 * run of ProviderSyncWorker without a provider id). [userInitiated] runs it expedited.
 */
@Suppress("UNUSED_PARAMETER")
class ForceSyncBlock(private val userInitiated: Boolean, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val context = RepositoryScope.current().context ?: return
        val request = OneTimeWorkRequestBuilder<ProviderSyncWorker>()
        if (userInitiated) request.setExpedited(androidx.work.OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
        WorkManager.getInstance(context).enqueue(request.build())
    }
}
