/*
 * Adapts IconHelper.render to a two-argument function of a Composer and an Integer. It captures an
 * EpgState, a MainViewModel, a Context, fifteen boolean and Function1 pairs and four int flag
 * words, then forwards them all in one call. The pairs reach render interleaved as flag1,
 * callback1, flag2, callback2 and so on up to 15, following the constructor's parameter order
 * rather than the order the fields are declared in.
 */
package app.sync5;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import android.content.Context;

public final class ScreenContentLambda implements Function2 {
    /**
     * The fields are declared in string order (callback1, callback10, callback11 and so on up to
     * callback2), which differs from numeric order. The constructor and invoke use numeric order,
     * so read those when matching a callback to its flag.
     */
    public final Function1 callback1;
    public final Function1 callback10;
    public final Function1 callback11;
    public final Function1 callback12;
    public final Function1 callback13;
    public final Function1 callback14;
    public final Function1 callback15;
    public final Function1 callback2;
    public final Function1 callback3;
    public final Function1 callback4;
    public final Function1 callback5;
    public final Function1 callback6;
    public final Function1 callback7;
    public final Function1 callback8;
    public final Function1 callback9;
    public final Context context;
    public final boolean flag1;
    public final boolean flag10;
    public final boolean flag11;
    public final boolean flag12;
    public final boolean flag13;
    public final boolean flag14;
    public final boolean flag15;
    public final boolean flag2;
    public final boolean flag3;
    public final boolean flag4;
    public final boolean flag5;
    public final boolean flag6;
    public final boolean flag7;
    public final boolean flag8;
    public final boolean flag9;
    /**
     * The four int words map one-to-one onto the four trailing int arguments of render, in the
     * order flagBits, flagBits1, flagBits2, flagBits3.
     */
    public final int flagBits;
    public final int flagBits1;
    public final int flagBits2;
    public final int flagBits3;
    public final EpgState state;
    public final MainViewModel repository;

    /**
     * Arguments are positional and many share a type, so a flag or callback shifted by one still
     * compiles. Each pair must stay adjacent and in the same order that invoke passes them on.
     */
    public ScreenContentLambda(EpgState downloadViewModel, MainViewModel mainViewModel, Context context, boolean flag1, Function1 callback1, boolean flag2, Function1 callback2, boolean flag3, Function1 callback3, boolean flag4, Function1 callback4, boolean flag5, Function1 callback5, boolean flag6, Function1 callback6, boolean flag7, Function1 callback7, boolean flag8, Function1 callback8, boolean flag9, Function1 callback9, boolean flag10, Function1 callback10, boolean flag11, Function1 callback11, boolean flag12, Function1 callback12, boolean flag13, Function1 callback13, boolean flag14, Function1 callback14, boolean flag15, Function1 callback15, int flagBits, int flagBits1, int flagBits2, int flagBits3) {
        this.state = downloadViewModel;
        this.repository = mainViewModel;
        this.context = context;
        this.flag1 = flag1;
        this.callback1 = callback1;
        this.flag2 = flag2;
        this.callback2 = callback2;
        this.flag3 = flag3;
        this.callback3 = callback3;
        this.flag4 = flag4;
        this.callback4 = callback4;
        this.flag5 = flag5;
        this.callback5 = callback5;
        this.flag6 = flag6;
        this.callback6 = callback6;
        this.flag7 = flag7;
        this.callback7 = callback7;
        this.flag8 = flag8;
        this.callback8 = callback8;
        this.flag9 = flag9;
        this.callback9 = callback9;
        this.flag10 = flag10;
        this.callback10 = callback10;
        this.flag11 = flag11;
        this.callback11 = callback11;
        this.flag12 = flag12;
        this.callback12 = callback12;
        this.flag13 = flag13;
        this.callback13 = callback13;
        this.flag14 = flag14;
        this.callback14 = callback14;
        this.flag15 = flag15;
        this.callback15 = callback15;
        this.flagBits = flagBits;
        this.flagBits1 = flagBits1;
        this.flagBits2 = flagBits2;
        this.flagBits3 = flagBits3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Only the first word gets bit 0 set before updateChangedFlags. For example, flagBits 4
        // goes in as 5, while flagBits1 to flagBits3 pass through unchanged.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flagBits | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.flagBits1);
        int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.flagBits2);
        int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.flagBits3);
        // This argument order must stay in step with the constructor's: state, repository and
        // context first, then the fifteen pairs, then the Composer and the four updated words.
        IconHelper.render(this.state, this.repository, this.context, this.flag1, this.callback1, this.flag2, this.callback2, this.flag3, this.callback3, this.flag4, this.callback4, this.flag5, this.callback5, this.flag6, this.callback6, this.flag7, this.callback7, this.flag8, this.callback8, this.flag9, this.callback9, this.flag10, this.callback10, this.flag11, this.callback11, this.flag12, this.callback12, this.flag13, this.callback13, this.flag14, this.callback14, this.flag15, this.callback15, composer, updateChangedFlags, updateChangedFlags2, updateChangedFlags3, updateChangedFlags4);
        return Unit.INSTANCE;
    }
}
