package app.time

import androidx.compose.runtime.ProvidableCompositionLocal
import com.evvonia.domain.model.AppTimeFormat
import timeformat.TimeFormatLocals

/** The time-format local under the name this package's screens read (TimeFormatLocals). */
val LocalAppTimeFormat: ProvidableCompositionLocal<AppTimeFormat>
    get() = TimeFormatLocals.LocalAppTimeFormat
