/*
 * Saves one remote colour-button shortcut choice: invoke names a string preference after the
 * profile and button, then runs ApplyShortcutBlock with the profile, the selection and that key
 * inside a DataStore edit.
 */
package app.sync5

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.library.flow.ApplyShortcutBlock
import app.library.flow.PreferencesRepository as UserSettingsRepository
import app.library.flow.userSettingsDataStore
import com.evvonia.domain.model.RemoteColorButton
import com.evvonia.domain.model.RemoteShortcutProfile
import com.evvonia.domain.model.RemoteShortcutSelection
import kotlinx.coroutines.CoroutineScope

class RemoteShortcutApplier(
    private val viewModel: MainViewModel,
    private val profile: RemoteShortcutProfile,
    private val button: RemoteColorButton,
    private val selection: RemoteShortcutSelection,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val repository = viewModel.preferencesRepository
        val key = stringPreferencesKey(UserSettingsRepository.remoteShortcutKey(profile, button))
        // edit applies the block as one atomic update and suspends until it is stored; a failed
        // write throws to the caller.
        repository.context.userSettingsDataStore.edit(ApplyShortcutBlock(profile, selection, key, null))
    }
}
