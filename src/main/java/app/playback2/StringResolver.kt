package app.playback2

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** The app's texts by resource id, as the lowered and the settings composables read them. */
object StringResolver {
    @Composable
    fun resolve(id: Int): String = stringResource(id)
}
