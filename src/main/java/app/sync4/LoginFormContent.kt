/*
 * Builds a scrollable provider setup form: a shared title field and a divider, then one of four
 * variants chosen by the stage's ordinal. Variant 0 asks for a password-style pair and a URL.
 * Variant 1 asks for a portal URL and a MAC address. Variant 2 asks for a playlist source, and
 * variant 3 shows a file picker. Variants 1 to 3 add ProviderExtraFields. Every variant ends with
 * the messages from formState and a submit button. The composable holds no state of its own: each
 * field shows a value passed in and reports edits through its paired callback, so the caller must
 * feed updated values back for typing to appear.
 */
package app.sync4

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.evvonia.domain.model.StalkerAuthMode
import theme.ActionStyles

/**
 * Most value and callback parameters are only forwarded, unchanged, to ProviderExtraFields. The
 * scroll position lives in the caller's background ScrollState.
 */
@Composable
fun BoxScope.LoginFormContent(
    background: ScrollState,
    title: String,
    titleField: (String) -> Unit,
    stage: ProviderType,
    firstValue: String,
    firstField: (String) -> Unit,
    secondValue: String,
    secondField: (String) -> Unit,
    compactLayout: Boolean,
    portalUrl: String,
    portalUrlField: (String) -> Unit,
    formState: ProviderSetupState,
    submitAction: () -> Unit,
    macAddress: String,
    macAddressField: (String) -> Unit,
    authMode: StalkerAuthMode,
    authModeLabel: String,
    authModeField: (String) -> Unit,
    authModeHint: String,
    serverField: (String) -> Unit,
    serverAction: () -> Unit,
    firstExtraField: (Boolean) -> Unit,
    secondExtraField: (Boolean) -> Unit,
    modeField: (StalkerAuthMode) -> Unit,
    thirdValue: String,
    thirdField: (String) -> Unit,
    fourthValue: String,
    fourthField: (String) -> Unit,
    fifthValue: String,
    fifthField: (String) -> Unit,
    sixthValue: String,
    sixthField: (String) -> Unit,
    seventhValue: String,
    seventhField: (String) -> Unit,
    eighthValue: String,
    eighthField: (String) -> Unit,
    ninthValue: String,
    ninthField: (String) -> Unit,
    portalSubmitAction: () -> Unit,
    playlistSource: String,
    playlistSourceField: (String) -> Unit,
    playlistSubmitAction: () -> Unit,
    pickFileAction: () -> Unit,
    fileMessage: String?,
) {
    // verticalScroll comes before imePadding and padding, so the keyboard inset and the 20dp
    // padding sit inside the scrolled content. Fields under the on-screen keyboard can therefore
    // be scrolled into view, and items are 12dp apart.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(background)
            .imePadding()
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The title field is composed before the variant switch, so every stage shows it.
        SetupTextField(title, titleField, stringResource(2131822398))
        // The divider uses the theme divider color at 60 percent alpha.
        HorizontalDivider(color = ActionStyles.divider.copy(alpha = 0.6f))
        // The declaration order of ProviderType selects the form variant.
        when (stage.ordinal) {
            // Ordinals outside 0..3 fall to the else branch, which throws during composition.
            // Adding a ProviderType constant needs a matching branch here.
            0 -> {
                // No auto-capitalization and an ASCII keyboard; ImeAction.Next moves focus to the
                // following field.
                SetupTextField(
                    firstValue,
                    firstField,
                    stringResource(2131822428),
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.None,
                        keyboardType = KeyboardType.Ascii,
                        imeAction = ImeAction.Next,
                    ),
                )
                // The value is masked in every layout. Compact layouts get an ASCII keyboard
                // instead of the Password keyboard type.
                SetupTextField(
                    secondValue,
                    secondField,
                    stringResource(2131822399),
                    isPassword = true,
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.None,
                        keyboardType = if (compactLayout) KeyboardType.Ascii else KeyboardType.Password,
                        imeAction = ImeAction.Next,
                    ),
                )
                // ImeAction.Done marks this as the last text input of this variant; the URI
                // keyboard is replaced by ASCII in compact layouts.
                SetupTextField(
                    portalUrl,
                    portalUrlField,
                    stringResource(2131822414),
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.None,
                        keyboardType = if (compactLayout) KeyboardType.Ascii else KeyboardType.Uri,
                        imeAction = ImeAction.Done,
                    ),
                )
                // Status and error messages from formState sit just above the button in every
                // variant.
                SetupMessages(formState.statusMessage, formState.errorMessage)
                val loading = formState.isLoading
                // Loading takes precedence over editing: with isLoading and isEditing both true,
                // the loading label shows. The same loading flag is also passed to the button.
                SetupSubmitButton(
                    if (loading) stringResource(2131822363)
                    else if (formState.isEditing) stringResource(2131822413)
                    else stringResource(2131822393),
                    loading,
                    submitAction,
                )
            }
            1 -> {
                // This variant uses literal English labels instead of string resources.
                SetupTextField(
                    portalUrl,
                    portalUrlField,
                    "Portal URL",
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.None,
                        keyboardType = if (compactLayout) KeyboardType.Ascii else KeyboardType.Uri,
                        imeAction = ImeAction.Next,
                    ),
                )
                // Only the label changes with authMode; this field stays editable in every mode.
                val macLabel = if (authMode == StalkerAuthMode.CREDENTIALS_ONLY) "MAC address (optional)" else "MAC address"
                // Characters capitalization upper-cases letters as the MAC address is typed.
                SetupTextField(
                    macAddress,
                    macAddressField,
                    macLabel,
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.Characters,
                        keyboardType = KeyboardType.Ascii,
                        imeAction = ImeAction.Next,
                    ),
                )
                // The same full argument list, including stage, is passed here and in variants 2
                // and 3.
                ProviderExtraFields(
                    stage, formState, authModeLabel, authModeField, authModeHint, serverField, serverAction,
                    firstExtraField, secondExtraField, firstValue, firstField, secondValue, secondField, authMode,
                    modeField, macAddress, thirdValue, thirdField, fourthValue, fourthField, fifthValue, fifthField,
                    sixthValue, sixthField, seventhValue, seventhField, eighthValue, eighthField, ninthValue,
                    ninthField,
                )
                SetupMessages(formState.statusMessage, formState.errorMessage)
                val loading = formState.isLoading
                // Labels match variant 0, but the button calls portalSubmitAction instead of
                // submitAction.
                SetupSubmitButton(
                    if (loading) stringResource(2131822363)
                    else if (formState.isEditing) stringResource(2131822413)
                    else stringResource(2131822393),
                    loading,
                    portalSubmitAction,
                )
            }
            2 -> {
                // Capitalization is left at its default here, unlike the other URL fields, and the
                // URI keyboard is used even in compact layouts.
                SetupTextField(
                    playlistSource,
                    playlistSourceField,
                    stringResource(2131822395),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Uri,
                        imeAction = ImeAction.Done,
                    ),
                )
                ProviderExtraFields(
                    stage, formState, authModeLabel, authModeField, authModeHint, serverField, serverAction,
                    firstExtraField, secondExtraField, firstValue, firstField, secondValue, secondField, authMode,
                    modeField, macAddress, thirdValue, thirdField, fourthValue, fourthField, fifthValue, fifthField,
                    sixthValue, sixthField, seventhValue, seventhField, eighthValue, eighthField, ninthValue,
                    ninthField,
                )
                SetupMessages(formState.statusMessage, formState.errorMessage)
                val loading = formState.isLoading
                // Variants 2 and 3 share their loading and idle labels, which differ from those of
                // variants 0 and 1; the editing label is the same in all four.
                SetupSubmitButton(
                    if (loading) stringResource(2131822429)
                    else if (formState.isEditing) stringResource(2131822413)
                    else stringResource(2131822356),
                    loading,
                    playlistSubmitAction,
                )
            }
            3 -> {
                // Only a picked local file shows its file name.
                FilePickerSection(
                    if (playlistSource.startsWith("file://")) playlistSource.substringAfterLast("/") else null,
                    stringResource(2131822380),
                    stringResource(2131822381),
                    stringResource(2131822377),
                    pickFileAction,
                )
                // The file message is shown in the notice color only when it is not null.
                if (fileMessage != null) {
                    Text(
                        text = fileMessage,
                        color = ActionStyles.notice,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                // The extra fields follow the picker and any file message.
                ProviderExtraFields(
                    stage, formState, authModeLabel, authModeField, authModeHint, serverField, serverAction,
                    firstExtraField, secondExtraField, firstValue, firstField, secondValue, secondField, authMode,
                    modeField, macAddress, thirdValue, thirdField, fourthValue, fourthField, fifthValue, fifthField,
                    sixthValue, sixthField, seventhValue, seventhField, eighthValue, eighthField, ninthValue,
                    ninthField,
                )
                SetupMessages(formState.statusMessage, formState.errorMessage)
                val loading = formState.isLoading
                // Submits through playlistSubmitAction, the same action as variant 2.
                SetupSubmitButton(
                    if (loading) stringResource(2131822429)
                    else if (formState.isEditing) stringResource(2131822413)
                    else stringResource(2131822356),
                    loading,
                    playlistSubmitAction,
                )
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
