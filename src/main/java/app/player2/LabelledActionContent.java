/*
 * Forwards the stored label, click callback, enabled flag and variant to
 * DialogsKt.showActionButton on each call to h, with a mask derived from the stored changed value.
 */
package app.player2;

/** Renders the action button with the captured label, click handler and flags. */
public final class LabelledActionContent implements a8.e_2 {
    public final String label;
    public final a8.a_2 onClick;
    public final boolean enabled;
    public final int changed;
    public final int variant;

    public LabelledActionContent(String label, a8.a_2 onClick, boolean enabled, int changed, int variant) {
        this.label = label;
        this.onClick = onClick;
        this.enabled = enabled;
        this.changed = changed;
        this.variant = variant;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        d0.r_2 composer = (d0.r_2) obj;
        // The low bit is forced on before K: a stored changed of 0 becomes K(1), and 6 becomes
        // K(7).
        int updatedChanged = d0.s_2.K(changed | 1);
        boolean enabled = this.enabled;
        int variant = this.variant;
        DialogsKt.showActionButton(label, onClick, enabled, composer, updatedChanged, variant);
        return L7.A_2.a;
    }
}
