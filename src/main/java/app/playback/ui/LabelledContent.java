/*
 * Captures the eight arguments of one CrashInfo.renderLabelled call so that h(composer, int) can
 * make it later with the composer it is given. The int argument is unboxed but not used. The
 * stored changed flags get bit 0 set before d0.s_2.K, and $$default is passed as is.
 */
package app.playback.ui;

public final class LabelledContent implements a8.e_2 {
    public final String $label;
    public final String $subtitle;
    public final r0.p_2 $modifier;
    public final d4.o_2 $scaledCorners;
    public final a8.a_2 $hint;
    public final a8.a_2 $icon;
    public final int $$changed;
    public final int $$default;

    public LabelledContent(String label, String subtitle, r0.p_2 modifier, d4.o_2 scaledCorners, a8.a_2 hint, a8.a_2 icon, int changedFlags, int defaultFlags) {
        this.$label = label;
        this.$subtitle = subtitle;
        this.$modifier = modifier;
        this.$scaledCorners = scaledCorners;
        this.$hint = hint;
        this.$icon = icon;
        this.$$changed = changedFlags;
        this.$$default = defaultFlags;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        d0.r_2 composer = (d0.r_2) obj;
        ((Number) obj2).intValue();
        // Stored changed flags 0 become 1 and 4 become 5; a value that already has bit 0 set, such
        // as 3, stays 3.
        int updateChangedFlags = d0.s_2.K(this.$$changed | 1);
        a8.a_2 icon = this.$icon;
        int i = this.$$default;
        CrashInfo.renderLabelled(this.$label, this.$subtitle, this.$modifier, this.$scaledCorners, this.$hint, icon, composer, updateChangedFlags, i);
        return L7.A_2.a;
    }
}
