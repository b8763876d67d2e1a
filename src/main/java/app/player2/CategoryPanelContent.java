/*
 * Captures fifteen values for a category panel, and each call to h passes a RetentionContinuation
 * rebuilt from them to C.d_2.a with a modifier and alignment. h takes a composer and an integer
 * change mask, and these two decide whether content is built or V is called. Every field is final
 * and set only by the constructor, so repeated calls build the continuation from the same inputs.
 */
package app.player2;

import C.C0_2;

import com.evvonia.domain.model.Category;

/** Lays out the category panel content across the full available width. */
public final class CategoryPanelContent implements a8.e_2 {
    /**
     * onSelect is the only callback typed a8.c_2; the other eleven share a8.a_2, so passing two of
     * them in swapped order still compiles.
     */
    public final a8.c_2 onSelect;
    public final Category category;
    public final a8.a_2 onToggle;
    public final a8.a_2 onFocus;
    public final boolean highlighted;
    public final a8.a_2 onLongPress;
    public final a8.a_2 onEnter;
    public final a8.a_2 onExit;
    public final a8.a_2 onMove;
    public final a8.a_2 onAction;
    public final a8.a_2 onDismiss;
    public final a8.a_2 onRetry;
    public final a8.a_2 onOpen;
    public final a8.a_2 onClose;
    public final d0.Y focusState;

    public CategoryPanelContent(a8.c_2 onSelect, Category category, a8.a_2 onToggle, a8.a_2 onFocus,
            boolean highlighted, a8.a_2 onLongPress, a8.a_2 onEnter, a8.a_2 onExit, a8.a_2 onMove,
            a8.a_2 onAction, a8.a_2 onDismiss, a8.a_2 onRetry, a8.a_2 onOpen, a8.a_2 onClose,
            d0.Y focusState) {
        this.onSelect = onSelect;
        this.category = category;
        this.onToggle = onToggle;
        this.onFocus = onFocus;
        this.highlighted = highlighted;
        this.onLongPress = onLongPress;
        this.onEnter = onEnter;
        this.onExit = onExit;
        this.onMove = onMove;
        this.onAction = onAction;
        this.onDismiss = onDismiss;
        this.onRetry = onRetry;
        this.onOpen = onOpen;
        this.onClose = onClose;
        this.focusState = focusState;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        d0.r_2 composer = (d0.r_2) obj;
        int changed = (Integer) obj2;
        // The second argument is false only when the low two bits of changed equal 2: changed 2 or
        // 6 gives false, while 0, 1 or 3 gives true.
        if (composer.S(changed & 1, (changed & 3) != 2)) {
            r0.p_2 modifier = C0_2.e(r0.m_2.b, 1.0F);
            r0.h_2 alignment = r0.c_2.q;
            // The locals reach RetentionContinuation in the same order as this class's constructor
            // parameters; since eleven share one type, a swap here would compile and route a
            // callback to the wrong slot.
            Category category = this.category;
            d0.Y focusState = this.focusState;
            a8.c_2 onSelect = this.onSelect;
            a8.a_2 onToggle = this.onToggle;
            a8.a_2 onFocus = this.onFocus;
            boolean highlighted = this.highlighted;
            a8.a_2 onLongPress = this.onLongPress;
            a8.a_2 onEnter = this.onEnter;
            a8.a_2 onExit = this.onExit;
            a8.a_2 onMove = this.onMove;
            a8.a_2 onAction = this.onAction;
            a8.a_2 onDismiss = this.onDismiss;
            a8.a_2 onRetry = this.onRetry;
            a8.a_2 onOpen = this.onOpen;
            a8.a_2 onClose = this.onClose;
            C.d_2.a(modifier, alignment, l0.h_2.d(-1791988791,
                    new RetentionContinuation(onSelect, category, onToggle, onFocus, highlighted, onLongPress,
                            onEnter, onExit, onMove, onAction, onDismiss, onRetry, onOpen, onClose, focusState),
                    composer), composer, 3126, 4);
        } else {
            // V runs only when S returned false, so no continuation is created on this path.
            composer.V();
        }
        // Both branches return L7.A_2.a, so the result does not show which branch ran.
        return L7.A_2.a;
    }
}
