/*
 * Closes a dialog by writing four shared d0.Y holders, with caseIndex choosing how. Cases 0 and 1
 * both hide the dialog and set the pending movie, sync mode and force flag to null. Any other
 * index hides the dialog but keeps the pending movie, picks a SyncMode from it and sets the force
 * flag to true.
 */
package app.browse;

import app.sync.PendingMovie;
import app.sync.SyncMode;

public final class DialogResetAction implements a8.a_2 {
    public final int caseIndex;
    public final d0.Y dialogVisible;
    public final d0.Y pendingMovie;
    public final d0.Y syncMode;
    public final d0.Y forceSync;

    public DialogResetAction(d0.Y mutableState, d0.Y mutableState2, d0.Y mutableState3, d0.Y mutableState4, int i) {
        this.caseIndex = i;
        this.dialogVisible = mutableState;
        this.pendingMovie = mutableState2;
        this.syncMode = mutableState3;
        this.forceSync = mutableState4;
    }

    @Override
    public final Object b() {
        switch (this.caseIndex) {
            case 0:
                this.dialogVisible.setValue(Boolean.FALSE);
                this.pendingMovie.setValue(null);
                this.syncMode.setValue(null);
                this.forceSync.setValue(null);
                return L7.A_2.a;
            case 1:
                this.dialogVisible.setValue(Boolean.FALSE);
                this.pendingMovie.setValue(null);
                this.syncMode.setValue(null);
                this.forceSync.setValue(null);
                return L7.A_2.a;
            default:
                // pendingMovie must hold a PendingMovie, or the existingFile read fails. It is read
                // but left in place.
                this.dialogVisible.setValue(Boolean.FALSE);
                // Example: a pending movie with existingFile true gives VERIFY_EXISTING, and any
                // other gives SET_NEW. syncMode is written before forceSync becomes true.
                SyncMode syncMode = ((PendingMovie) this.pendingMovie.getValue()).existingFile ? SyncMode.VERIFY_EXISTING : SyncMode.SET_NEW;
                this.syncMode.setValue(syncMode);
                this.forceSync.setValue(Boolean.TRUE);
                return L7.A_2.a;
        }
    }
}
