package app.data.dao

import com.evvonia.data.local.entity.XtreamLiveOnboardingStateEntity

/** First live-channel import progress per provider (table `xtream_live_onboarding_state`). */
interface XtreamLiveOnboardingDao {
    suspend fun get(providerId: Long): XtreamLiveOnboardingStateEntity?

    suspend fun upsert(state: XtreamLiveOnboardingStateEntity)
}
