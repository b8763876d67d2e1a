/*
 * A single no-argument callback type for many fixed writes to one state holder, chosen by kind at
 * construction. Most kinds write true or false. Kinds 7 and 26 write PendingTuneRequest.TEXT,
 * kinds 8 and 27 write PendingTuneRequest.AUDIO, and kind 15 writes null. Kinds 12, 14, 24 and 25
 * go through PlayerScreenKt helpers instead of setValue. Every kind returns Unit.
 */
package app.livetv;

public final class StateSetter implements a8.Function0 {
    public final int kind;
    public final d0.MutableState state;

    public StateSetter(d0.MutableState mutableState, int kind) {
        this.kind = kind;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        // The kind decides both the value and its type, so the state must accept that type. For
        // example, kind 7 needs a state that can hold a PendingTuneRequest, while kind 0 writes a
        // Boolean.
        switch (this.kind) {
            case 0:
                this.state.setValue(Boolean.TRUE);
                return L7.Unit.INSTANCE;
            case 1:
                this.state.setValue(Boolean.FALSE);
                return L7.Unit.INSTANCE;
            case 2:
                this.state.setValue(Boolean.TRUE);
                return L7.Unit.INSTANCE;
            case 3:
                // A primitive false autoboxes to the same Boolean.FALSE that kind 1 writes.
                this.state.setValue(false);
                return L7.Unit.INSTANCE;
            case 4:
                this.state.setValue(Boolean.TRUE);
                return L7.Unit.INSTANCE;
            case 5:
                this.state.setValue(Boolean.TRUE);
                return L7.Unit.INSTANCE;
            case 6:
                this.state.setValue(Boolean.TRUE);
                return L7.Unit.INSTANCE;
            case 7: {
                app.playback.PendingTuneRequest request = app.playback.PendingTuneRequest.TEXT;
                d0.MutableState mutableState = this.state;
                mutableState.setValue(request);
                return L7.Unit.INSTANCE;
            }
            case 8: {
                app.playback.PendingTuneRequest request = app.playback.PendingTuneRequest.AUDIO;
                d0.MutableState mutableState = this.state;
                mutableState.setValue(request);
                return L7.Unit.INSTANCE;
            }
            case 9:
                this.state.setValue(Boolean.TRUE);
                return L7.Unit.INSTANCE;
            case 10:
                this.state.setValue(Boolean.TRUE);
                return L7.Unit.INSTANCE;
            case 11:
                this.state.setValue(Boolean.TRUE);
                return L7.Unit.INSTANCE;
            case 12:
                // The state and true go to writeIsLive rather than to setValue, so that helper
                // decides what the state receives.
                app.player.PlayerScreenKt.writeIsLive(this.state, true);
                return L7.Unit.INSTANCE;
            case 13:
                this.state.setValue(Boolean.TRUE);
                return L7.Unit.INSTANCE;
            case 14:
                // Kinds 14 and 25 both pass true to writeIsError, while kind 24 passes false.
                app.player.PlayerScreenKt.writeIsError(this.state, true);
                return L7.Unit.INSTANCE;
            case 15:
                // Kind 15 clears the state to null, so code reading this state must accept null.
                this.state.setValue(null);
                return L7.Unit.INSTANCE;
            case 16:
                this.state.setValue(Boolean.FALSE);
                return L7.Unit.INSTANCE;
            case 17:
                this.state.setValue(Boolean.FALSE);
                return L7.Unit.INSTANCE;
            case 18:
                this.state.setValue(Boolean.FALSE);
                return L7.Unit.INSTANCE;
            case 19:
                this.state.setValue(Boolean.FALSE);
                return L7.Unit.INSTANCE;
            case 20:
                this.state.setValue(Boolean.FALSE);
                return L7.Unit.INSTANCE;
            case 21:
                this.state.setValue(Boolean.FALSE);
                return L7.Unit.INSTANCE;
            case 22:
                this.state.setValue(Boolean.FALSE);
                return L7.Unit.INSTANCE;
            case 23:
                this.state.setValue(Boolean.FALSE);
                return L7.Unit.INSTANCE;
            case 24:
                app.player.PlayerScreenKt.writeIsError(this.state, false);
                return L7.Unit.INSTANCE;
            case 25:
                app.player.PlayerScreenKt.writeIsError(this.state, true);
                return L7.Unit.INSTANCE;
            case 26: {
                app.playback.PendingTuneRequest request = app.playback.PendingTuneRequest.TEXT;
                d0.MutableState mutableState = this.state;
                mutableState.setValue(request);
                return L7.Unit.INSTANCE;
            }
            case 27: {
                app.playback.PendingTuneRequest request = app.playback.PendingTuneRequest.AUDIO;
                d0.MutableState mutableState = this.state;
                mutableState.setValue(request);
                return L7.Unit.INSTANCE;
            }
            case 28:
                this.state.setValue(Boolean.TRUE);
                return L7.Unit.INSTANCE;
            // Any kind not listed, including negative values and values above 28, lands here and
            // writes true, so no kind throws.
            default:
                this.state.setValue(Boolean.TRUE);
                return L7.Unit.INSTANCE;
        }
    }
}
