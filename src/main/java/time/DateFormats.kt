package time

import com.evvonia.domain.model.AppTimeFormat
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * A date-and-time format in the user's time format: the locale's own clock for SYSTEM, else a 12 or
 * 24 hour clock ("Mar 4, 2026 9:05 PM" or "Mar 4, 2026 21:05").
 */
fun dateFormatFor(format: AppTimeFormat): DateFormat = when (format) {
    AppTimeFormat.SYSTEM -> DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault())
    AppTimeFormat.HOUR_12 -> SimpleDateFormat("MMM d, yyyy h:mm a", Locale.getDefault())
    AppTimeFormat.HOUR_24 -> SimpleDateFormat("MMM d, yyyy HH:mm", Locale.getDefault())
}
