/*
 * Stores the given float as the playback speed through the view model's preferences.
 */
package app.sync5

internal class SetFloatSettingJob(
    private val viewModel: MainViewModel,
    private val value: Float,
) {
    suspend operator fun invoke() {
        viewModel.preferencesRepository.setPlaybackSpeed(value)
    }
}
