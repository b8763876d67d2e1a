package app.channel;

import S0.P0_2;
import S0.r0_2;

import com.evvonia.domain.model.Provider;

import java.util.Set;

/**
 * Runs one of four actions picked by mode. Each case casts action and target to its own types, so
 * the constructor arguments must suit the mode given.
 */
public final class ActionDispatcher implements a8.a_2 {
    public final int mode;
    public final Object target;
    public final boolean enabled;
    public final Object action;

    public ActionDispatcher(boolean enabled, Object action, Object target, int mode) {
        this.mode = mode;
        this.enabled = enabled;
        this.action = action;
        this.target = target;
    }

    @Override
    public final Object b() {
        switch (this.mode) {
            // Mode 0 runs action when enabled and target otherwise, so both must be a8.a_2.
            case 0:
                ((a8.a_2) (this.enabled ? this.action : this.target)).b();
                return L7.A_2.a;
            // Mode 1 calls a() on the handle first when it is present, then runs action only when
            // not enabled.
            case 1:
                P0_2 cancellableHandle = (P0_2) this.target;
                if (cancellableHandle != null) {
                    ((r0_2) cancellableHandle).a();
                }
                if (!this.enabled) {
                    ((a8.a_2) this.action).b();
                }
                return L7.A_2.a;
            case 2:
                Provider provider = (Provider) this.action;
                d0.Y mutableState = (d0.Y) this.target;
                // Adds the provider id to the selected set when enabled, removes it otherwise
                mutableState.setValue(this.enabled ? M7.I_2.T((Set) mutableState.getValue(), Long.valueOf(provider.getId())) : M7.I_2.V((Set) mutableState.getValue(), Long.valueOf(provider.getId())));
                return L7.A_2.a;
            // Any mode above 2 does nothing unless enabled. When enabled, it passes the text held
            // in target to action and only then clears it to "".
            default:
                if (this.enabled) {
                    d0.Y mutableState2 = (d0.Y) this.target;
                    Object value = mutableState2.getValue();
                    ((a8.c_2) this.action).invoke((String) value);
                    mutableState2.setValue("");
                }
                return L7.A_2.a;
        }
    }

    /**
     * Fixes mode 1, so action here is the step run when not enabled.
     */
    public ActionDispatcher(P0_2 cancellableHandle, boolean enabled, a8.a_2 action) {
        this.mode = 1;
        this.target = cancellableHandle;
        this.enabled = enabled;
        this.action = action;
    }
}
