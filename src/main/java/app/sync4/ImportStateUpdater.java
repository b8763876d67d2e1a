/*
 * Performs two actions on the view model's uiState, chosen by index. Index 0 writes a copy of the
 * setup state carrying a new BackupImportPlan. Any other index checks the pending backup import.
 * If no section is selected, it stores an error message. Otherwise it stores an updated state and
 * then launches BackupImportSuspend with the URI and plan it read. Both paths retry the write
 * until it is accepted against the value they read.
 */
package app.sync4;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.recording.BackupImportPlan;

public final class ImportStateUpdater implements Function0 {
    public final int index;
    public final PlaylistViewModel state;

    public ImportStateUpdater(PlaylistViewModel state, int index) {
        this.index = index;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0: {
                PlaylistViewModel state = this.state;
                o8.i0_2 stateFlow;
                Object value;
                do {
                    // The loop repeats while stateFlow.h returns false, and each pass builds the
                    // copy from a fresh getValue().
                    stateFlow = state.uiState;
                } while (!stateFlow.h(value = stateFlow.getValue(), ProviderSetupState.copy$default((ProviderSetupState) value, false, false, null, false, null, null, null, null, null, 0, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, null, new BackupImportPlan(), null, false, null, null, false, false, -1, 4067)));
                return Unit.INSTANCE;
            }
            default: {
                PlaylistViewModel state = this.state;
                String pendingBackupUri = null;
                BackupImportPlan backupImportPlan = null;
                o8.i0_2 stateFlow;
                Object value;
                ProviderSetupState setupState;

                do {
                    // These are cleared at the start of each pass. Without that, a retry ending in
                    // the error or no-op branch could still launch with a URI and plan kept from
                    // an earlier failed pass.
                    pendingBackupUri = null;
                    backupImportPlan = null;
                    stateFlow = state.uiState;
                    value = stateFlow.getValue();
                    setupState = (ProviderSetupState) value;
                    // While an import is running, or when there is no pending URI, setupState
                    // stays the value read and is written back unchanged, and nothing is launched.
                    if (!setupState.isImportingBackup) {
                        String backupUri = setupState.pendingBackupUri;
                        if (backupUri != null) {
                            BackupImportPlan plan = setupState.backupImportPlan;
                            // An import needs at least one selected section.
                            if (!plan.includeProfiles && !plan.includeChannels && !plan.includeFavorites && !plan.includeRecordings && !plan.includeSeries && !plan.includeSettings) {
                                setupState = ProviderSetupState.copy$default(setupState, false, false, null, false, "Select at least one section to import", null, null, null, null, 0, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, null, null, null, false, null, null, false, false, -33, 4095);
                            } else {
                                // Example: a plan with only includeChannels set passes the check,
                                // so its URI and plan are kept for the launch below and the copy
                                // is built with a true flag argument.
                                pendingBackupUri = backupUri;
                                backupImportPlan = plan;
                                setupState = ProviderSetupState.copy$default(setupState, false, false, null, false, null, null, null, null, null, 0, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, true, null, null, null, null, false, null, null, false, false, -353, 4093);
                            }
                        }
                    }
                } while (!stateFlow.h(value, setupState));

                // The launch comes after the loop, so the coroutine starts at most once, using the
                // values from the pass whose write succeeded.
                if (pendingBackupUri != null && backupImportPlan != null) {
                    l8.A_2.y(androidx.lifecycle.W.h(state), null, null, new BackupImportSuspend(state, pendingBackupUri, backupImportPlan, null), 3);
                }

                return Unit.INSTANCE;
            }
        }
    }
}
