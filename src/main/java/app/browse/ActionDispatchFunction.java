/*
 * Renders one of five composable rows, picked by caseIndex, and gives each the same title and text
 * pair. h receives a d0.r_2 as its first argument and passes it straight into the chosen call; its
 * second argument is never read.
 */
package app.browse;

import app.sync4.ProviderScreens;
import app.sync5.ChannelListComposable;

public final class ActionDispatchFunction implements a8.e_2 {
    public final int caseIndex;
    public final String title;
    public final String text;

    public ActionDispatchFunction(int i, int i2, String str, String str2) {
        this.caseIndex = i2;
        this.title = str;
        this.text = str2;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        int caseIndex = this.caseIndex;
        d0.r_2 composer = (d0.r_2) obj;
        // Indexes 0 to 3 each pick their own target. Every other value, negative ones included,
        // falls through to channelEmpty, so an out-of-range index still renders a row instead of
        // failing.
        switch (caseIndex) {
            case 0: {
                int iChangedFlags = d0.s_2.K(1);
                ChannelSelection.selectionRow(this.title, this.text, composer, iChangedFlags);
                return L7.A_2.a;
            }
            case 1: {
                int iChangedFlags3 = d0.s_2.K(1);
                ProviderScreens.OptionalTextLines(this.title, this.text, composer, iChangedFlags3);
                return L7.A_2.a;
            }
            case 2: {
                int iChangedFlags5 = d0.s_2.K(1);
                ChannelListComposable.channelHeader(this.title, this.text, composer, iChangedFlags5);
                return L7.A_2.a;
            }
            case 3: {
                int iChangedFlags7 = d0.s_2.K(1);
                ChannelListComposable.channelRow(this.title, this.text, composer, iChangedFlags7);
                return L7.A_2.a;
            }
            default: {
                int iChangedFlags9 = d0.s_2.K(1);
                ChannelListComposable.channelEmpty(this.title, this.text, composer, iChangedFlags9);
                return L7.A_2.a;
            }
        }
    }
}
