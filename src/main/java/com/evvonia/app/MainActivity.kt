package com.evvonia.app

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.callbacks.TvInputChannelSyncManager
import app.launcher.LauncherRecommendationsManager
import app.launcher.WatchNextManager
import app.library.flow.PreferencesRepository
import app.nav.graph.DownloadOutput
import app.nav.graph.MainContent
import app.nav.graph.NavigationRequestHandler
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The app's one activity (launcher and TV launcher): the Compose content in the chosen language,
 * direction, time format and theme (MainContent kind 1), the navigation request its intents carry
 * (DeepLinks), and the TV launcher rows brought up to date each time it starts.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    @Inject
    lateinit var preferencesRepository: PreferencesRepository

    @Inject
    lateinit var watchNextManager: WatchNextManager

    @Inject
    lateinit var launcherRecommendationsManager: LauncherRecommendationsManager

    @Inject
    lateinit var tvInputChannelSyncManager: TvInputChannelSyncManager

    /** What the intents ask the app to open, until the content has handled it (then null). */
    val navigationRequest = MutableStateFlow<DownloadOutput?>(null)

    val navigationRequests: StateFlow<DownloadOutput?>
        get() = navigationRequest

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated activity has handled its launch intent already.
        if (savedInstanceState == null) navigationRequest.value = DeepLinks.navigationRequest(intent)
        setContent { MainContent(this, 1, 0).invoke(currentComposer, 0) }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        DeepLinks.navigationRequest(intent)?.let { navigationRequest.value = it }
    }

    override fun onStart() {
        super.onStart()
        lifecycleScope.launch {
            try {
                runTvLauncherSync()
            } catch (e: Exception) {
                Log.w(TAG, "TV launcher sync failed", e)
            }
        }
    }

    /**
     * Opens what [request] asks for once [entry], the current screen, is resumed, and clears the
     * request (NavigationRequestHandler).
     */
    suspend fun handleNavigationRequest(request: DownloadOutput?, entry: NavBackStackEntry?, navController: NavHostController) =
        NavigationRequestHandler(entry, request, navController, this).run()

    companion object {
        private const val TAG = "MainActivity"
    }
}
