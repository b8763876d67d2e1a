package app.time

import com.evvonia.domain.model.AppTimeFormat
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/** How times of day are written: the device's choice, or 12 or 24 hours as the setting asks. */
fun timeFormatter(format: AppTimeFormat): DateFormat = when (format) {
    AppTimeFormat.SYSTEM -> DateFormat.getTimeInstance(DateFormat.SHORT)
    AppTimeFormat.HOUR_12 -> SimpleDateFormat("h:mm a", Locale.getDefault())
    AppTimeFormat.HOUR_24 -> SimpleDateFormat("HH:mm", Locale.getDefault())
}
