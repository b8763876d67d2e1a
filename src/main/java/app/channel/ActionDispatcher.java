/*
 * Packs four different UI actions into one Function0, and the mode chosen at construction decides
 * which one invoke runs. The untyped fields action and target are cast in each branch to what that
 * mode expects, so a caller must pair the mode with matching objects or invoke fails with a
 * ClassCastException. Every branch returns Unit.INSTANCE.
 */
package app.channel;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import com.evvonia.domain.model.Provider;

import java.util.Set;
import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActionDispatcher implements Function0 {
    public final int mode;
    public final Object target;
    public final boolean enabled;
    public final Object action;

    /**
     * General constructor with an explicit mode. Any value other than 0, 1 or 2 selects the
     * default text-submit branch.
     */
    public ActionDispatcher(boolean enabled, Object action, Object target, int mode) {
        this.mode = mode;
        this.enabled = enabled;
        this.action = action;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            // Mode 0 runs action when enabled and target otherwise, so both must be Function0.
            case 0:
                ((Function0) (this.enabled ? this.action : this.target)).invoke();
                return Unit.INSTANCE;
            // Mode 1 calls hide() on the handle first when it is present, then runs action only when
            // not enabled.
            case 1:
                SoftwareKeyboardController cancellableHandle = (SoftwareKeyboardController) this.target;
                if (cancellableHandle != null) {
                    cancellableHandle.hide();
                }
                if (!this.enabled) {
                    ((Function0) this.action).invoke();
                }
                return Unit.INSTANCE;
            case 2:
                // Example: if the set holds {3, 7} and the provider id is 5, enabling gives {3, 5,
                // 7} and disabling gives {3, 7}. SetsKt.plus and minus build a new set, so the
                // state gets a new value and is never mutated in place. Adding an id that is
                // already present leaves the contents unchanged.
                Provider provider = (Provider) this.action;
                MutableState mutableState = (MutableState) this.target;
                // Adds the provider id to the selected set when enabled, removes it otherwise
                mutableState.setValue(this.enabled ? SetsKt.plus((Set) mutableState.getValue(), Long.valueOf(provider.getId())) : SetsKt.minus((Set) mutableState.getValue(), Long.valueOf(provider.getId())));
                return Unit.INSTANCE;
            default:
                // The current text is read and handed to action before the state is reset to the
                // empty string. Swapping these steps would pass the cleared text instead. When not
                // enabled, nothing happens and the text is kept.
                if (this.enabled) {
                    MutableState mutableState2 = (MutableState) this.target;
                    Object value = mutableState2.getValue();
                    ((Function1) this.action).invoke((String) value);
                    mutableState2.setValue("");
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Fixes mode 1. A null handle is allowed, because invoke then skips the hide() call.
     */
    public ActionDispatcher(SoftwareKeyboardController cancellableHandle, boolean enabled, Function0 action) {
        this.mode = 1;
        this.target = cancellableHandle;
        this.enabled = enabled;
        this.action = action;
    }
}
