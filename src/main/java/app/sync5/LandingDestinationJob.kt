/*
 * Saves the chosen landing destination in the preferences DataStore reached through the view
 * model's provider repository context.
 */
package app.sync5

import androidx.datastore.preferences.core.edit
import com.evvonia.domain.model.AppLandingDestination
import kotlinx.coroutines.CoroutineScope
import app.library.flow.LoadDestinationAction
import settings.dataStore

class LandingDestinationJob(private val viewModel: MainViewModel, private val destination: AppLandingDestination) {
    suspend fun run(scope: CoroutineScope) {
        // DataStore edit suspends until the transform from LoadDestinationAction has been written.
        viewModel.providerRepository.context.dataStore.edit(LoadDestinationAction(destination))
    }
}
