/*
 * A two-argument callback that draws a keyed item with a click action, choosing the composable by
 * kind. Kind 0 gives HomeScreenKt.ActionCard, kind 1 gives
 * ChannelListComposable.ChannelListAction, and any other kind gives ShortcutScreens.ShortcutItem.
 */
package app.dashboard;

import a8.Function0;
import a8.Function2;
import d0.r_2;
import d0.s_2;
import L7.Unit;
import app.sync5.ChannelListComposable;
import app.sync5.ShortcutScreens;

public final class ScreenAction implements Function2 {
    public final Function0<Unit> action;
    public final int kind;
    public final String key;

    /**
     * Only the last int sets kind, and the other int is not stored.
     */
    public ScreenAction(String str, Function0 function0, int i, int i2) {
        this.kind = i2;
        this.key = str;
        this.action = function0;
    }

    @Override
    public Object h(Object obj, Object obj2) {
        int i = this.kind;
        r_2 composer = (r_2) obj;
        ((Integer) obj2).intValue();
        // Every branch passes the same key and action and returns Unit.a.
        switch (i) {
            case 0:
                r_2 composer2 = composer;
                int iK = s_2.K(1);
                HomeScreenKt.ActionCard(this.key, this.action, composer2, iK);
                return Unit.a;
            case 1:
                r_2 composer3 = composer;
                int iK2 = s_2.K(1);
                ChannelListComposable.ChannelListAction(this.key, this.action, composer3, iK2);
                return Unit.a;
            default:
                r_2 composer4 = composer;
                int iK3 = s_2.K(1);
                ShortcutScreens.ShortcutItem(this.key, this.action, composer4, iK3);
                return Unit.a;
        }
    }
}
