/*
 * Applies incoming values to the DownloadViewModel held in AppDependencies.stateFlow by replacing
 * it with a copy. Mode 0 stores a RecordingUpdate, and any other mode stores an EpgRange together
 * with its start and end. Each update reads the current value, builds the copy from it and repeats
 * until h returns true, rebuilding the copy from a fresh read on each pass.
 */
package app.sync5;

import app.recording.EpgRange;
import app.recording.RecordingUpdate;
import app.state.AppDependencies;

public final class StateUpdateAction implements o8.i {
    public final int mode;
    public final AppDependencies stateHolder;

    public StateUpdateAction(AppDependencies appDependencies, int i) {
        this.mode = i;
        this.stateHolder = appDependencies;
    }

    @Override
    public final Object o(Object obj, P7.c_2 continuation) {
        Object value;
        DownloadViewModel state;
        switch (this.mode) {
            case 0:
                RecordingUpdate recordingUpdate = (RecordingUpdate) obj;
                o8.i0_2 mutableStateFlow = (o8.i0_2) this.stateHolder.stateFlow;
                do {
                    value = mutableStateFlow.getValue();
                    // This copy call differs from the other branch's only at the RecordingUpdate
                    // position, at the three positions used there for epgRange, startMs and endMs,
                    // and in the second trailing int. Every other argument is written as null,
                    // false or zero, so a change to copy's signature must keep every position
                    // aligned in both calls.
                    state = (DownloadViewModel) value;
                } while (!mutableStateFlow.h(value, DownloadViewModel.copy(state, null, null, null, null, null, false, null, null, null, null, null, null, null, null, null, null, 0, false, null, null, null, null, false, false, null, null, null, false, null, null, 0.0f, null, false, 0, false, false, 0, 0, 0, 0, 0.0f, 0, 0, null, null, false, 0, 0, 0, null, false, false, null, null, null, recordingUpdate, null, null, null, null, false, null, null, null, false, 0, 0, false, false, false, null, false, false, false, null, null, null, null, null, null, null, null, false, 0L, null, false, false, false, null, null, null, null, null, null, null, null, false, false, false, null, null, null, -1, -16777217, -1, 127)));
                return L7.A_2.a;
            default:
                EpgRange epgRange = (EpgRange) obj;
                o8.i0_2 mutableStateFlow2 = (o8.i0_2) this.stateHolder.stateFlow;
                Long startMs;
                Long endMs;
                do {
                    value = mutableStateFlow2.getValue();
                    state = (DownloadViewModel) value;
                    // Missing ends fall back to the state's own fallbackStart and fallbackEnd,
                    // read inside the loop so that a retry uses the latest state. For example,
                    // startMs null, endMs 5000 and fallbackStart 1000 give 1000 and 5000.
                    startMs = epgRange.startMs;
                    if (startMs == null) {
                        startMs = state.fallbackStart;
                    }
                    endMs = epgRange.endMs;
                    if (endMs == null) {
                        endMs = state.fallbackEnd;
                    }
                } while (!mutableStateFlow2.h(value, DownloadViewModel.copy(state, null, null, null, null, null, false, null, null, null, null, null, null, null, null, null, null, 0, false, null, null, null, null, false, false, null, null, null, false, null, null, 0.0f, null, false, 0, false, false, 0, 0, 0, 0, 0.0f, 0, 0, null, null, false, 0, 0, 0, null, false, false, null, null, null, null, epgRange, startMs, endMs, null, false, null, null, null, false, 0, 0, false, false, false, null, false, false, false, null, null, null, null, null, null, null, null, false, 0L, null, false, false, false, null, null, null, null, null, null, null, null, false, false, false, null, null, null, -1, -234881025, -1, 127)));
                return L7.A_2.a;
        }
    }
}
