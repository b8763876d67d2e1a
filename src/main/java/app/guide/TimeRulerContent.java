/*
 * Draws one entry of a list of time ids. It reads the id at the given index and compares it with
 * selectedId. It builds container colors, a shape with the same corner in all five slots, and a
 * border. It then passes these to Q5.m_2.f together with a remembered SelectTimeAction and a
 * TimeLabelContent for the id and timeFormat.
 */
package app.guide;

import app.theme.TextStyles;
import java.text.SimpleDateFormat;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

public final class TimeRulerContent implements Function4 {
    public final List ids;
    public final long selectedId;
    public final a8.c_2 onSelect;
    public final SimpleDateFormat timeFormat;

    public TimeRulerContent(List ids, long selectedId, a8.c_2 onSelect, SimpleDateFormat timeFormat) {
        this.ids = ids;
        this.selectedId = selectedId;
        this.onSelect = onSelect;
        this.timeFormat = timeFormat;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        E.c_2 itemScope = (E.c_2) p1;
        int index = ((Number) p2).intValue();
        d0.r_2 composer = (d0.r_2) p3;
        int changed = ((Number) p4).intValue();
        // If the bits masked by 6 in the incoming flags are clear, bit 4 or 2 is set from
        // f(itemScope); if those masked by 48 are clear, bit 32 or 16 is set from d(index).
        // Example: changed 0, f true, d false gives dirty 4 | 16 = 20.
        int dirty = (changed & 6) == 0 ? (composer.f(itemScope) ? 4 : 2) | changed : changed;
        if ((changed & 48) == 0) {
            dirty |= composer.d(index) ? 32 : 16;
        }
        // The second argument is false only when dirty has bits 2, 16 and 128 set; for dirty 146
        // it is false, while 20 & 147 = 16 makes it true.
        if (composer.S(dirty & 1, (dirty & 147) != 146)) {
            // An index outside the list throws IndexOutOfBoundsException from List.get.
            long id = ((Number) this.ids.get(index)).longValue();
            composer.b0(-1073909378);
            // Selection changes both the container and content color arguments; the focused colors
            // are the same for every entry.
            boolean isSelected = id == this.selectedId;
            long containerColor = isSelected ? y0.q_2.b(0.18F, TextStyles.accent) : TextStyles.surface;
            long focusedContainerColor = TextStyles.focusedSurface;
            d4.o_2 colors = d4.p_2.b(containerColor, isSelected ? TextStyles.accent : TextStyles.onSurface, focusedContainerColor, TextStyles.onSurface, 0L, 0L, composer, 0, 240);
            float cornerPercent = 999;
            J.e_2 corner = J.f_2.a(cornerPercent);
            d4.s_2 shape = new d4.s_2(corner, corner, corner, corner, corner);
            d4.n_2 border = d4.p_2.a(null, new d4.c_2(w.v_2.a(2, TextStyles.outline), J.f_2.a(cornerPercent), 2), null, composer, 29);
            a8.c_2 onSelect = this.onSelect;
            boolean changedSelect = composer.f(onSelect) | composer.e(id);
            Object selectAction = composer.P();
            // A new SelectTimeAction is stored when f(onSelect) or e(id) returns true or the slot
            // still holds d0.m_2.a; otherwise the stored one is reused.
            if (changedSelect || selectAction == d0.m_2.a) {
                selectAction = new SelectTimeAction(id, onSelect);
                composer.m0(selectAction);
            }
            Q5.m_2.f((Function0) selectAction, null, false, shape, colors, border, null, null, null,
                    l0.h_2.d(886797604, new TimeLabelContent(id, this.timeFormat), composer), composer, 0, 966);
            composer.p(false);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }
}
