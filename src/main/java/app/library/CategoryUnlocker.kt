package app.library

import com.evvonia.domain.model.Result

/** What opens a locked category with the parental PIN (Live TV's unlock dialog). */
interface CategoryUnlocker {
    suspend fun unlock(request: SettingsParentalUnlockRequest): Result<Unit>
}

data class SettingsParentalUnlockRequest(
    val providerId: Long,
    val categoryId: Long,
    val pin: String,
)
