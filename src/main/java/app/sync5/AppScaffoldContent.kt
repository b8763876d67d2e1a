package app.sync5

import android.content.Context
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.unit.dp
import com.evvonia.app.MainActivity
import common.ActivityAction
import components.ScreenHeader

/**
 * Row content: a vertically centred header column, then a column holding the tabs and the
 * settings.
 */
class AppScaffoldContent(
    private val activity: MainActivity,
    private val tabSelection: TabSelection,
    private val tabState: w0.y_2,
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
    private val launcher: e.k_2,
    private val uriHandler: UriHandler,
    private val epgState: State<EpgState>,
) {
    /**
     * Needs the RowScope because Modifier.weight used below is only available inside it.
     */
    @Composable
    fun invoke(scope: RowScope) {
        Column(modifier = Modifier.fillMaxHeight(), verticalArrangement = Arrangement.Center) {
            ScreenHeader(ActivityAction(activity, 2))
        }
        // With weight 1f this column takes all the row width the header leaves.
        Column(modifier = with(scope) { Modifier.weight(1f) }.fillMaxHeight()) {
            TabBar(tabSelection.selectedIndex(), tabState, TabsAction(tabSelection, 15))
            // Thin divider between the tabs and the content.
            Spacer(Modifier.height(1.dp).fillMaxWidth().background(Color.White.copy(alpha = 0.07f)))
            // Arguments are positional and must follow SettingsContent's parameter order. The two
            // ContextAction values take the same objects in swapped order. Reading epgState.value
            // here recomposes this content whenever the state changes. The trailing weight is the
            // Column's, so the settings fill the height left below the tab bar and divider.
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
                CallbackAction(11, onNavigate),
                ContextAction(viewModel, context),
                viewModel::viewCrashReport,
                ContextAction(context, viewModel),
                viewModel::deleteCrashReport,
                CallbackAction(12, onOpen),
                LauncherAction(9, viewModel, launcher),
                viewModel::signOutDrive,
                viewModel::pushToDrive,
                viewModel::pullFromDrive,
                uriHandler::openUri,
                Modifier.weight(1f),
            )
        }
    }
}
