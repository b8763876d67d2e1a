package app.data.dao

import com.evvonia.data.local.entity.XtreamLiveOnboardingStateEntity
import kotlinx.coroutines.flow.Flow

/** First live-channel import progress per provider (table `xtream_live_onboarding_state`). */
interface XtreamLiveOnboardingDao {
    suspend fun get(providerId: Long): XtreamLiveOnboardingStateEntity?

    suspend fun upsert(state: XtreamLiveOnboardingStateEntity)

    /** Every provider's progress, as it changes (the settings screen's diagnostics). */
    fun observe(): Flow<List<XtreamLiveOnboardingStateEntity>>
}
