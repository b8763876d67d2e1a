/*
 * Holds the arguments for one of three composable calls and replays them when h is called with the
 * composer. Modes 0 and 1 draw a slot list, through SplitScreenKt.drawSlotRow or
 * SplitScreenKt.drawSlotGrid, from identical stored arguments. Mode 2 draws ActionRows.actionRow.
 * The fields change meaning with the constructor, so each branch must cast them the way its
 * constructor filled them.
 */
package app.channel;

import java.util.List;

import app.playback.ui.ActionRows;

public final class ListContentLambda implements a8.e_2 {
    public final int mode;
    public final Object items;
    public final Object first;
    public final boolean enabled;
    public final boolean checked;
    public final Object second;
    public final L7.e_2 third;
    public final Object fourth;
    public final int index;

    /**
     * Used for modes 0 and 1, which are chosen by the caller through the last argument. The int
     * just before it is not stored. The two w0.y_2 values go into first and second, and the two
     * callbacks go into third and fourth.
     */
    public ListContentLambda(List list, int index, boolean enabled, boolean checked, w0.y_2 focusRequester, w0.y_2 focusRequester2, a8.c_2 function1, a8.c_2 function12, int unused, int mode) {
        this.mode = mode;
        this.items = list;
        this.index = index;
        this.enabled = enabled;
        this.checked = checked;
        this.first = focusRequester;
        this.second = focusRequester2;
        this.third = function1;
        this.fourth = function12;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        d0.r_2 composer = (d0.r_2) obj;
        switch (this.mode) {
            case 0:
                // Both list modes pass the same fixed value to K, so index reaches the draw call
                // only as a plain argument and never as part of the flags.
                int changedFlags = d0.s_2.K(221185);
                List list = (List) this.items;
                a8.c_2 function1 = (a8.c_2) this.third;
                a8.c_2 function12 = (a8.c_2) this.fourth;
                SplitScreenKt.drawSlotRow(list, this.index, this.enabled, this.checked, (w0.y_2) this.first, (w0.y_2) this.second, function1, function12, composer, changedFlags);
                return L7.A_2.a;
            case 1:
                int changedFlags2 = d0.s_2.K(221185);
                SplitScreenKt.drawSlotGrid((List) this.items, this.index, this.enabled, this.checked, (w0.y_2) this.first, (w0.y_2) this.second, (a8.c_2) this.third, (a8.c_2) this.fourth, composer, changedFlags2);
                return L7.A_2.a;
            default:
                int changedFlags3 = d0.s_2.K(1);
                // Unlike the other modes, index is passed unchanged as a separate trailing
                // argument after the K result rather than being combined into it. items and first
                // are read back as the two Strings.
                ActionRows.actionRow((String) this.items, (String) this.first, this.enabled, this.checked, (a8.a_2) this.second, (a8.a_2) this.third, (r0.p_2) this.fourth, composer, changedFlags3, this.index);
                return L7.A_2.a;
        }
    }

    /**
     * Fixes mode 2. The two Strings go into items and first, the two callbacks go into second and
     * third, and the modifier goes into fourth. The int before index is ignored.
     */
    public ListContentLambda(String str, String str2, boolean enabled, boolean checked, a8.a_2 function0, a8.a_2 function02, r0.p_2 modifier, int unused, int index) {
        this.mode = 2;
        this.items = str;
        this.first = str2;
        this.enabled = enabled;
        this.checked = checked;
        this.second = function0;
        this.third = function02;
        this.fourth = modifier;
        this.index = index;
    }
}
