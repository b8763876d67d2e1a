/*
 * Builds the body of the player overlay as a ColumnScope content lambda. It shows a header with
 * the channel logo, status chips, the current program's times and progress, and the next program.
 * Below that come the timeshift controls, a horizontal row of player control items and, depending
 * on the mode, a record or options menu dialog. The shared MutableState liveStateHolder decides
 * which of these optional parts appear, and every menu item sets it back to null before running
 * its callback. Callbacks and focus requesters go positionally to TimeshiftControls and
 * playerControlItems, so the argument order here must follow their signatures.
 */
package app.playback.ui

import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.channel.ChannelLogo
import app.playback2.PlayerTimeshiftUiState
import app.reminder.Reminder
import app.ui.components.StatusChip
import app.theme.AppColors
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.Program
import com.evvonia.domain.model.RecordingStatus
import java.text.DateFormat
import java.util.Date

/**
 * Content of the player overlay panel: channel and program info, the timeshift controls,
 * the row of control buttons and the recording / options menus.
 */
fun PlayerOverlayContent(
    isLive: Boolean,
    playerState: PlayerTimeshiftUiState,
    isDvrEnabled: Boolean,
    onBackPressed: () -> Unit,
    onForwardPressed: () -> Unit,
    onPlayPause: () -> Unit,
    onSeekLive: () -> Unit,
    onReplay: () -> Unit,
    controlsFocusRequester: FocusRequester,
    timeshiftFocusRequester: FocusRequester,
    showSeekBar: Boolean,
    onSettingsClick: () -> Unit,
    rewindSeconds: Int,
    onAudioClick: () -> Unit,
    variantCount: Int,
    onFullscreenClick: () -> Unit,
    trackCount: Int,
    onTrackClick: () -> Unit,
    captionCount: Int,
    onCaptionClick: () -> Unit,
    isMuted: Boolean,
    isLocked: Boolean,
    onShareClick: () -> Unit,
    onInfoClick: () -> Unit,
    onLockClick: () -> Unit,
    onQualityClick: () -> Unit,
    subtitleLabel: String?,
    onCloseClick: () -> Unit,
    isHdr: Boolean,
    onRetry: () -> Unit,
    onCastClick: () -> Unit,
    isCasting: Boolean,
    onHelp: () -> Unit,
    errorMessage: String?,
    onDismiss: () -> Unit,
    onNextClick: () -> Unit,
    nextEpisodeAvailable: Boolean,
    previousEpisodeAvailable: Boolean,
    onPreviousClick: () -> Unit,
    recordMenuFocusRequester: FocusRequester,
    recordButtonFocusRequester: FocusRequester,
    moreMenuFocusRequester: FocusRequester,
    moreButtonFocusRequester: FocusRequester,
    channel: Channel?,
    currentProgram: Program?,
    nextProgram: Program?,
    channelNumber: Int,
    recordingStatus: RecordingStatus?,
    statusText: String?,
    reminder: Reminder?,
    timeFormat: DateFormat,
    liveStateHolder: MutableState<OverlayMode?>,
    onStopRecording: () -> Unit,
    onRecord: () -> Unit,
    onSchedule: () -> Unit,
    onCancelRecording: () -> Unit,
    onDeleteRecording: () -> Unit,
    canEdit: Boolean,
    onEdit: () -> Unit,
    canShare: Boolean,
    onSharePicked: () -> Unit,
): @Composable ColumnScope.() -> Unit = {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The header block has tighter 4dp spacing inside it, while the outer column spaces the
        // header, timeshift controls, control row and menu 8dp apart.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // The single header row puts the optional logo on the left and gives the rest of the
            // width to the text column.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // With no channel, the logo box is left out entirely and the text column starts at
                // the row's left edge.
                if (channel != null) {
                    // The logo sits in a fixed 44dp square clipped to 12dp rounded corners, with a
                    // faint 1dp border of the same shape drawn around it.
                    Box(
                        modifier = Modifier
                            .size(44.dp)
                            .clip(RoundedCornerShape(12.dp))
                            .border(1.dp, AppColors.Outline.copy(alpha = 0.05f), RoundedCornerShape(12.dp)),
                        contentAlignment = Alignment.Center,
                    ) {
                        // ChannelLogo receives both the name and the logo URL and fills the whole
                        // rounded box, with 6dp of inner padding.
                        ChannelLogo(
                            name = channel.name,
                            logoUrl = channel.logoUrl,
                            modifier = Modifier.fillMaxSize(),
                            backgroundColor = AppColors.TextPrimary.copy(alpha = 0.46f),
                            contentPadding = PaddingValues(6.dp),
                            textStyle = MaterialTheme.typography.labelLarge,
                            textColor = AppColors.TextSecondary,
                        )
                    }
                }
                // A weight of 1f makes this column take whatever width is left after the logo box,
                // so long titles are cut off instead of pushing the row wider.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    // The chips are laid out in a fixed order: channel number, live, recording
                    // state, channel name, status text, variant and reminder. Each one appears
                    // only when its condition holds.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // A channel number of zero or below counts as unset and shows no chip. The
                        // number is passed as a format argument to the string resource.
                        if (channelNumber > 0) {
                            StatusChip(stringResource(2131821573, channelNumber), color = AppColors.Highlight)
                        }
                        // The live chip depends only on isLive, not on the overlay mode.
                        if (isLive) {
                            StatusChip(stringResource(2131821578), color = AppColors.TextPrimary)
                        }
                        // At most one recording chip is shown. It appears only for RECORDING or
                        // SCHEDULED, and any other status, including null, shows nothing.
                        if (recordingStatus == RecordingStatus.RECORDING) {
                            StatusChip(stringResource(2131821608), color = AppColors.Alert)
                        } else if (recordingStatus == RecordingStatus.SCHEDULED) {
                            StatusChip(stringResource(2131821611), color = AppColors.Highlight)
                        }
                        // weight(1f, fill = false) lets the name shrink to the width left over
                        // without being stretched when it is short. basicMarquee scrolls it after
                        // a 900ms initial delay, with 1200ms between repeats.
                        if (channel != null) {
                            Text(
                                text = channel.name,
                                modifier = Modifier
                                    .weight(1f, fill = false)
                                    .basicMarquee(repeatDelayMillis = 1200, initialDelayMillis = 900),
                                color = AppColors.Title,
                                fontWeight = FontWeight.SemiBold,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = MaterialTheme.typography.titleMedium,
                            )
                        }
                        // A null, empty or whitespace-only status text is treated as absent, so no
                        // empty chip is drawn.
                        val status = statusText?.takeIf { it.isNotBlank() }
                        if (status != null) {
                            StatusChip(status, color = AppColors.TextPrimary)
                        }
                        // The variant label is only shown when the channel offers more than one variant
                        val variant = channel?.currentVariant
                            ?.takeIf { variantCount > 1 }
                            ?.attributes
                            ?.let { variantLabel(it) }
                            ?.takeIf { it.isNotBlank() }
                        // A label that variantLabel returns blank is also dropped. The chip
                        // appears only when every step of the chain above yields a value.
                        if (variant != null) {
                            StatusChip(variant, color = AppColors.TextPrimary)
                        }
                        // The reminder chip needs both a non-null reminder and its isSet flag to
                        // be true.
                        if (reminder != null && reminder.isSet) {
                            StatusChip(stringResource(2131821495), color = AppColors.Alert)
                        }
                    }
                    // The program title, the timing row and the next-program row are shown only
                    // when there is a current program. Otherwise the else branch shows a single
                    // placeholder line.
                    if (currentProgram != null) {
                        Text(
                            text = currentProgram.title,
                            color = AppColors.Title,
                            fontWeight = FontWeight.SemiBold,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.titleSmall,
                        )
                        // The timing row holds the start–end text, then the progress bar, then the
                        // remaining-minutes text.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The string resource is formatted with three arguments: the start and
                            // end clock times from timeFormat and the program's durationMinutes.
                            Text(
                                text = stringResource(
                                    2131821635,
                                    timeFormat.format(Date(currentProgram.startTime)),
                                    timeFormat.format(Date(currentProgram.endTime)),
                                    currentProgram.durationMinutes,
                                ),
                                color = AppColors.TextSecondary,
                                maxLines = 1,
                                style = MaterialTheme.typography.labelSmall,
                            )
                            // The current time is read during composition, so the progress and
                            // remaining minutes change only when this content recomposes.
                            val now = System.currentTimeMillis()
                            val startTime = currentProgram.startTime
                            val endTime = currentProgram.endTime
                            // Requiring a positive start before the end keeps the divisor endTime
                            // - startTime above zero. If either time is missing or inverted, the
                            // bar and remaining text are hidden.
                            if (1L <= startTime && startTime < endTime) {
                                // The result is the elapsed fraction of the program. For example,
                                // with a start at 10:00, an end at 11:00 and now at 10:15, this is
                                // 900000 / 3600000 = 0.25.
                                val progress = (now - startTime).toFloat() / (endTime - startTime)
                                // Integer division by 60000 gives whole minutes left, rounded
                                // down, and is floored at zero once the program has ended. With
                                // the same example, 2700000 / 60000 = 45.
                                val remainingMinutes = ((endTime - now) / 60000).toInt().coerceAtLeast(0)
                                // The bar takes the row's remaining width through weight(1f), and
                                // the 999dp corner radius gives it fully rounded ends at a 4dp
                                // height.
                                LinearProgressIndicator(
                                    progress = { progress },
                                    modifier = Modifier
                                        .weight(1f)
                                        .height(4.dp)
                                        .clip(RoundedCornerShape(999.dp)),
                                    color = AppColors.Accent,
                                    trackColor = AppColors.TextPrimary.copy(alpha = 0.45f),
                                )
                                // The remaining-minutes count is passed as a format argument to
                                // the string resource.
                                Text(
                                    text = stringResource(2131821583, remainingMinutes),
                                    color = AppColors.TextMuted,
                                    maxLines = 1,
                                    style = MaterialTheme.typography.labelSmall,
                                )
                            }
                        }
                        // The next-program row needs a current program as well, because it sits
                        // inside that branch.
                        if (nextProgram != null) {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.spacedBy(8.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // The leading label is a fixed string resource in the accent
                                // color.
                                Text(
                                    text = stringResource(2131821589),
                                    color = AppColors.Accent,
                                    style = MaterialTheme.typography.labelSmall,
                                )
                                // The next title takes the space between the label and the start
                                // time, and is cut off with an ellipsis on one line.
                                Text(
                                    text = nextProgram.title,
                                    modifier = Modifier.weight(1f),
                                    color = AppColors.TextSecondary,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = MaterialTheme.typography.labelSmall,
                                )
                                // Only the next program's start time is shown, formatted with the
                                // same timeFormat as the current program.
                                Text(
                                    text = timeFormat.format(Date(nextProgram.startTime)),
                                    color = AppColors.TextMuted,
                                    style = MaterialTheme.typography.labelSmall,
                                )
                            }
                        }
                    } else {
                        // This placeholder line replaces the title, timing and next-program rows
                        // when there is no current program.
                        Text(
                            text = stringResource(2131821592),
                            color = AppColors.TextDisabled,
                            fontWeight = FontWeight.Medium,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }
        }

        // Timeshift controls appear only while the stream is live and the shared mode is LIVE_DVR.
        // In every other mode, including null, they are left out.
        if (isLive && liveStateHolder.value == OverlayMode.LIVE_DVR) {
            // The arguments are positional, and several of them are () -> Unit, so swapping two
            // callbacks would still compile.
            TimeshiftControls(
                playerState,
                isDvrEnabled,
                onBackPressed,
                onForwardPressed,
                onPlayPause,
                onSeekLive,
                onReplay,
                controlsFocusRequester,
                timeshiftFocusRequester,
            )
        }

        // Control items are laid out in a lazy horizontal row with 6dp gaps, and the trailing 8dp
        // padding keeps the last item off the edge.
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(end = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The same positional-order caution applies here. liveStateHolder is passed in, so
            // items in this row can change the mode that drives the timeshift controls and the
            // menus below.
            playerControlItems(
                rewindSeconds,
                variantCount,
                trackCount,
                captionCount,
                isMuted,
                isLocked,
                subtitleLabel,
                isHdr,
                isCasting,
                isLive,
                isDvrEnabled,
                timeshiftFocusRequester,
                onBackPressed,
                onForwardPressed,
                liveStateHolder,
                controlsFocusRequester,
                showSeekBar,
                onSettingsClick,
                onAudioClick,
                onFullscreenClick,
                onTrackClick,
                onCaptionClick,
                onShareClick,
                onInfoClick,
                onLockClick,
                onQualityClick,
                onCloseClick,
                recordButtonFocusRequester,
                recordMenuFocusRequester,
                moreButtonFocusRequester,
                moreMenuFocusRequester,
                onRetry,
                onCastClick,
                onHelp,
                errorMessage,
                onDismiss,
                onNextClick,
                nextEpisodeAvailable,
                previousEpisodeAvailable,
                onPreviousClick,
            )
        }

        // Exactly one branch runs for each mode value. Only the two menu modes draw a dialog, and
        // that dialog is placed after the control row.
        when (liveStateHolder.value) {
            // The record menu always has four items. Only the first one depends on
            // recordingStatus.
            OverlayMode.RECORD_MENU -> {
                val title = stringResource(2131821607)
                val items = buildList {
                    // A null status, or any status other than RECORDING or SCHEDULED, offers the
                    // record action.
                    if (recordingStatus != RecordingStatus.RECORDING && recordingStatus != RecordingStatus.SCHEDULED) {
                        add(OverlayMenuItem(stringResource(2131821606)) {
                            // The mode is cleared before the callback runs, which closes the
                            // dialog on the next composition.
                            liveStateHolder.value = null
                            onRecord()
                        })
                    } else {
                        // SCHEDULED and RECORDING get different labels, but both call
                        // onStopRecording.
                        val label = if (recordingStatus == RecordingStatus.SCHEDULED) {
                            stringResource(2131821493)
                        } else {
                            stringResource(2131821631)
                        }
                        add(OverlayMenuItem(label) {
                            liveStateHolder.value = null
                            onStopRecording()
                        })
                    }
                    // Schedule, cancel and delete are added whatever the recording status, and
                    // each one clears the mode first.
                    add(OverlayMenuItem(stringResource(2131821623)) {
                        liveStateHolder.value = null
                        onSchedule()
                    })
                    add(OverlayMenuItem(stringResource(2131821622)) {
                        liveStateHolder.value = null
                        onCancelRecording()
                    })
                    add(OverlayMenuItem(stringResource(2131821624)) {
                        liveStateHolder.value = null
                        onDeleteRecording()
                    })
                }
                // The dialog receives onBackPressed along with the record menu's focus requester
                // and the record button's focus requester.
                OverlayMenuDialog(title, items, onBackPressed, recordMenuFocusRequester, recordButtonFocusRequester)
            }

            // The options menu has one to three items. Edit and share are conditional, and the
            // last item is always present.
            OverlayMode.OPTIONS_MENU -> {
                val title = stringResource(2131821496)
                val items = buildList {
                    // The edit item calls onEdit first and then onInfoClick.
                    if (canEdit) {
                        add(OverlayMenuItem(stringResource(2131821615)) {
                            liveStateHolder.value = null
                            onEdit()
                            onInfoClick()
                        })
                    }
                    // The share item calls onInfoClick first and then onSharePicked, which is the
                    // reverse of the edit item's order.
                    if (canShare) {
                        add(OverlayMenuItem(stringResource(2131821490)) {
                            liveStateHolder.value = null
                            onInfoClick()
                            onSharePicked()
                        })
                    }
                    // The final item always appears and calls onInfoClick and then onLockClick.
                    add(OverlayMenuItem(stringResource(2131821491)) {
                        liveStateHolder.value = null
                        onInfoClick()
                        onLockClick()
                    })
                }
                // It uses the same dialog as the record menu, with the more menu's focus requester
                // and the more button's focus requester.
                OverlayMenuDialog(title, items, onBackPressed, moreMenuFocusRequester, moreButtonFocusRequester)
            }

            // LIVE_DVR is handled above by the timeshift controls, and null means no menu, so
            // neither value draws anything here.
            OverlayMode.LIVE_DVR, null -> Unit
        }
    }
}
