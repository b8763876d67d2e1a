package app.sync4;

import app.sync5.CategoryFilter;
import com.evvonia.domain.model.ProviderEpgSourceAssignment;

/**
 * Adapts one of two composables to a two-argument callback. The constructor used fixes variant,
 * and variant decides what payload holds.
 */
public final class ProviderSyncInvoker implements a8.e_2 {
    // 0 shows the sync warning dialog, 1 the EPG source entry
    public final int variant;
    public final Object payload;
    public final boolean enabled;
    public final boolean checked;
    public final a8.a_2 onConfirm;
    public final a8.a_2 onDismiss;
    public final a8.a_2 onChange;

    public ProviderSyncInvoker(ProviderEpgSourceAssignment source, boolean enabled, boolean checked, a8.a_2 onConfirm,
            a8.a_2 onDismiss, a8.a_2 onChange, int flags) {
        this.variant = 1;
        // In variant 1 the payload is the EPG source assignment, which h casts back when it
        // renders the entry.
        this.payload = source;
        this.enabled = enabled;
        this.checked = checked;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.onChange = onChange;
    }

    public ProviderSyncInvoker(boolean enabled, boolean checked, a8.a_2 onConfirm, a8.a_2 onDismiss, a8.a_2 onChange,
            a8.a_2 onCancel, int flags) {
        this.variant = 0;
        this.enabled = enabled;
        this.checked = checked;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.onChange = onChange;
        // In variant 0 the payload carries the cancel callback, which h casts back to a8.a_2.
        // Constructors and switch must agree on these types.
        this.payload = onCancel;
    }

    @Override
    public final Object h(Object obj, Object obj1) {
        switch (this.variant) {
            case 0:
                d0.r_2 composer = (d0.r_2) obj;
                ((Integer) obj1).getClass();
                int changed = d0.s_2.K(1);
                a8.a_2 onCancel = (a8.a_2) this.payload;
                ProviderScreens.SyncWarningDialog(this.enabled, this.checked, this.onConfirm, this.onDismiss, this.onChange, onCancel, composer, changed);
                return L7.A_2.a;
            default:
                d0.r_2 composer2 = (d0.r_2) obj;
                ((Integer) obj1).getClass();
                int changed2 = d0.s_2.K(1);
                CategoryFilter.applyEpgSource((ProviderEpgSourceAssignment) this.payload, this.enabled, this.checked, this.onConfirm, this.onDismiss, this.onChange, composer2, changed2);
                return L7.A_2.a;
        }
    }
}
