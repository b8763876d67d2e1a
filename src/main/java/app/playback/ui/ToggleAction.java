/*
 * On b(), passes $onPause, $onResume and $paused$delegate to CrashInfo.runToggle together with a
 * flag that is true only when $amlogic is true and the ui state's canSeekToLive is true. Both
 * switch cases are the same, so any $variant gives this behaviour.
 */
package app.playback.ui;

import app.playback2.PlayerTimeshiftUiState;

public final class ToggleAction implements a8.a_2 {
    public final int $variant;
    public final boolean $amlogic;
    public final PlayerTimeshiftUiState $uiState;
    public final a8.a_2 $onResume;
    public final a8.a_2 $onPause;
    public final d0.Y $paused$delegate;

    /**
     * function0 becomes $onResume and function02 becomes $onPause, yet runToggle receives $onPause
     * as its first argument and $onResume as its second.
     */
    public ToggleAction(boolean z, PlayerTimeshiftUiState playerTimeshiftUiState, a8.a_2 function0, a8.a_2 function02, d0.Y mutableState, int variant) {
        this.$variant = variant;
        this.$amlogic = z;
        this.$uiState = playerTimeshiftUiState;
        this.$onResume = function0;
        this.$onPause = function02;
        this.$paused$delegate = mutableState;
    }

    @Override
    public final Object b() {
        switch (this.$variant) {
            case 0: {
                // With $amlogic false, canSeekToLive is not read at all, because &&
                // short-circuits.
                boolean canSeek = this.$amlogic && this.$uiState.canSeekToLive;
                CrashInfo.runToggle(this.$onPause, this.$onResume, this.$paused$delegate, canSeek);
                return L7.A_2.a;
            }
            default: {
                boolean canSeek = this.$amlogic && this.$uiState.canSeekToLive;
                CrashInfo.runToggle(this.$onPause, this.$onResume, this.$paused$delegate, canSeek);
                return L7.A_2.a;
            }
        }
    }
}
