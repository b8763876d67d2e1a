/*
 * Shows the title and time range inside a guide program card. The title color depends on focus
 * first, then on whether the program is airing now. The start and end labels arrive already
 * formatted from the caller. Reading `isFocused.value` here makes the text recompose whenever
 * focus changes.
 */
package app.guide

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.tv.material3.Text
import app.ui.theme.AccentPrimary
import app.ui.theme.TextOnFocus
import app.ui.theme.TextOnFocusSecondary
import app.ui.theme.TextPrimary
import app.ui.theme.TextSecondary
import com.evvonia.domain.model.Program

/**
 * Title and, unless [hideTimeRange] is set, the time range of a program card.
 */
@Composable
internal fun ProgramCardContent(
    horizontalPadding: Dp,
    verticalPadding: Dp,
    program: Program,
    isCurrent: Boolean,
    titleStyle: TextStyle,
    hideTimeRange: Boolean,
    startLabel: String,
    endLabel: String,
    timeStyle: TextStyle,
    isFocused: State<Boolean>,
) {
    Column(
        modifier = Modifier
            .padding(horizontal = horizontalPadding, vertical = verticalPadding)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        // A focused card always uses the focus color, even when its program is current; otherwise
        // a current program gets the accent color.
        Text(
            text = program.title,
            color = if (isFocused.value) TextOnFocus else if (isCurrent) AccentPrimary else TextPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = titleStyle,
        )
        // With the time range hidden, the centered column holds only the title line.
        if (!hideTimeRange) {
            Text(
                text = "$startLabel - $endLabel",
                color = if (isFocused.value) TextOnFocusSecondary else TextSecondary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = timeStyle,
            )
        }
    }
}
