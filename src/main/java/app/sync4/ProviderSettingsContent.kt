/*
 * Renders the add/edit provider screen from state held by the caller, and picks a two-pane or
 * single-pane layout from the width the enclosing BoxWithConstraints reports. Each editable field
 * comes in as a MutableState. The form gets the current value plus a lambda that writes back into
 * the same state, so every keystroke updates the caller's state and triggers recomposition. Save,
 * pairing and sync-mode actions go to ProviderController, either through remembered action objects
 * that wrap the controller and the states or through direct method references. In the narrow
 * layout, when not editing, a back button is drawn over the form.
 */
package app.sync4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.evvonia.domain.model.StalkerAuthMode
import app.model.XtreamSyncMode
import app.playback2.StringResolver

/**
 * The constructor only stores references. The caller owns every MutableState, and this class reads
 * and writes their values without creating any state of its own. onBackClicked holds a lambda
 * inside a state, and each back callback below reads it at click time, so replacing the stored
 * lambda changes what back does without rebuilding this object. pairingState is used only by the
 * wide layout's ActionHandler.
 */
class ProviderSettingsContent(
    val onBackClicked: MutableState<() -> Unit>,
    val stateHolder: ProviderScreenConfig,
    val syncState: MutableState<ProviderSetupState>,
    val pairingState: MutableState<StalkerSetupState?>,
    val viewModel: ProviderController,
    val providerNameState: MutableState<String>,
    val providerUrlState: MutableState<String>,
    val usernameState: MutableState<String>,
    val passwordState: MutableState<String>,
    val macAddressState: MutableState<String>,
    val portalUrlState: MutableState<String>,
    val serialNumberState: MutableState<String>,
    val epgUrlState: MutableState<String>,
    val authModeState: MutableState<StalkerAuthMode>,
    val deviceIdState: MutableState<String>,
    val timezoneState: MutableState<String>,
    val languageState: MutableState<String>,
    val countryState: MutableState<String>,
    val notesState: MutableState<String>,
    val labelState: MutableState<String>,
    val categoryState: MutableState<String>,
    val onActionClicked: (Boolean) -> Unit,
    val epgSyncModeState: MutableState<XtreamSyncMode?>,
    val titleState: MutableState<String?>
) {
    /**
     * As an operator, an instance is called like a function with the BoxWithConstraintsScope the
     * caller is in. maxWidth from that scope is the only input to the layout choice.
     */
    @Composable
    operator fun invoke(boxScope: BoxWithConstraintsScope) {
        // Wide layouts show the provider panel beside the form, narrow ones stack the form alone.
        val isTablet = boxScope.maxWidth >= 700.dp
        // The 700.dp test is inclusive. For example, maxWidth 700.dp or 800.dp gives the two-pane
        // layout with 24.dp side padding, while 699.dp gives the single pane with 16.dp.
        val horizontalPadding = if (isTablet) 24.dp else 16.dp

        // A Box wraps both layouts so the optional back button at the end can be aligned to the
        // top-end corner above whichever layout was drawn.
        Box(
            modifier = Modifier.fillMaxSize().padding(horizontal = horizontalPadding, vertical = 16.dp)
        ) {
            if (isTablet) {
                Row(
                    modifier = Modifier.fillMaxSize(),
                    horizontalArrangement = Arrangement.spacedBy(14.dp)
                ) {
                    // The remember keys are the controller and the two state holders themselves,
                    // not their values. ActionHandler is rebuilt only if one of those objects is
                    // replaced, not when syncState's value changes.
                    val actionHandler = remember(syncState, pairingState, viewModel) {
                        ActionHandler(viewModel, syncState, pairingState)
                    }
                    // Reading syncState.value here subscribes this composition to it, so toggling
                    // edit mode recomposes the panel with a new flag and title.
                    val isEditing = syncState.value.isEditing
                    // The panel's title is one of two resolved strings, chosen by the same
                    // isEditing flag passed alongside it.
                    val stringO = if (syncState.value.isEditing) {
                        StringResolver.resolve(2131822368)
                    } else {
                        StringResolver.resolve(2131822412)
                    }
                    // The panel has a fixed width of 200.dp and fills the height. The form next to
                    // it takes the remaining width through weight(1f).
                    ProviderTypePanel(
                        stateHolder,
                        actionHandler,
                        isEditing,
                        stringO,
                        { onBackClicked.value() },
                        Modifier.width(200.dp).fillMaxHeight()
                    )

                    // Each field is passed as a value followed by a setter lambda that assigns
                    // straight back into its MutableState. The form therefore holds no copy, and
                    // the shown value is always the state's current value. The action callback
                    // always passes false.
                    ProviderForm(
                        stateHolder,
                        syncState.value,
                        epgSyncModeState.value,
                        providerNameState.value, { providerNameState.value = it },
                        providerUrlState.value, { providerUrlState.value = it },
                        usernameState.value, { usernameState.value = it },
                        passwordState.value, { passwordState.value = it },
                        macAddressState.value, { macAddressState.value = it },
                        portalUrlState.value, { portalUrlState.value = it },
                        serialNumberState.value, { serialNumberState.value = it },
                        epgUrlState.value, { epgUrlState.value = it },
                        authModeState.value, { authModeState.value = it },
                        deviceIdState.value, { deviceIdState.value = it },
                        timezoneState.value, { timezoneState.value = it },
                        languageState.value, { languageState.value = it },
                        countryState.value, { countryState.value = it },
                        notesState.value, { notesState.value = it },
                        labelState.value, { labelState.value = it },
                        categoryState.value, { categoryState.value = it },
                        titleState.value,
                        { onActionClicked(false) },
                        remember(viewModel, providerUrlState, usernameState, passwordState, providerNameState, portalUrlState, serialNumberState) {
                            // As with ActionHandler, the keys are state objects rather than their
                            // contents, so typing into these fields keeps the same
                            // ProviderSaveAction instance across recompositions.
                            ProviderSaveAction(viewModel, providerUrlState, usernameState, passwordState, providerNameState, portalUrlState, serialNumberState, 0)
                        },
                        remember(
                            viewModel, providerUrlState, epgUrlState, authModeState, usernameState, passwordState, providerNameState,
                            deviceIdState, timezoneState, languageState, countryState, notesState, labelState, categoryState
                        ) {
                            // StalkerSaveAction is keyed on fourteen objects, the controller plus
                            // thirteen field states, and is rebuilt only if one of those
                            // references changes.
                            StalkerSaveAction(
                                viewModel, providerUrlState, epgUrlState, authModeState, usernameState, passwordState, providerNameState,
                                deviceIdState, timezoneState, languageState, countryState, notesState, labelState, categoryState, 0
                            )
                        },
                        remember(viewModel, macAddressState, providerNameState, portalUrlState, serialNumberState) {
                            // BasicSaveAction takes the MAC address, name, portal URL and serial
                            // number states together with the controller.
                            BasicSaveAction(viewModel, macAddressState, providerNameState, portalUrlState, serialNumberState, 0)
                        },
                        viewModel::startPhonePairing,
                        viewModel::stopPhonePairing,
                        remember(viewModel, syncState) {
                            // SetupStateAction gets both the controller and syncState, and is
                            // rebuilt only when either object is replaced.
                            SetupStateAction(viewModel, syncState, 0)
                        },
                        viewModel::updateEpgSyncMode,
                        viewModel::updateXtreamLiveSyncMode,
                        Modifier.weight(1f).fillMaxHeight()
                    )
                }
            } else {
                // The single-pane branch has no ProviderTypePanel and builds no ActionHandler, so
                // pairingState plays no part here.
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // The arguments match the wide branch except for the form modifier,
                    // fillMaxWidth instead of fillMaxHeight, and the trailing constructor argument
                    // of each action object.
                    ProviderForm(
                        stateHolder,
                        syncState.value,
                        epgSyncModeState.value,
                        providerNameState.value, { providerNameState.value = it },
                        providerUrlState.value, { providerUrlState.value = it },
                        usernameState.value, { usernameState.value = it },
                        passwordState.value, { passwordState.value = it },
                        macAddressState.value, { macAddressState.value = it },
                        portalUrlState.value, { portalUrlState.value = it },
                        serialNumberState.value, { serialNumberState.value = it },
                        epgUrlState.value, { epgUrlState.value = it },
                        authModeState.value, { authModeState.value = it },
                        deviceIdState.value, { deviceIdState.value = it },
                        timezoneState.value, { timezoneState.value = it },
                        languageState.value, { languageState.value = it },
                        countryState.value, { countryState.value = it },
                        notesState.value, { notesState.value = it },
                        labelState.value, { labelState.value = it },
                        categoryState.value, { categoryState.value = it },
                        titleState.value,
                        { onActionClicked(false) },
                        remember(viewModel, providerUrlState, usernameState, passwordState, providerNameState, portalUrlState, serialNumberState) {
                            // Each of the four remembered actions in this branch passes 1 as its
                            // last argument, where the wide branch passes 0. The other arguments
                            // and remember keys are identical.
                            ProviderSaveAction(viewModel, providerUrlState, usernameState, passwordState, providerNameState, portalUrlState, serialNumberState, 1)
                        },
                        remember(
                            viewModel, providerUrlState, epgUrlState, authModeState, usernameState, passwordState, providerNameState,
                            deviceIdState, timezoneState, languageState, countryState, notesState, labelState, categoryState
                        ) {
                            StalkerSaveAction(
                                viewModel, providerUrlState, epgUrlState, authModeState, usernameState, passwordState, providerNameState,
                                deviceIdState, timezoneState, languageState, countryState, notesState, labelState, categoryState, 1
                            )
                        },
                        remember(viewModel, macAddressState, providerNameState, portalUrlState, serialNumberState) {
                            BasicSaveAction(viewModel, macAddressState, providerNameState, portalUrlState, serialNumberState, 1)
                        },
                        viewModel::startPhonePairing,
                        viewModel::stopPhonePairing,
                        remember(viewModel, syncState) {
                            SetupStateAction(viewModel, syncState, 1)
                        },
                        viewModel::updateEpgSyncMode,
                        viewModel::updateXtreamLiveSyncMode,
                        Modifier.weight(1f).fillMaxWidth()
                    )
                }
            }

            // Only the narrow layout outside edit mode gets this overlay button. The wide layout
            // routes back through the panel's callback instead. Both paths invoke onBackClicked's
            // current lambda.
            if (!syncState.value.isEditing && !isTablet) {
                // The button is placed in the Box's top-end corner with small top and end padding.
                // zIndex(1f) keeps it drawn above the form that occupies the same area.
                ProviderActionButton(
                    StringResolver.resolve(2131822193),
                    { onBackClicked.value() },
                    modifier = Modifier.align(Alignment.TopEnd).padding(top = 10.dp, end = 6.dp).zIndex(1f)
                )
            }
        }
    }
}
