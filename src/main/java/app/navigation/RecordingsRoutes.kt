package app.navigation

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.recordings.RecordingsScreen
import app.recordings.RecordingsViewModel
import com.evvonia.data.manager.recording.RecordingForegroundService
import dagger.hilt.android.EntryPointAccessors

/**
 * The recordings list (route "recordings"; the player's recording menu opens it as
 * PlayerMenuActions.openRecordingList, and the navigation bar links it). The first commit gives its
 * ViewModel no Hilt key, so it is made here over the recording manager (binding 11).
 */
fun NavGraphBuilder.recordingsRoutes(navController: NavHostController) {
    composable("recordings") {
        val context = LocalContext.current.applicationContext
        val viewModel: RecordingsViewModel = viewModel {
            RecordingsViewModel(EntryPointAccessors.fromApplication(context, RecordingForegroundService.ServiceEntryPoint::class.java).recordingManager())
        }
        val state by viewModel.uiState.collectAsState()
        RecordingsScreen(
            state = state,
            onPlay = { item -> viewModel.playRequest(item)?.let { publishPlayerRequest(navController, it) } },
            onDelete = viewModel::delete,
            onCancel = viewModel::cancel,
            onRetry = viewModel::retry,
            onEdit = viewModel::edit,
            onSearch = viewModel::search,
            onNavigate = { route -> navigateIfPresent(navController, route) { launchSingleTop = true } },
            onBack = { navController.popBackStack() },
        )
    }
}
