/*
 * Fills a settings lazy list with the rows for the section that screenState selects. invoke reads
 * screenKind and adds that section's fixed rows. These are shared IconHelper items or content
 * objects wrapped by composableLambdaInstance, plus keyed item runs where source and provider
 * lists are shown. Constructor callbacks and view models are only forwarded into those content
 * objects and item functions; invoke itself calls none of the callbacks. Rows appear in the order
 * they are added.
 */
package app.sync5

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import app.library.lists.DownloadViewModelContent
import app.player2.ListItemContent
import app.ui.backup.BackupSection
import app.channels.GuideContentLambda
import app.ui.common.ProviderListContent
import app.sync2.ContentLambda
import app.download.ui.ScreenContentLambda2
import app.ui.keys.IndexedKeyFunction
import app.dashboard.ComposeLambda
import ui.MappingFunction
import com.evvonia.domain.model.Provider

/**
 * Holds callbacks, view models and an Android Context only to pass them into the row content
 * objects built in invoke.
 */
class SettingsListContent(
    private val screenState: ScreenViewModel,
    private val uiState: DownloadViewModel,
    private val onAddProvider: () -> Unit,
    private val onEditProvider: (Provider) -> Unit,
    private val onNavigateToParentalControl: Function1<*, Unit>,
    private val viewModel: MainViewModel,
    private val providerState: ScreenStateHolder,
    private val context: Context,
    private val onChooseFolder: () -> Unit,
    private val onCreateBackup: () -> Unit,
    private val onShareBackup: () -> Unit,
    private val onRestoreBackup: () -> Unit,
    private val onSignIn: () -> Unit,
    private val onSignOut: () -> Unit,
    private val onPush: () -> Unit,
    private val onPull: () -> Unit,
    private val onOpenUri: (String) -> Unit,
    private val onViewCrashReport: () -> Unit,
    private val onShareCrashReport: () -> Unit,
    private val onDeleteCrashReport: () -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // screenKind() is called again in each condition, in the order 0, 1, 7, 2, 3, 4, 5, 6,
        // until one matches; any other value adds no rows.
        when {
            screenState.screenKind() == 0 -> {
                // With no providers, a single placeholder row replaces the provider list.
                if (uiState.providers.isEmpty()) {
                    scope.item(content = IconHelper.emptyProvidersItem)
                } else {
                    val content = ProviderListContent(uiState, viewModel, providerState, onEditProvider, 10)
                    // composableLambdaInstance takes the Compose group key first, then true to
                    // mark the lambda as tracked; each single-row wrapper here uses its own key.
                    scope.item(content = composableLambdaInstance(-166768828, true, content))
                }
            }
            screenState.screenKind() == 1 -> {
                // ActionHandler pairs the screen state with a selector; across all branches, the
                // selectors 0 to 9 are each used once.
                val action = ActionHandler(screenState, 0)
                scope.item(
                    content = composableLambdaInstance(1153653180, true, ContentLambda(uiState, context, action, 19)),
                )
            }
            screenState.screenKind() == 7 -> {
                scope.item(content = composableLambdaInstance(566431302, true, StatusContent(10, uiState, viewModel)))
            }
            screenState.screenKind() == 2 -> {
                // Read once while the list is built, and passed on as a plain value rather than as
                // the state.
                val enabled = screenState.enabledState.value
                val firstAction = ActionHandler(screenState, 1)
                val secondAction = ActionHandler(screenState, 2)
                val thirdAction = ActionHandler(screenState, 3)
                val fourthAction = ActionHandler(screenState, 4)
                scope.item(
                    content = composableLambdaInstance(
                        385488265,
                        true,
                        ComposeLambda(uiState, enabled, viewModel, firstAction, secondAction, thirdAction),
                    ),
                )
                // The fourth handler goes to a second row of its own; the first three share the
                // row above.
                scope.item(
                    content = composableLambdaInstance(-1706303040, true, ContentLambda(viewModel, fourthAction, uiState, 14)),
                )
            }
            screenState.screenKind() == 3 -> {
                val firstAction = ActionHandler(screenState, 5)
                val secondAction = ActionHandler(screenState, 6)
                val thirdAction = ActionHandler(screenState, 7)
                val fourthAction = ActionHandler(screenState, 8)
                val fifthAction = ActionHandler(screenState, 9)
                // A header row comes first, then one row that gets the folder chooser and handlers
                // 5 to 9.
                scope.item(content = composableLambdaInstance(-1056401538, true, UiStateHeaderContent(uiState, 1)))
                scope.item(
                    content = composableLambdaInstance(
                        868292021,
                        true,
                        ScreenContentLambda2(
                            uiState,
                            viewModel,
                            onChooseFolder,
                            firstAction,
                            secondAction,
                            thirdAction,
                            fourthAction,
                            fifthAction,
                            3,
                        ),
                    ),
                )
            }
            screenState.screenKind() == 4 -> {
                scope.item(
                    content = composableLambdaInstance(
                        -533055314,
                        true,
                        ContentLambda(onRestoreBackup, onCreateBackup, onShareBackup, 12),
                    ),
                )
                // The explicit key keeps this row's identity fixed across list changes; the other
                // single rows are keyed by position.
                scope.item(
                    key = "settings_drive_section",
                    content = composableLambdaInstance(
                        -427373514,
                        true,
                        BackupSection(uiState, onSignIn, onSignOut, onPush, onPull, 7),
                    ),
                )
            }
            // Sources follow a list header and a view-model row; a combined run and a provider run
            // come next, each after its own header.
            screenState.screenKind() == 5 -> {
                scope.item(content = IconHelper.listHeaderItem)
                scope.item(content = composableLambdaInstance(1021502335, true, ViewModelSectionContent(viewModel, 0)))
                val sources = uiState.sourceList
                // An empty source list shows one placeholder row and, through the check at the
                // combined section, also skips that section.
                if (sources.isEmpty()) {
                    scope.item(content = IconHelper.emptyListItem)
                } else {
                    val selector = MappingFunction(6)
                    val sourceCount = sources.size
                    // Lazy list keys must be unique across the whole list, and providers appear in
                    // two runs below, so those runs rely on their key functions, built with
                    // different codes and selectors, returning different keys.
                    scope.items(
                        count = sourceCount,
                        key = IndexedKeyFunction(8, selector, sources),
                        contentType = ItemKeyFunction(1, sources),
                        itemContent = composableLambdaInstance(
                            802480018,
                            true,
                            SearchResultMapper(sources, uiState, viewModel, 1),
                        ),
                    )
                }

                val providers = uiState.providers
                // Example: 3 providers and 0 sources skip this section but still show the 3
                // provider rows below; 0 providers skip both.
                if (providers.isNotEmpty() && sources.isNotEmpty()) {
                    scope.item(content = IconHelper.combinedSectionHeaderItem)
                    val selector = MappingFunction(7)
                    val providerCount = providers.size
                    scope.items(
                        count = providerCount,
                        key = IndexedKeyFunction(9, selector, providers),
                        contentType = ItemKeyFunction(2, providers),
                        itemContent = composableLambdaInstance(
                            802480018,
                            true,
                            ListItemContent(providers, uiState, sources, viewModel, 4),
                        ),
                    )
                }

                if (providers.isNotEmpty()) {
                    scope.item(content = IconHelper.providerSectionHeaderItem)
                    val selector = MappingFunction(8)
                    val providerCount = providers.size
                    scope.items(
                        count = providerCount,
                        key = IndexedKeyFunction(7, selector, providers),
                        contentType = ItemKeyFunction(0, providers),
                        itemContent = composableLambdaInstance(
                            802480018,
                            true,
                            SearchResultMapper(providers, uiState, viewModel, 0),
                        ),
                    )
                }
            }
            screenState.screenKind() == 6 -> {
                // These are bound references, so each call reaches this viewModel instance.
                val checkForAppUpdates = viewModel::checkForAppUpdates
                val installDownloadedUpdate = viewModel::installDownloadedUpdate
                val downloadLatestUpdate = viewModel::downloadLatestUpdate
                val setAutoCheckAppUpdates = viewModel::setAutoCheckAppUpdates
                val setAutoDownloadAppUpdates = viewModel::setAutoDownloadAppUpdates
                val refreshDownloadState = viewModel::refreshDownloadState
                // Title and subtitle rows come from shared IconHelper items, ahead of the update
                // controls.
                scope.item(content = IconHelper.updatesTitleItem)
                scope.item(content = IconHelper.updatesSubtitleItem)
                scope.item(
                    content = composableLambdaInstance(
                        -422643925,
                        true,
                        DownloadViewModelContent(
                            uiState,
                            refreshDownloadState,
                            setAutoCheckAppUpdates,
                            setAutoDownloadAppUpdates,
                            context,
                            checkForAppUpdates,
                            installDownloadedUpdate,
                            downloadLatestUpdate,
                            onOpenUri,
                            5,
                        ),
                    ),
                )
                // This is the same ProviderListContent type as in kind 0, built here from the
                // crash-report callbacks.
                scope.item(
                    content = composableLambdaInstance(
                        -1390604854,
                        true,
                        ProviderListContent(uiState, onViewCrashReport, onShareCrashReport, onDeleteCrashReport, 6),
                    ),
                )
                // The closing row of the updates section is given onOpenUri and the context.
                scope.item(content = composableLambdaInstance(1936401513, true, GuideContentLambda(21, onOpenUri, context)))
            }
        }
    }
}
