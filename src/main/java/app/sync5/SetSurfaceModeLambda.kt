/*
 * Saves the chosen player surface mode by editing the preferences DataStore for the repository's
 * context.
 */
package app.sync5

import androidx.datastore.preferences.core.edit
import app.library.flow.SaveSurfaceMode
import app.library.flow.dataStore
import com.evvonia.domain.model.PlayerSurfaceMode

suspend fun MainViewModel.setSurfaceMode(surfaceMode: PlayerSurfaceMode) {
    dataStore(preferencesRepository.context).edit(SaveSurfaceMode(surfaceMode, null))
}
