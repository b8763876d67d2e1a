/*
 * Lays out the contents of a row: a vertically centred header column, then a column holding the
 * tab bar, a thin divider and the settings content. The settings content gets the current EPG
 * state along with many callbacks. Some of these callbacks are view model or URI handler method
 * references. Others are small action objects built from the view model, context, launcher or the
 * passed-in lambdas, each tagged with a number.
 */
package app.sync5

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.unit.dp
import com.evvonia.app.MainActivity
import common.ActivityAction
import components.ScreenHeader

class AppScaffoldContent(
    private val activity: MainActivity,
    private val tabSelection: TabSelection,
    private val tabState: FocusRequester,
    private val viewModel: MainViewModel,
    private val context: Context,
    private val screenActions: ScreenActions,
    private val screenOptions: ScreenOptions,
    private val onAction: () -> Unit,
    private val onFirstChange: (Any?) -> Unit,
    private val onSecondChange: (Any?) -> Unit,
    private val onSecondAction: () -> Unit,
    private val onNavigate: (Any?) -> Unit,
    private val onOpen: (Any?) -> Unit,
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val uriHandler: UriHandler,
    private val epgState: State<EpgState>,
) {
    /**
     * Takes the caller's RowScope so that both columns can be placed in that row and the second
     * can use the row-only weight modifier.
     */
    @Composable
    fun invoke(scope: RowScope) {
        Column(modifier = Modifier.fillMaxHeight(), verticalArrangement = Arrangement.Center) {
            ScreenHeader(ActivityAction(activity, 2))
        }
        // The weight comes from the RowScope, so this column takes all the width the header column
        // leaves free.
        Column(modifier = with(scope) { Modifier.weight(1f) }.fillMaxHeight()) {
            TabBar(tabSelection.selectedIndex(), tabState, TabsAction(tabSelection, 15))
            // Thin divider between the tabs and the content.
            Spacer(Modifier.height(1.dp).fillMaxWidth().background(Color.White.copy(alpha = 0.07f)))
            // Reading epgState.value during composition makes this recompose whenever that state
            // changes. The arguments are positional, so their order must match SettingsContent's
            // parameters. The trailing weight lets the settings fill the height left below the tab
            // bar and divider.
            SettingsContent(
                epgState.value,
                viewModel,
                context,
                screenActions,
                tabSelection,
                screenOptions,
                onAction,
                onFirstChange,
                onSecondChange,
                onSecondAction,
                BooleanInvokeLambda(1, onNavigate),
                ShareActionReference(0, context, viewModel),
                viewModel::viewCrashReport,
                ShareActionReference(1, context, viewModel),
                viewModel::deleteCrashReport,
                BooleanInvokeLambda(2, onOpen),
                CallbackAction(9, viewModel, launcher),
                viewModel::signOutDrive,
                viewModel::pushToDrive,
                viewModel::pullFromDrive,
                uriHandler::openUri,
                Modifier.weight(1f),
            )
        }
    }
}
