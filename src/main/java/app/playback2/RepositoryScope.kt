package app.playback2

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** Writes that outlive the screen that asked for them: they run on the IO threads of the process. */
class RepositoryScope private constructor() {
    fun runInBackground(block: suspend () -> Unit) {
        scope.launch { block() }
    }

    companion object {
        private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        private val instance = RepositoryScope()

        @Suppress("UNUSED_PARAMETER")
        fun forContext(context: Context): RepositoryScope = instance
    }
}
