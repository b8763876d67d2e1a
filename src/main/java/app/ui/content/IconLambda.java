/*
 * Holds an IconRenderer and an Icon for a two-argument callback whose h casts its first argument
 * to d0.r_2 and calls drawIcon with s_2.K(49); the second argument is ignored.
 */
package app.ui.content;

import L7.A_2;

import android.graphics.drawable.Icon;

import d0.s_2;

public final class IconLambda implements a8.e_2 {

    public final int caseIndex;
    public final IconRenderer owner;
    public final Icon icon;

    public IconLambda(IconRenderer iconRenderer, Icon icon, int changed, int index) {
        this.caseIndex = index;
        this.owner = iconRenderer;
        this.icon = icon;
    }

    @Override
    public final Object h(Object composer, Object changed) {
        int index = this.caseIndex;
        d0.r_2 composer2 = (d0.r_2) composer;
        // Both branches make the same call, so index 0 and every other index behave alike.
        switch (index) {
        case 0: {
                int updatedChanged = s_2.K(49);
                owner.drawIcon(this.icon, composer2, updatedChanged);
                return A_2.a;
            }
        default: {
                int updatedChanged = s_2.K(49);
                owner.drawIcon(this.icon, composer2, updatedChanged);
                return A_2.a;
            }
        }
    }
}
