/*
 * Carries the two SyncSnapshot values and the resume result across suspensions, and on resume
 * calls loadSyncSnapshots again with itself.
 */
package app.dashboard;

import app.model.SyncSnapshot;
import R7.ContinuationImpl;

/* Continuation state of DashboardViewModel.loadSyncSnapshots. */
public final class ResumeState extends ContinuationImpl {
    public SyncSnapshot firstSnapshot;
    public SyncSnapshot secondSnapshot;
    public Object result;
    public int labelBits;
    public final DashboardViewModel owner;

    public ResumeState(DashboardViewModel dashboardViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = dashboardViewModel;
    }

    @Override // R7.ContinuationImpl
    public final Object w(Object obj) {
        this.result = obj;
        // Setting the top bit before re-entry lets loadSyncSnapshots treat this call as a resume
        // of this state.
        this.labelBits |= Integer.MIN_VALUE;
        return DashboardViewModel.loadSyncSnapshots(this.owner, this);
    }
}
