package app.sync5

import app.library.flow.SaveSurfaceMode
import app.library.flow.dataStore
import com.evvonia.domain.model.PlayerSurfaceMode

suspend fun MainViewModel.setSurfaceMode(surfaceMode: PlayerSurfaceMode) {
    // The data store is resolved from the preferences repository's context on every call.
    g4.a_2.v(dataStore(preferencesRepository.context), SaveSurfaceMode(surfaceMode, null))
}
