package app.sync4;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.sync5.CategoryFilter;
import com.evvonia.domain.model.ProviderEpgSourceAssignment;

/**
 * Adapts one of two composables to a two-argument callback. The constructor used fixes variant,
 * and variant decides what payload holds.
 */
public final class ProviderSyncInvoker implements Function2 {
    // 0 shows the sync warning dialog, 1 the EPG source entry
    public final int variant;
    public final Object payload;
    public final boolean enabled;
    public final boolean checked;
    public final Function0 onConfirm;
    public final Function0 onDismiss;
    public final Function0 onChange;

    public ProviderSyncInvoker(ProviderEpgSourceAssignment source, boolean enabled, boolean checked, Function0 onConfirm,
            Function0 onDismiss, Function0 onChange, int flags) {
        this.variant = 1;
        // In variant 1 the payload is the EPG source assignment, which invoke casts back when it
        // renders the entry.
        this.payload = source;
        this.enabled = enabled;
        this.checked = checked;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.onChange = onChange;
    }

    public ProviderSyncInvoker(boolean enabled, boolean checked, Function0 onConfirm, Function0 onDismiss, Function0 onChange,
            Function0 onCancel, int flags) {
        this.variant = 0;
        this.enabled = enabled;
        this.checked = checked;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.onChange = onChange;
        // In variant 0 the payload carries the cancel callback, which invoke casts back to Function0.
        // Constructors and switch must agree on these types.
        this.payload = onCancel;
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        switch (this.variant) {
            case 0:
                d0.r_2 composer = (d0.r_2) obj;
                ((Integer) obj1).getClass();
                int changed = d0.s_2.K(1);
                Function0 onCancel = (Function0) this.payload;
                ProviderScreens.SyncWarningDialog(this.enabled, this.checked, this.onConfirm, this.onDismiss, this.onChange, onCancel, composer, changed);
                return Unit.INSTANCE;
            default:
                d0.r_2 composer2 = (d0.r_2) obj;
                ((Integer) obj1).getClass();
                int changed2 = d0.s_2.K(1);
                CategoryFilter.applyEpgSource((ProviderEpgSourceAssignment) this.payload, this.enabled, this.checked, this.onConfirm, this.onDismiss, this.onChange, composer2, changed2);
                return Unit.INSTANCE;
        }
    }
}
