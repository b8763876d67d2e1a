/*
 * Adds or removes one live category id in the profile's comma-separated pinned list in DataStore.
 * It then clears the view model error and posts a pinned or unpinned status message that names the
 * category. The message is set only after the edit has finished.
 */
package app.livetv

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.library.flow.dataStore
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.ContentType
import kotlinx.coroutines.flow.update

internal class SetCategoryPinned(
    private val viewModel: LiveTvViewModel,
    private val profileId: Long,
    private val category: Category,
    private val pinned: Boolean,
) {
    suspend operator fun invoke() {
        val repo = viewModel.preferencesRepository
        val type = ContentType.LIVE
        val id = category.id
        // Pinned categories are stored per profile and content type
        val key = stringPreferencesKey("pinned_categories_${profileId}_${type.name}")
        repo.context.dataStore.edit { prefs ->
            val current = prefs[key]?.split(',')?.filter { it.isNotBlank() }?.toSet().orEmpty()
            prefs[key] = (if (pinned) current + id.toString() else current - id.toString()).joinToString(",")
        }
        viewModel.clearError()

        viewModel.state.update {
            it.copy(
                statusMessage = viewModel.appContext.getString(
                    if (pinned) R.string.channel_pinned else R.string.channel_unpinned,
                    category.name,
                ),
            )
        }
    }
}
