package com.evvonia.app.tvinput

import android.content.ComponentName
import android.media.tv.TvInputInfo
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evvonia.app.ui.theme.EvvoNiaBackground
import com.evvonia.app.ui.theme.EvvoNiaTvTheme
import dagger.hilt.android.AndroidEntryPoint
import livetv.SetupStatus
import app.callbacks.TvInputSetupViewModel

/**
 * Setup activity for the EvvoNia TV input.
 *
 * Reads the input id from `EXTRA_INPUT_ID` (falling back to this app's TV input
 * service) and starts channel setup for it.
 */
@AndroidEntryPoint
class TvInputSetupActivity : Hilt_TvInputSetupActivity() {

    private val vm: TvInputSetupViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Launchers pass the input id in this extra; without it, the id is built from this app's
        // service component name.
        val inputId = intent.getStringExtra(TvInputInfo.EXTRA_INPUT_ID)
            ?: ComponentName(this, EvvoNiaTvInputService::class.java).flattenToShortString()

        // Start setup unless a scan is already running.
        if (vm.uiState.value.status != SetupStatus.SCANNING) {
            // The view model outlives configuration changes, so a recreated activity does not
            // restart a scan already in progress.
            vm.startSetup(inputId)
        }

        setContent {
            EvvoNiaTvTheme {
                val state by vm.uiState.collectAsStateWithLifecycle()

                // Close the activity once setup reaches one of these states.
                LaunchedEffect(state.status) {
                    when (state.status) {
                        SetupStatus.DONE,
                        SetupStatus.SELECTING_PROVIDER,
                        SetupStatus.SELECTING_TYPE,
                        SetupStatus.NO_PROVIDER -> finish()
                        else -> Unit
                    }
                }

                // This empty full-screen box only paints the app background while setup runs.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(EvvoNiaBackground),
                )
            }
        }
    }

    /** Retries setup for the stored input id when no provider was found. */
    override fun onResume() {
        super.onResume()
        // Reads the state once at resume; later changes are handled by the LaunchedEffect above.
        val s = vm.uiState.value
        if (s.status == SetupStatus.NO_PROVIDER) {
            // Without a stored input id, nothing is retried.
            s.inputId?.let { vm.startSetup(it) }
        }
    }
}
