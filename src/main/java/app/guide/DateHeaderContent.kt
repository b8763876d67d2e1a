/*
 * Draws a two-line date header from one timeMillis. The first line is a string resource when the
 * date is one calendar day before, the same day as, or one day after today. Any other date gets a
 * short weekday name in the default locale. The second line uses the caller's dateFormat in the
 * secondary text colour.
 */
package app.guide

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.TextStyles
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import java.util.Locale

@Composable
internal fun ColumnScope.DateHeaderContent(
    timeMillis: Long,
    dateFormat: SimpleDateFormat
) {
    Column(
        modifier = Modifier.padding(
            horizontal = 16.dp,
            vertical = 10.dp
        ),
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The zone is captured once and kept across recompositions, so a later change of system
        // zone is not seen while this stays composed.
        val zoneId = remember {
            ZoneId.systemDefault()
        }
        // Read on each composition, so the comparison follows the current day.
        val today = LocalDate.now(zoneId)
        val targetDate = Instant.ofEpochMilli(timeMillis).atZone(zoneId).toLocalDate()
        // This counts calendar days, not 24-hour spans. If today is epoch day 19000 and the time
        // falls at 00:05 on day 19001, diff is 1 and the tomorrow resource is used. Day 19002
        // falls through to the weekday format.
        val diff = targetDate.toEpochDay() - today.toEpochDay()
        val monthFormat = when (diff) {
            -1L -> {
                stringResource(app.R.string.guide_date_yesterday)
            }
            0L -> {
                stringResource(app.R.string.guide_date_today)
            }
            1L -> {
                stringResource(app.R.string.guide_date_tomorrow)
            }
            else -> {
                // This formatter is remembered only inside this branch, so it is created when the
                // branch is first composed and dropped when the branch is left.
                val monthFormat = remember {
                    SimpleDateFormat("EEE", Locale.getDefault())
                }
                monthFormat.format(Date(timeMillis))
            }
        }
        Text(
            text = monthFormat,
            style = MaterialTheme.typography.labelLarge
        )
        Text(
            text = dateFormat.format(Date(timeMillis)),
            color = TextStyles.secondaryText,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
