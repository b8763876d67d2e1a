package library

import app.library.CategoryUnlocker
import app.library.SettingsParentalUnlockRequest
import app.recording.ParentalControlManager
import com.evvonia.domain.model.Result
import recording.RecordingPreferences

/**
 * Opens a locked category with the parental PIN (the DI builds one for Live TV and multi-view):
 * ParentalControlManager checks the PIN and keeps the category open for the session.
 */
class RecordingRepository(
    val preferences: RecordingPreferences,
    val parentalControlManager: ParentalControlManager,
) : CategoryUnlocker {
    override suspend fun unlock(request: SettingsParentalUnlockRequest): Result<Unit> =
        if (parentalControlManager.unlockCategory(request.providerId, request.categoryId, request.pin)) {
            Result.success(Unit)
        } else {
            Result.error("Incorrect PIN")
        }
}
