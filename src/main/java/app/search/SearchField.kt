/*
 * A one-line Compose text field drawn as a rounded card, with a border that lights up while it has
 * focus. The caller owns the text: the field shows value, reports each edit through onValueChange
 * and draws nothing of its own. The hint is painted under the editable text only while value is
 * empty, and it also serves as the accessibility description. The keyboard's action key is set to
 * Search and runs onImeAction.
 */
package app.search

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import theme.AppColors

/**
 * A one-line search field: [value] as typed, each change handed to [onValueChange], [hint] shown
 * while it is empty (and as its label). The search key calls [onImeAction].
 */
@Composable
fun SearchField(
    value: String,
    onValueChange: (Any?) -> Unit,
    hint: String,
    modifier: Modifier,
    focusRequester: FocusRequester,
    onImeAction: () -> Unit,
) {
    // Set only by onFocusChanged and read only to pick the border colour, so an unfocused field
    // draws its border in the card colour and looks borderless.
    var focused by remember { mutableStateOf(false) }
    // One shape serves both background and border, so the outline follows the same 10 dp corners
    // as the fill.
    val shape = RoundedCornerShape(10.dp)
    BasicTextField(
        value = value,
        onValueChange = { onValueChange(it) },
        modifier = modifier
            .focusRequester(focusRequester)
            .onFocusChanged { focused = it.isFocused }
            .semantics { contentDescription = hint }
            .background(AppColors.Card, shape)
            .border(2.dp, if (focused) AppColors.FocusRing else AppColors.Card, shape),
        singleLine = true,
        textStyle = TextStyle(color = AppColors.TextPrimary, fontSize = 16.sp),
        cursorBrush = SolidColor(AppColors.TextPrimary),
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = { onImeAction() }),
        decorationBox = { inner ->
            Box(modifier = Modifier.padding(horizontal = 14.dp, vertical = 10.dp)) {
                // The test reads the caller's value, not the field's own buffer, so the hint stays
                // until the caller accepts the first character; it is drawn before inner, so text
                // and cursor sit on top.
                if (value.isEmpty()) Text(hint, color = AppColors.TextSecondary, fontSize = 16.sp)
                // This is the editable text itself; without this call nothing typed would be
                // shown.
                inner()
            }
        },
    )
}
