/*
 * Renders one of three Compose bodies from a single callable object, chosen by the constructor
 * that built it: a now-playing panel with a channel preview and current-program details, a
 * single-line dialog text field, and a search field that a Boolean state can lock. Each
 * constructor stores its arguments into the same untyped fields in a different order and sets the
 * variant. invoke casts the receiving scope and dispatches on that variant. The private bodies
 * then cast the fields back to the types they need, so callers must pass matching types for the
 * constructor they use, or the casts throw during composition.
 */
package app.livetv

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.components.TvClickableSurface
import app.dialog.DialogColors
import app.premium.PremiumDialogSingletons
import app.theme.AppColors
import app.time.LocalAppTimeFormat
import app.time.timeFormatter
import com.evvonia.domain.model.Channel
import java.util.Date

internal class ChannelScreenLambda {
    /**
     * Selects the body in invoke: 0 is the now-playing panel (first constructor), 1 is the dialog
     * field (third constructor) and 2 is the search field (second constructor).
     */
    private var variant: Int = 0
    /**
     * The meaning of these untyped slots depends on the variant. For example, channelOrState holds
     * a Channel? in variant 0, a FocusRequester in variant 1 and a SoftwareKeyboardController? in
     * variant 2.
     */
    private var fourthArg: Any?; private var channelOrState: Any?; private var secondArg: Any?; private var thirdArg: Any?
    private var state: Any?; private var premium: Boolean; private var searchQuery: String
    /**
     * Leaves variant at 0, the now-playing panel.
     */
    constructor(channel: Channel?, p: Any?, q: Any?, s: Any?, o: String, n: Boolean, t: MutableState<*>?) : super() { channelOrState = channel; secondArg = p; thirdArg = q; fourthArg = s; searchQuery = o; premium = n; state = t }
    /**
     * Builds variant 2, the search field. r must be a SoftwareKeyboardController?, p and s must be
     * FocusRequesters, q must be a (String) -> Unit and t must be a MutableState<Boolean>.
     */
    constructor(o: String, n: Boolean, t: MutableState<*>?, r: Any?, p: Any?, q: Any?, s: Any?) : super() { variant = 2; searchQuery = o; premium = n; state = t; channelOrState = r; secondArg = p; thirdArg = q; fourthArg = s }
    /**
     * Builds variant 1, the dialog field. t is the displayed text String, r is a FocusRequester, p
     * is the submit callback, q is the change callback and s is a SoftwareKeyboardController?.
     */
    constructor(r: Any?, n: Boolean, o: String, s: Any?, p: Any?, t: Any?, q: Any?) : super() { variant = 1; channelOrState = r; premium = n; searchQuery = o; fourthArg = s; secondArg = p; state = t; thirdArg = q }
    /**
     * The scope must match the variant: BoxScope for 0 and 2, ColumnScope for 1. A mismatch throws
     * ClassCastException.
     */
    @Composable
    operator fun invoke(scope: Any?) { when (variant) { 0 -> {(scope as BoxScope).surfaceContent()} 1 -> {(scope as ColumnScope).premiumDialogContent()} else -> {(scope as BoxScope).tvSurfaceContent()} } }

    @Composable
    private fun BoxScope.surfaceContent() {
        // A null channel shows the preview in a plain box and skips the name and program details
        // below.
        val channel = channelOrState as Channel?
        val selectedTitle = fourthArg
        // The cast is non-null, so variant 0 needs a MutableState even when no channel is set.
        val stateValue = state as MutableState<*>
        Column(
            modifier = Modifier.fillMaxSize().padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.now_playing),
                color = AppColors.Accent,
                style = MaterialTheme.typography.titleSmall)
            val shape = RoundedCornerShape(16.dp)
            // Kept as one slot so the clickable and the plain branch show identical preview
            // content.
            val previewContent: @Composable BoxScope.() -> Unit = {
                ChannelPreview(selectedTitle, searchQuery, premium, channel, stateValue)
            }
            // A null click handler makes the preview non-interactive even when a channel is
            // present.
            val onClick = secondArg as (() -> Unit)?
            if (channel != null && onClick != null) {
                // Cast without a null check, so when both the channel and the click handler are
                // set, thirdArg must be a (Boolean) -> Unit.
                val onFocusChange = thirdArg as (Boolean) -> Unit
                // Remembered per callback so the focus modifier gets a stable lambda across
                // recompositions. It forwards only the isFocused flag.
                val focusCallback = remember(onFocusChange) {
                    { focusState: FocusState -> onFocusChange(focusState.isFocused) }
                }
                // The container stays black in every state. Focus shows only as the 2dp border,
                // drawn on the same 16dp rounded shape.
                TvClickableSurface(
                    onClick = onClick,
                    modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f).onFocusChanged(focusCallback),
                    shape = ClickableSurfaceDefaults.shape(shape = shape),
                    colors = ClickableSurfaceDefaults.colors(
                        containerColor = Color.Black,
                        focusedContainerColor = Color.Black,
                        pressedContainerColor = Color.Black
                    ),
                    border = ClickableSurfaceDefaults.border(
                        focusedBorder = Border(border = BorderStroke(2.dp, AppColors.FocusBorder), shape = shape)
                    )
                ) { previewContent() }
            } else {
                // The same 16:9 black frame, without click or focus handling.
                Box(
                    modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f).background(Color.Black, shape),
                    contentAlignment = Alignment.Center
                ) { previewContent() }
            }
            if (channel != null) {
                Text(
                    text = channel.name,
                    color = AppColors.TextPrimary,
                    style = MaterialTheme.typography.titleMedium)
                // A null program shows placeholder text instead of the title, time range and
                // progress bar.
                val currentProgram = channel.currentProgram
                if (currentProgram == null) {
                    Text(
                        text = stringResource(R.string.no_program_info),
                        color = AppColors.TextSecondary,
                        style = MaterialTheme.typography.bodySmall
                    )
                } else {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(6.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = currentProgram.title,
                            color = AppColors.TextPrimary,
                            style = MaterialTheme.typography.bodyLarge
                        )
                        val fmt = LocalAppTimeFormat.current
                        // The formatter is rebuilt only when the app's time-format setting
                        // changes.
                        val timeFmt = remember(fmt) { timeFormatter(fmt) }
                        // Start and end times are read as epoch milliseconds through Date.
                        Text(
                            text = stringResource(
                                R.string.program_time_range,
                                timeFmt.format(Date(currentProgram.startTime)),
                                timeFmt.format(Date(currentProgram.endTime))
                            ),
                            color = AppColors.TextSecondary,
                            style = MaterialTheme.typography.bodySmall
                        )
                        // Share of the program's time span that has already passed.
                        val progress = remember(currentProgram) {
                            {
                                // Example: start 1000, end 5000 and now 2000 give 1000/4000 =
                                // 0.25. A time before the start goes negative and clamps to 0, and
                                // a time after the end clamps to 1.
                                val duration = currentProgram.endTime - currentProgram.startTime
                                // A zero or negative length avoids dividing by zero and shows an
                                // empty bar.
                                if (duration <= 0L) 0f
                                else ((System.currentTimeMillis() - currentProgram.startTime).toFloat() / duration).coerceIn(0f, 1f)
                            }
                        }
                        // progress is passed as a lambda, so it is computed whenever the indicator
                        // reads it rather than once per composition.
                        LinearProgressIndicator(
                            progress = progress,
                            modifier = Modifier.fillMaxWidth().height(4.dp),
                            color = AppColors.Accent,
                            trackColor = AppColors.ProgressTrack
                        )
                        // Blank descriptions are omitted, and long ones are cut to four lines with
                        // an ellipsis.
                        if (currentProgram.description.isNotBlank()) {
                            Text(
                                text = currentProgram.description,
                                color = AppColors.TextTertiary,
                                style = MaterialTheme.typography.bodySmall,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 4
                            )
                        }
                    }
                }
            }
        }
    }
    @Composable
    private fun ColumnScope.premiumDialogContent() {
        // These casts follow the third constructor's argument layout.
        val focusRequester = channelOrState as FocusRequester
        val onSubmit = secondArg as () -> Unit
        // This value is the field's displayed text, not a flag.
        val enabled = state as String
        val onValueChange = thirdArg as (String) -> Unit
        // May be null, in which case the Done action skips hiding the keyboard.
        val keyboardController = fourthArg as SoftwareKeyboardController?
        val isConfirmEnabled = !premium
        // The Done key acts only when premium is false and searchQuery is non-blank. It checks
        // searchQuery, not the displayed text from state. It hides the keyboard before calling
        // onSubmit.
        val onDone: KeyboardActionScope.() -> Unit = remember(premium, searchQuery, keyboardController, onSubmit) {
            {
                if (!premium && searchQuery.isNotBlank()) {
                    keyboardController?.hide()
                    onSubmit()
                }
            }
        }
        // The field holds no text of its own: it shows the caller's String and reports edits
        // through onValueChange. An error state draws no visible outline because the error border
        // is transparent.
        OutlinedTextField(
            value = enabled,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
            enabled = isConfirmEnabled,
            readOnly = false,
            label = PremiumDialogSingletons.label,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri, imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = onDone),
            singleLine = true,
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = DialogColors.TextPrimary,
                unfocusedTextColor = DialogColors.TextPrimary,
                disabledTextColor = DialogColors.TextSecondary,
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = Color.Transparent,
                cursorColor = DialogColors.Accent,
                focusedBorderColor = DialogColors.Accent,
                unfocusedBorderColor = DialogColors.Border,
                disabledBorderColor = DialogColors.Border.copy(alpha = 0.4f),
                errorBorderColor = Color.Transparent,
                focusedLabelColor = DialogColors.Accent,
                unfocusedLabelColor = DialogColors.TextSecondary,
                disabledLabelColor = DialogColors.TextDisabled
            )
        )
    }
    @Composable
    private fun BoxScope.tvSurfaceContent() {
        // These casts follow the second constructor's layout. The keyboard controller may be null,
        // but neither focus requester may be.
        val keyboardController = channelOrState as SoftwareKeyboardController?
        val fieldFocusRequester = secondArg as FocusRequester
        val onValueChange = thirdArg as (String) -> Unit
        val nextFocusRequester = fourthArg as FocusRequester
        @Suppress("UNCHECKED_CAST")
        val stateHolder = state as MutableState<Boolean>
        Box(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp, vertical = 6.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            // The placeholder shares the Box with the field and is drawn behind it only while the
            // query is empty.
            if (searchQuery.isEmpty()) {
                Text(
                    text = "Search recordings...",
                    color = AppColors.TextSecondary,
                    style = MaterialTheme.typography.bodySmall)
            }
            val textStyle = MaterialTheme.typography.bodySmall.copy(color = AppColors.TextPrimary)
            val cursorBrush = SolidColor(AppColors.Accent)
            // With premium false the field is always editable. With premium true it is editable
            // only while stateHolder is true, so premium true with stateHolder false is read-only.
            val readOnly = premium && !stateHolder.value
            // The Search key ends editing. It hides the keyboard and clears stateHolder, which
            // makes the field read-only again when premium is set, then moves focus to the next
            // target.
            val onSearch: KeyboardActionScope.() -> Unit = remember(stateHolder, keyboardController) {
                {
                    keyboardController?.hide()
                    stateHolder.value = false
                    nextFocusRequester.requestFocus()
                }
            }
            // Leaving the field while premium is set also clears stateHolder and hides the
            // keyboard, so the field cannot stay editable once focus moves away.
            val onFieldFocusChanged = remember(premium, stateHolder, keyboardController) {
                { focusState: FocusState ->
                    if (premium && !focusState.isFocused) {
                        stateHolder.value = false
                        keyboardController?.hide()
                    }
                }
            }
            // The text comes from searchQuery and edits go only to onValueChange.
            BasicTextField(
                value = searchQuery,
                onValueChange = onValueChange,
                modifier = Modifier.fillMaxWidth().focusRequester(fieldFocusRequester).onFocusChanged(onFieldFocusChanged),
                readOnly = readOnly,
                textStyle = textStyle,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = onSearch),
                singleLine = true,
                cursorBrush = cursorBrush
            )
        }
    }
}
