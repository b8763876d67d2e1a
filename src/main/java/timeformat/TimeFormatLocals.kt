package timeformat

import androidx.compose.runtime.staticCompositionLocalOf
import com.evvonia.domain.model.AppTimeFormat

object TimeFormatLocals {
    /**
     * The user's time format, provided at the root (app/nav/graph/MainContent.kt). The screens read
     * it as time.LocalAppTimeFormat, app.time.LocalAppTimeFormat and app.ui.time.LocalAppTimeFormat:
     * the same local under those names.
     */
    val LocalAppTimeFormat = staticCompositionLocalOf { AppTimeFormat.SYSTEM }
}
