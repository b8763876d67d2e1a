/*
 * Captures the arguments of one CrashInfo.renderFlag call so that h(composer, int) can make it
 * later. The int argument is unboxed but not used. The stored changed flags are OR-ed with 1 and
 * passed through d0.s_2.K before the call, and $$default is passed unchanged.
 */
package app.playback.ui;

public final class FlagContent implements a8.e_2 {
    public final String $text;
    public final boolean $enabled;
    public final a8.a_2 $focusable;
    public final boolean $selected;
    public final r0.p_2 $modifier;
    public final int $$changed;
    public final int $$default;

    public FlagContent(String text, boolean isFocused, a8.a_2 focusable, boolean selected, r0.p_2 modifier, int changedFlags, int defaultFlags) {
        this.$text = text;
        this.$enabled = isFocused;
        this.$focusable = focusable;
        this.$selected = selected;
        this.$modifier = modifier;
        this.$$changed = changedFlags;
        this.$$default = defaultFlags;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        d0.r_2 composer = (d0.r_2) obj;
        ((Number) obj2).intValue();
        // OR-ing with 1 sets bit 0 on every invocation whatever was stored, for example stored
        // flags 6 become 7 before K.
        int updateChangedFlags = d0.s_2.K(this.$$changed | 1);
        r0.p_2 modifier = this.$modifier;
        int i = this.$$default;
        CrashInfo.renderFlag(this.$text, this.$enabled, this.$focusable, this.$selected, modifier, composer, updateChangedFlags, i);
        return L7.A_2.a;
    }
}
