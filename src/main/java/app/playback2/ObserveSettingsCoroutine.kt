/*
 * Forwards each preference update to a ProviderType2 collector built with kind 4.
 */
package app.playback2

internal suspend fun PlayerViewModel.observeSettingsCoroutine() {
    settingsRepository.preferenceUpdates
        .collect(ProviderType2(this, 4))
}
