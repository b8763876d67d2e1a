package app.sync5;

import android.content.Context;

/**
 * Captures everything needed to call IconHelper.render later: two view models, a Context, fifteen
 * flag and callback pairs, and four change-flag words.
 */
public final class ScreenContentLambda implements a8.e_2 {
    /**
     * The fields are declared in name order, so callback10 sits before callback2. The constructor
     * and render both use numeric order, and that order is the one that matters.
     */
    public final a8.c_2 callback1;
    public final a8.c_2 callback10;
    public final a8.c_2 callback11;
    public final a8.c_2 callback12;
    public final a8.c_2 callback13;
    public final a8.c_2 callback14;
    public final a8.c_2 callback15;
    public final a8.c_2 callback2;
    public final a8.c_2 callback3;
    public final a8.c_2 callback4;
    public final a8.c_2 callback5;
    public final a8.c_2 callback6;
    public final a8.c_2 callback7;
    public final a8.c_2 callback8;
    public final a8.c_2 callback9;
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
    public final int flagBits;
    public final int flagBits1;
    public final int flagBits2;
    public final int flagBits3;
    public final DownloadViewModel state;
    public final MainViewModel repository;

    /**
     * Each flagN belongs with callbackN. render takes them positionally, so moving one argument
     * shifts every later pair.
     */
    public ScreenContentLambda(DownloadViewModel downloadViewModel, MainViewModel mainViewModel, Context context, boolean flag1, a8.c_2 callback1, boolean flag2, a8.c_2 callback2, boolean flag3, a8.c_2 callback3, boolean flag4, a8.c_2 callback4, boolean flag5, a8.c_2 callback5, boolean flag6, a8.c_2 callback6, boolean flag7, a8.c_2 callback7, boolean flag8, a8.c_2 callback8, boolean flag9, a8.c_2 callback9, boolean flag10, a8.c_2 callback10, boolean flag11, a8.c_2 callback11, boolean flag12, a8.c_2 callback12, boolean flag13, a8.c_2 callback13, boolean flag14, a8.c_2 callback14, boolean flag15, a8.c_2 callback15, int flagBits, int flagBits1, int flagBits2, int flagBits3) {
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
    public final Object h(Object obj, Object obj2) {
        d0.r_2 composer = (d0.r_2) obj;
        ((Integer) obj2).intValue();
        // Only the first word has bit 1 set before going through K, so a stored 4 reaches K as 5.
        // The other three words go through K as stored.
        int updateChangedFlags = d0.s_2.K(this.flagBits | 1);
        int updateChangedFlags2 = d0.s_2.K(this.flagBits1);
        int updateChangedFlags3 = d0.s_2.K(this.flagBits2);
        int updateChangedFlags4 = d0.s_2.K(this.flagBits3);
        IconHelper.render(this.state, this.repository, this.context, this.flag1, this.callback1, this.flag2, this.callback2, this.flag3, this.callback3, this.flag4, this.callback4, this.flag5, this.callback5, this.flag6, this.callback6, this.flag7, this.callback7, this.flag8, this.callback8, this.flag9, this.callback9, this.flag10, this.callback10, this.flag11, this.callback11, this.flag12, this.callback12, this.flag13, this.callback13, this.flag14, this.callback14, this.flag15, this.callback15, composer, updateChangedFlags, updateChangedFlags2, updateChangedFlags3, updateChangedFlags4);
        return L7.A_2.a;
    }
}
