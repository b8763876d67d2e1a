/*
 * Draws one guide row with a 16:9 preview thumbnail on the left and, to its right, either channel
 * and program details or a fallback message. The thumbnail sits in a focusable, clickable surface
 * only when both a playback engine and a click handler are given. Otherwise it sits in a plain
 * black box. For a channel with a program, the details show the title, a formatted start–end
 * range, a progress bar while the program is airing at currentTime, and up to two lines of
 * description. Progress is computed from the currentTime passed in, so the bar moves only when the
 * row is recomposed with a newer value.
 */
package app.guide

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.components.ChannelLogo
import app.playback.PlaybackEngine
import app.theme.AppColors
import app.widgets.FocusableSurface
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.Program
import java.text.DateFormat
import java.util.Date

/**
 * highlight and onProgramClick together decide whether the thumbnail is interactive, while
 * isSelected and scrollState are only passed on to PreviewThumbnail. currentTime is compared
 * directly with the program's start and end times, which are also formatted as Date milliseconds,
 * so it must use the same scale.
 */
@Composable
internal fun ChannelProgramRow(
    highlight: PlaybackEngine?, onProgramClick: (() -> Unit)?,
    channel: Channel?, program: Program?, isSelected: Boolean,
    scrollState: MutableState<Boolean>, timeFormat: DateFormat, currentTime: Long
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(10.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val shape = RoundedCornerShape(12.dp)
        // Held as a lambda so the same thumbnail content can be placed in either container below
        // without repeating the call.
        val thumbnail: @Composable BoxScope.() -> Unit = {
            PreviewThumbnail(highlight, isSelected, scrollState)
        }
        // Both must be non-null, because the surface needs the click handler; if either is missing
        // the row uses the non-clickable box instead.
        if (highlight != null && onProgramClick != null) {
            // Container colors are black in every state, so focus is shown only by the 2 dp focus
            // border drawn in the same rounded shape.
            FocusableSurface(
                onClick = onProgramClick,
                modifier = Modifier.fillMaxHeight().aspectRatio(16f / 9f),
                shape = ClickableSurfaceDefaults.shape(shape = shape),
                colors = ClickableSurfaceDefaults.colors(
                    containerColor = Color.Black,
                    focusedContainerColor = Color.Black,
                    pressedContainerColor = Color.Black
                ),
                border = ClickableSurfaceDefaults.border(
                    focusedBorder = Border(border = BorderStroke(2.dp, AppColors.FocusBorder), shape = shape)
                )
            ) {
                // Clips the thumbnail to the rounded shape so its corners match the surface
                // border.
                Box(modifier = Modifier.clip(shape)) { thumbnail() }
            }
        } else {
            // The non-interactive box has the same 16:9 size and black rounded background, with
            // the thumbnail centered.
            Box(
                modifier = Modifier.fillMaxHeight().aspectRatio(16f / 9f)
                    .background(Color.Black, shape)
                    .clip(shape),
                contentAlignment = Alignment.Center
            ) {
                thumbnail()
            }
        }
        // With no channel, the details column is replaced by a single string-resource message that
        // takes the remaining width.
        if (channel != null) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    ChannelLogo(channel.name, channel.logoUrl, Modifier.size(32.dp), RoundedCornerShape(8.dp))
                    // Numbers above zero are prefixed, so number 7 with name News gives "7. News";
                    // zero or negative numbers show the name alone.
                    val title = if (channel.number > 0) "${channel.number}. ${channel.name}" else channel.name
                    Text(
                        title,
                        color = AppColors.TextPrimary,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.titleSmall
                    )
                }
                if (program != null) {
                    Text(
                        program.title,
                        color = AppColors.TextPrimary,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    // Both ends go through the same DateFormat and are joined by an en dash,
                    // giving for example "20:00 – 21:00" with a 24-hour pattern.
                    val timeRange =
                        "${timeFormat.format(Date(program.startTime))} \u2013 ${timeFormat.format(Date(program.endTime))}"
                    Text(
                        timeRange,
                        color = AppColors.TextSecondary,
                        style = MaterialTheme.typography.labelSmall
                    )
                    // Applies only to a program airing now, with the start inclusive and the end
                    // exclusive. This also guarantees that endTime is greater than startTime, so
                    // the division below never divides by zero and the fraction runs from 0 up to
                    // just below 1.
                    if (currentTime < program.endTime && program.startTime <= currentTime) {
                        // Keyed on currentTime and program so the lambda is rebuilt when either
                        // changes; for example, start 1000, end 2000 and current 1500 give 500 /
                        // 1000 = 0.5.
                        val progress: () -> Float = remember(currentTime, program) {
                            {
                                (currentTime - program.startTime).toFloat() /
                                    (program.endTime - program.startTime)
                            }
                        }
                        LinearProgressIndicator(
                            progress = progress,
                            modifier = Modifier.fillMaxWidth(0.6f).height(3.dp),
                            color = AppColors.Progress,
                            trackColor = AppColors.ProgressTrack
                        )
                    }
                    // Blank descriptions, including whitespace-only ones, are skipped rather than
                    // leaving an empty line.
                    if (!program.description.isBlank()) {
                        Text(
                            program.description,
                            color = AppColors.TextSecondary,
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                } else {
                    // Shown in place of the program lines when the channel has no program.
                    Text(
                        stringResource(2131820905),
                        color = AppColors.TextSecondary,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        } else {
            Text(
                stringResource(2131820981),
                modifier = Modifier.weight(1f),
                color = AppColors.TextSecondary,
                style = MaterialTheme.typography.titleSmall
            )
        }
    }
}
