/*
 * Waits 80 ms, then logs a settings-section selection event with the given FocusRequester.
 */
package app.sync5

import androidx.compose.ui.focus.FocusRequester
import app.support.Logger2

internal class SettingsSectionLogJob(private val analytics: FocusRequester) {
    suspend operator fun invoke() {
        kotlinx.coroutines.delay(80)
        Logger2.logEvent(analytics, "SettingsScreen", "Selected settings section")
    }
}
