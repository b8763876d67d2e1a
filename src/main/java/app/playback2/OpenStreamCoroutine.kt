package app.playback2

import app.data.MappedFlow
import kotlinx.coroutines.flow.combine

/**
 * Suspend body that combines the content flow (series or single item) with the
 * player settings and collects the combined values with a [ProviderType2] collector.
 */
internal suspend fun PlayerViewModel.openStreamCoroutine() {
    // A non-null series id selects the series flow; otherwise the single item is observed by
    // contentId.
    val currentSeriesId = seriesId
    val posFlow = if (currentSeriesId != null) {
        o8.p_2.x(
            o8.p_2.x(SeriesFlows.observe(this, currentSeriesId.toLong()), PlayerFlowStep(9, null, this)),
            PlayerFlowStep(10, null, this)
        )
    } else {
        o8.p_2.x(MappedFlow(contentRepository.observe(12, contentId), 6), PlayerFlowStep(8, null, this))
    }
    val settings2Flow = settingsRepository.settingsState
    // combine emits nothing until both the content flow and settingsState have produced a value.
    combine(posFlow, settings2Flow, PlayerCombiner(3, 1, null))
        .collect(ProviderType2(this, 1))
}
