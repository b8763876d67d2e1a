/*
 * Creates one mutable state flow from M7.w_2.m and derives two flows from it with o8.p_2.w, both
 * using the same l8.A_2.b result; the flow built on FlowDispatcher kind 0 is exposed as state.
 */
package app.sync2;

import com.evvonia.domain.model.SyncState;

import app.room.support.StateFlowMapper;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

public final class SyncCoordinator {
    public final StateFlow state;
    public final MutableStateFlow mutableState;

    public SyncCoordinator() {
        q8.d_2 scope = l8.A_2.b(l8.L_2.a);
        M7.w_2 initial = M7.w_2.m;
        MutableStateFlow mut = o8.p_2.c(initial);
        this.mutableState = mut;
        this.state = o8.p_2.w(new FlowDispatcher(mut, 0), scope, o8.Z_2.a, initial);
        o8.p_2.w(new StateFlowMapper(2, mut, this), scope, o8.Z_2.a, SyncState.Idle.INSTANCE);
    }
}
