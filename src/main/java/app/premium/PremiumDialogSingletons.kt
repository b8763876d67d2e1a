package app.premium

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.evvonia.app.R

/** The premium dialog's shared pieces: its address field's label. */
object PremiumDialogSingletons {
    val label: @Composable () -> Unit = { Text(stringResource(R.string.premium_dialog_label)) }
}
