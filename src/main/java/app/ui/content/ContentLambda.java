/*
 * Packs a case number and up to five captured values into one two-argument callback, and h runs
 * one of eleven branches chosen by that number. Cases 1, 2, 3, 7, 8, 9 and the default cast the
 * stored values to fixed types and pass them to one composable in another class. Case 0 builds a
 * single layout node itself. Cases 4, 5 and 6 build a box holding a column card with a title and a
 * ButtonRow. The constructors only fill fields, and each puts its arguments in different slots, so
 * the caseIndex must agree with the constructor used and with the casts h performs.
 */
package app.ui.content;

import C.C0_2;
import C.C_2;
import C.t_2;

import L7.A_2;

import P0.Q_2;

import androidx.lifecycle.c0_2;

import c1.O_2;

import com.evvonia.domain.model.Channel;
import com.evvonia.domain.model.DownloadItem;
import com.evvonia.domain.model.LiveChannelVariant;
import com.evvonia.domain.model.Provider;

import d0.Y;
import d0.e1_2;
import d0.n0_2;
import d0.s_2;

import d4.e0_2;
import d4.f0_2;
import d4.g0_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.livetv.HomeScreenKt;
import app.livetv.LiveTvViewModel;

import app.channel.ChannelCallbacks;

import app.playback2.AudioOption;
import app.playback2.ButtonRow;
import app.playback2.StringResolver;

import app.playback.ui.PlaybackLambdas;

import app.sync4.PlaylistViewModel;
import app.sync4.ProviderScreens;

import app.sync5.ChannelListComposable;

import app.download.ui.DownloadComposables;

import app.callbacks.ConverterHost;
import app.callbacks.TvInputSetupViewModel;

import app.screen.ScreenLambda;

import app.data.dao.DownloadActionLambda;

import app.wrappers.ValueUpdater;

import app.theme.TextStyles;

import w.v_2;

import w0.y_2;

import y0.w_2;

public final class ContentLambda implements a8.e_2 {

    /**
     * Selects the branch of h. Values 0 to 9 each have their own case, and any other value,
     * negatives included, falls to the default branch.
     */
    public final int caseIndex;
    /**
     * Every branch casts this to a8.a_2 except case 3, which casts it to ChannelCallbacks; cases
     * 4, 5 and 6 use it as onDismiss. Some constructors fill it from their first argument and
     * others from their last.
     */
    public final Object primary;
    /**
     * secondary, extra, extra2 and extra3 are untyped slots whose meaning is set only by the
     * branch that reads them. For example, case 4 reads a Channel, a List of items, an a8.c_2 and
     * a y_2, while case 7 reads four Strings.
     */
    public final Object secondary;
    public final Object extra;
    public final Object extra2;
    public final Object extra3;

    /**
     * Stores the arguments in declaration order with primary first and the c0_2 argument in
     * extra3; cases 1 and 8 cast extra3 to a view model type.
     */
    public ContentLambda(a8.a_2 function0, a8.a_2 function01, Object obj, Object obj1, c0_2 viewModel, int flags, int index) {
        this.caseIndex = index;
        this.primary = function0;
        this.secondary = function01;
        this.extra = obj;
        this.extra2 = obj1;
        this.extra3 = viewModel;
    }

    /**
     * Same slot order as the first constructor, but extra2 takes an a8.c_2 and extra3 a y_2, which
     * are the types cases 4 and 5 cast them to.
     */
    public ContentLambda(a8.a_2 function0, Object obj, Object obj1, a8.c_2 function1, y_2 focusRequester, int index) {
        this.caseIndex = index;
        this.primary = function0;
        this.secondary = obj;
        this.extra = obj1;
        this.extra2 = function1;
        this.extra3 = focusRequester;
    }

    /**
     * Fixes caseIndex at 2. The DownloadItem goes into secondary and the first callback into
     * primary, and case 2 reads them in that order.
     */
    public ContentLambda(DownloadItem downloadItem, a8.a_2 function0, a8.a_2 function01, a8.a_2 function02, a8.a_2 function03, int flags) {
        this.caseIndex = 2;
        this.secondary = downloadItem;
        this.primary = function0;
        this.extra = function01;
        this.extra2 = function02;
        this.extra3 = function03;
    }

    /**
     * Puts the three leading objects in secondary, extra and extra2, the a8.a_2 in primary and the
     * L7.e_2 in extra3.
     */
    public ContentLambda(Object obj, Object obj1, Object obj2, a8.a_2 function0, L7.e_2 function, int flags, int index) {
        this.caseIndex = index;
        this.secondary = obj;
        this.extra = obj1;
        this.extra2 = obj2;
        this.primary = function0;
        this.extra3 = function;
    }

    /**
     * Puts the first four objects in secondary through extra3 and the last in primary. This
     * matches case 3, where the last value is cast to ChannelCallbacks, and cases 7, 9 and the
     * default, which also read primary apart from the others.
     */
    public ContentLambda(Object obj, Object obj1, Object obj2, Object obj3, Object obj4, int flags, int index) {
        this.caseIndex = index;
        this.secondary = obj;
        this.extra = obj1;
        this.extra2 = obj2;
        this.extra3 = obj3;
        this.primary = obj4;
    }

    /**
     * Fixes caseIndex at 0 and stores what case 0 reads: the outer modifier, the Y state given to
     * ValueUpdater, the content lambda, the holder whose b receives primary, and that callback.
     */
    public ContentLambda(r0.p_2 modifier, Y state, l0.g_2 content, R.c_2 holder, a8.a_2 function0) {
        this.caseIndex = 0;
        this.secondary = modifier;
        this.extra = state;
        this.extra2 = content;
        this.extra3 = holder;
        this.primary = function0;
    }

    /**
     * obj is cast to the d0.r_2 composer in every branch. obj1 is read as an Integer only in cases
     * 0, 4, 5 and 6; the other branches ignore it and pass a fixed s_2.K value instead. Every
     * branch returns A_2.a.
     */
    @Override
    public final Object h(Object obj, Object obj1) {
        switch (caseIndex) {
        case 0: {
                d0.r_2 composer = (d0.r_2) obj;
                int changed = (Integer) obj1;
                // composer.S gets changed & 1 and a flag that is false only when the low two bits
                // equal 2. For example, changed 2 gives 0 and false, changed 3 gives 1 and true,
                // and changed 6 gives 0 and false.
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    Object object = composer.P();
                    // A ValueUpdater over the Y state with tag 5 is built and passed to
                    // composer.m0 only when composer.P returns d0.m_2.a itself. Otherwise the
                    // object composer.P returned is used as the size callback.
                    if (object == d0.m_2.a) {
                        object = new ValueUpdater((Y) extra, 5);
                        composer.m0(object);
                    }
                    a8.c_2 sizeCallback = (a8.c_2) object;
                    // The size callback is joined to the stored modifier through P0.y_2.n.
                    // r0.a_2.c then turns that result into the value the R0.g_2.d setter receives.
                    r0.p_2 modifier = P0.y_2.n((r0.p_2) secondary, sizeCallback);
                    Q_2 measurePolicy = C.r_2.d(r0.c_2.m, true);
                    int keyHash = Long.hashCode(composer.T);
                    n0_2 localMap = composer.l();
                    r0.p_2 materialized = r0.a_2.c(composer, modifier);
                    R0.f_2 constructor = R0.g_2.b;
                    // composer.f0 comes first. Then, if the composer.S field is set, composer.k
                    // receives the R0.g_2.b constructor; otherwise composer.p0 runs. The setters
                    // below run between this and the matching composer.p(true).
                    composer.f0();
                    if (composer.S) {
                        composer.k(constructor);
                    } else {
                        composer.p0();
                    }
                    // The setters get, in order: the measure policy, the local map from
                    // composer.l, the key hash from composer.T, the R0.g_2.h step, and the
                    // materialized modifier. Cases 4, 5 and 6 repeat this sequence for each node
                    // they open.
                    s_2.H(R0.g_2.f, composer, measurePolicy);
                    s_2.H(R0.g_2.e, composer, localMap);
                    s_2.y(composer, keyHash, R0.g_2.g);
                    s_2.D(composer, R0.g_2.h);
                    s_2.H(R0.g_2.d, composer, materialized);
                    // After the setters, the content lambda gets the composer and 0, then the
                    // holder's b gets primary, the composer and 6, and only then does
                    // composer.p(true) run.
                    Integer zero = 0;
                    ((l0.g_2) extra2).h(composer, zero);
                    ((R.c_2) extra3).b((a8.a_2) primary, composer, 6);
                    composer.p(true);
                } else {
                    // When composer.S returns false, only composer.V runs and no node is opened.
                    composer.V();
                }
                return A_2.a;
            }
        // Passes primary, secondary, extra, extra2 and extra3 to ConverterHost.Content in that
        // order, with s_2.K(1) in place of the incoming int.
        case 1: {
                d0.r_2 composer = (d0.r_2) obj;
                int updatedChanged = s_2.K(1);
                ConverterHost.Content((a8.a_2) primary, (a8.a_2) secondary, (a8.c_2) extra, (a8.a_2) extra2, (TvInputSetupViewModel) extra3, composer, updatedChanged);
                return A_2.a;
            }
        // The DownloadItem held in secondary is passed first, ahead of primary and the other three
        // callbacks.
        case 2: {
                d0.r_2 composer = (d0.r_2) obj;
                int updatedChanged = s_2.K(1);
                DownloadComposables.DownloadControls((DownloadItem) secondary, (a8.a_2) primary, (a8.a_2) extra, (a8.a_2) extra2, (a8.a_2) extra3, composer, updatedChanged);
                return A_2.a;
            }
        // This is the only branch that passes s_2.K(385) rather than s_2.K(1). extra2 is cast to
        // Long, and primary goes last as ChannelCallbacks.
        case 3: {
                d0.r_2 composer = (d0.r_2) obj;
                int updatedChanged = s_2.K(385);
                HomeScreenKt.HomeContent((a8.h_2) secondary, (a8.c_2) extra, (Long) extra2, (LiveTvViewModel) extra3, (ChannelCallbacks) primary, composer, updatedChanged);
                return A_2.a;
            }
        // Builds a box carrying onDismiss, and in it a column card with a resource title, a line
        // with the channel name, and a ButtonRow whose content t_2 builds from the items, the
        // channel and the selected variant id.
        case 4: {
                d0.r_2 composer = (d0.r_2) obj;
                int changed = (Integer) obj1;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    r0.m_2 modifier = r0.m_2.b;
                    // The outer modifier starts from C0_2.c with a colour from y0.q_2.b at 0.8F
                    // and w_2.b, and v_2.l wraps it with 15 and onDismiss. onDismiss is thus
                    // attached to the outermost box and is also passed to the row content below.
                    r0.p_2 scrim = v_2.f(C0_2.c, y0.q_2.b(0.8F, y0.q_2.b), w_2.b);
                    a8.a_2 onDismiss = (a8.a_2) primary;
                    r0.p_2 clickableScrim = v_2.l(15, onDismiss, null, scrim, false);
                    Q_2 boxPolicy = C.r_2.d(r0.c_2.q, false);
                    int keyHash = Long.hashCode(composer.T);
                    n0_2 localMap = composer.l();
                    r0.p_2 boxModifier = r0.a_2.c(composer, clickableScrim);
                    R0.f_2 constructor = R0.g_2.b;
                    composer.f0();
                    if (composer.S) {
                        composer.k(constructor);
                    } else {
                        composer.p0();
                    }
                    R0.e_2 setMeasurePolicy = R0.g_2.f;
                    s_2.H(setMeasurePolicy, composer, boxPolicy);
                    R0.e_2 setLocalMap = R0.g_2.e;
                    s_2.H(setLocalMap, composer, localMap);
                    Integer boxedKeyHash = keyHash;
                    R0.e_2 setKeyHash = R0.g_2.g;
                    s_2.y(composer, boxedKeyHash, setKeyHash);
                    R0.d_2 applyKeyHash = R0.g_2.h;
                    s_2.D(composer, applyKeyHash);
                    R0.e_2 setModifier = R0.g_2.d;
                    s_2.H(setModifier, composer, boxModifier);
                    // The card modifier is C0_2.q with 360 and 520, filled with
                    // TextStyles.dialogBackground and the J.f_2.a(12) shape, then C.d_2.v with 24.
                    // Case 5 uses the same numbers; case 6 uses 300 and 400.
                    r0.p_2 card = C.d_2.v(v_2.f(C0_2.q(modifier, 360, 520), TextStyles.dialogBackground, J.f_2.a(12)), 24);
                    Object object = composer.P();
                    d0.f_2 empty = d0.m_2.a;
                    // PlaybackLambdas.variantCardConfig is stored through composer.m0 only when
                    // composer.P returns d0.m_2.a. J0.c_2.e applies whichever object is held to
                    // the card.
                    if (object == empty) {
                        object = PlaybackLambdas.variantCardConfig;
                        composer.m0(object);
                    }
                    r0.p_2 cardModifier = J0.c_2.e(card, (a8.c_2) object);
                    C_2 columnPolicy = C.A_2.a(C.j_2.c, r0.c_2.y, composer, 0);
                    int columnKeyHash = Long.hashCode(composer.T);
                    n0_2 columnLocalMap = composer.l();
                    r0.p_2 columnModifier = r0.a_2.c(composer, cardModifier);
                    composer.f0();
                    if (composer.S) {
                        composer.k(constructor);
                    } else {
                        composer.p0();
                    }
                    s_2.H(setMeasurePolicy, composer, columnPolicy);
                    s_2.H(setLocalMap, composer, columnLocalMap);
                    // For the column, w1.a_2.b takes the key hash together with setKeyHash and
                    // applyKeyHash, where the box used separate s_2.y and s_2.D calls.
                    w1.a_2.b(columnKeyHash, composer, setKeyHash, composer, applyKeyHash);
                    s_2.H(setModifier, composer, columnModifier);
                    // The title comes from StringResolver with the composer. It uses style g of
                    // the f0_2 read from g0_2.a and colour y0.q_2.c, with no padding modifier.
                    String title = StringResolver.resolve(2131821502, composer);
                    e1_2 typographyLocal = g0_2.a;
                    O_2 titleStyle = ((f0_2) composer.j(typographyLocal)).g;
                    e0_2.b(title, null, y0.q_2.c, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 384, 0, 65530);
                    Channel channel = (Channel) secondary;
                    String canonicalName = channel.getCanonicalName();
                    // When i8.k_2.C0 holds for the canonical name, getName is shown instead. The
                    // name line uses style k, TextStyles.mutedText and the padding from C.d_2.z.
                    String channelName = i8.k_2.C0(canonicalName) ? channel.getName() : canonicalName;
                    O_2 nameStyle = ((f0_2) composer.j(typographyLocal)).k;
                    long nameColor = TextStyles.mutedText;
                    e0_2.b(channelName, C.d_2.z(0.0F, 6, 0.0F, 16, 5, modifier), nameColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                            nameStyle, composer, 48, 0, 65528);
                    // The loop stops at the first variant for which getRawChannelId() !=
                    // getSelectedVariantId() is false. With no elements left, next is null.
                    // Example: raw ids 10 and 11 with selected id 11 stop at the second variant;
                    // selected id 12 leaves next null.
                    Iterator<LiveChannelVariant> it = channel.getVariants().iterator();
                    Object next;
                    do {
                        if (!it.hasNext()) {
                            next = null;
                            break;
                        }
                        next = it.next();
                    } while (((LiveChannelVariant) next).getRawChannelId() != channel.getSelectedVariantId());
                    LiveChannelVariant variant = (LiveChannelVariant) next;
                    // Without a matching selection the first variant is treated as selected
                    Long selectedId;
                    // If the channel has no variants at all, selectedId ends as null, and that
                    // null is still passed to composer.f and to t_2.
                    if (variant != null) {
                        selectedId = variant.getRawChannelId();
                    } else {
                        LiveChannelVariant variant2 = (LiveChannelVariant) M7.o_2.q0(channel.getVariants());
                        if (variant2 != null) {
                            selectedId = variant2.getRawChannelId();
                        } else {
                            selectedId = null;
                        }
                    }
                    C.h_2 horizontal = C.j_2.g(8);
                    List items = (List) extra;
                    // The checks are joined with | rather than ||, so every composer.h and
                    // composer.f call runs on each pass. Six inputs are checked: items, channel,
                    // onSelect, onDismiss, selectedId and focusRequester.
                    boolean changed1 = composer.h(items) | composer.h(channel);
                    a8.c_2 onSelect = (a8.c_2) extra2;
                    boolean changed2 = changed1 | composer.f(onSelect) | composer.f(onDismiss) | composer.f(selectedId);
                    y_2 focusRequester = (y_2) extra3;
                    boolean changed3 = changed2 | composer.f(focusRequester);
                    Object rowContent = composer.P();
                    // A new t_2 with tag 4 is stored through composer.m0 when any check is true or
                    // composer.P returns d0.m_2.a. Otherwise the held object goes to
                    // ButtonRow.Content as it is.
                    if (changed3 || rowContent == empty) {
                        t_2 content = new t_2(items, channel, onSelect, onDismiss, selectedId, focusRequester, 4);
                        composer.m0(content);
                        rowContent = content;
                    }
                    ButtonRow.Content(null, null, null, horizontal, null, null, false, null, (a8.c_2) rowContent, composer, 24576, 495);
                    // There is one composer.p(true) for each composer.f0 above: the first pairs
                    // with the column card, the second with the outer box.
                    composer.p(true);
                    composer.p(true);
                } else {
                    composer.V();
                }
                return A_2.a;
            }
        // Same box and card layout as case 4, with a different title resource and
        // PlaybackLambdas.channelCardConfig. The row content is a DownloadActionLambda with tag 8,
        // and the channel supplies only the two text lines.
        case 5: {
                d0.r_2 composer = (d0.r_2) obj;
                int changed = (Integer) obj1;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    r0.m_2 modifier3 = r0.m_2.b;
                    r0.p_2 scrim = v_2.f(C0_2.c, y0.q_2.b(0.8F, y0.q_2.b), w_2.b);
                    a8.a_2 onDismiss = (a8.a_2) primary;
                    r0.p_2 clickableScrim = v_2.l(15, onDismiss, null, scrim, false);
                    Q_2 boxPolicy = C.r_2.d(r0.c_2.q, false);
                    int keyHash = Long.hashCode(composer.T);
                    n0_2 localMap = composer.l();
                    r0.p_2 boxModifier = r0.a_2.c(composer, clickableScrim);
                    R0.f_2 constructor2 = R0.g_2.b;
                    composer.f0();
                    if (composer.S) {
                        composer.k(constructor2);
                    } else {
                        composer.p0();
                    }
                    R0.e_2 setMeasurePolicy = R0.g_2.f;
                    s_2.H(setMeasurePolicy, composer, boxPolicy);
                    R0.e_2 setLocalMap = R0.g_2.e;
                    s_2.H(setLocalMap, composer, localMap);
                    Integer boxedKeyHash = keyHash;
                    R0.e_2 setKeyHash = R0.g_2.g;
                    s_2.y(composer, boxedKeyHash, setKeyHash);
                    R0.d_2 applyKeyHash = R0.g_2.h;
                    s_2.D(composer, applyKeyHash);
                    R0.e_2 setModifier = R0.g_2.d;
                    s_2.H(setModifier, composer, boxModifier);
                    r0.p_2 card = C.d_2.v(v_2.f(C0_2.q(modifier3, 360, 520), TextStyles.dialogBackground, J.f_2.a(12)), 24);
                    Object object2 = composer.P();
                    d0.f_2 empty = d0.m_2.a;
                    if (object2 == empty) {
                        object2 = PlaybackLambdas.channelCardConfig;
                        composer.m0(object2);
                    }
                    r0.p_2 cardModifier = J0.c_2.e(card, (a8.c_2) object2);
                    C_2 columnPolicy = C.A_2.a(C.j_2.c, r0.c_2.y, composer, 0);
                    int columnKeyHash = Long.hashCode(composer.T);
                    n0_2 columnLocalMap = composer.l();
                    r0.p_2 columnModifier = r0.a_2.c(composer, cardModifier);
                    composer.f0();
                    if (composer.S) {
                        composer.k(constructor2);
                    } else {
                        composer.p0();
                    }
                    s_2.H(setMeasurePolicy, composer, columnPolicy);
                    s_2.H(setLocalMap, composer, columnLocalMap);
                    w1.a_2.b(columnKeyHash, composer, setKeyHash, composer, applyKeyHash);
                    s_2.H(setModifier, composer, columnModifier);
                    String title = StringResolver.resolve(2131821633, composer);
                    e1_2 typographyLocal = g0_2.a;
                    O_2 titleStyle = ((f0_2) composer.j(typographyLocal)).g;
                    e0_2.b(title, null, y0.q_2.c, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 384, 0, 65530);
                    Channel channel = (Channel) secondary;
                    String canonicalName = channel.getCanonicalName();
                    String channelName = i8.k_2.C0(canonicalName) ? channel.getName() : canonicalName;
                    O_2 nameStyle = ((f0_2) composer.j(typographyLocal)).k;
                    long nameColor = TextStyles.mutedText;
                    e0_2.b(channelName, C.d_2.z(0.0F, 6, 0.0F, 16, 5, modifier3), nameColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                            nameStyle, composer, 48, 0, 65528);
                    C.h_2 horizontal2 = C.j_2.g(8);
                    // extra is cast to ArrayList here rather than List, so an instance for case 5
                    // must hold an ArrayList, or the cast throws ClassCastException.
                    ArrayList items = (ArrayList) extra;
                    // Neither the channel nor a selected id is checked. Only a change to items,
                    // onSelect, onDismiss or focusRequester leads to a new DownloadActionLambda.
                    boolean changed3 = composer.h(items);
                    a8.c_2 onSelect = (a8.c_2) extra2;
                    boolean changed4 = changed3 | composer.f(onSelect) | composer.f(onDismiss);
                    y_2 focusRequester = (y_2) extra3;
                    boolean changed5 = changed4 | composer.f(focusRequester);
                    Object object3 = composer.P();
                    if (changed5 || object3 == empty) {
                        DownloadActionLambda content = new DownloadActionLambda(items, onSelect, onDismiss, focusRequester, 8);
                        composer.m0(content);
                        object3 = content;
                    }
                    ButtonRow.Content(null, null, null, horizontal2, null, null, false, null, (a8.c_2) object3, composer, 24576, 495);
                    composer.p(true);
                    composer.p(true);
                } else {
                    composer.V();
                }
                return A_2.a;
            }
        // The card gets 300 and 400 from C0_2.q and uses PlaybackLambdas.optionCardConfig. The
        // title carries its own C.d_2.z padding, there is no name line, and the row shows the
        // S7.a_2 entries with the current AudioOption.
        case 6: {
                d0.r_2 composer = (d0.r_2) obj;
                int changed = (Integer) obj1;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    r0.m_2 modifier4 = r0.m_2.b;
                    r0.p_2 scrim = v_2.f(C0_2.c, y0.q_2.b(0.8F, y0.q_2.b), w_2.b);
                    a8.a_2 onDismiss = (a8.a_2) primary;
                    r0.p_2 clickableScrim = v_2.l(15, onDismiss, null, scrim, false);
                    Q_2 boxPolicy = C.r_2.d(r0.c_2.q, false);
                    int keyHash = Long.hashCode(composer.T);
                    n0_2 localMap = composer.l();
                    r0.p_2 boxModifier = r0.a_2.c(composer, clickableScrim);
                    R0.f_2 constructor3 = R0.g_2.b;
                    composer.f0();
                    if (composer.S) {
                        composer.k(constructor3);
                    } else {
                        composer.p0();
                    }
                    // setModifier2 holds R0.g_2.f, the setter cases 4 and 5 name setMeasurePolicy.
                    // It receives boxPolicy here and columnPolicy for the column.
                    R0.e_2 setModifier2 = R0.g_2.f;
                    s_2.H(setModifier2, composer, boxPolicy);
                    R0.e_2 setLocalMap = R0.g_2.e;
                    s_2.H(setLocalMap, composer, localMap);
                    Integer boxedKeyHash = keyHash;
                    R0.e_2 setKeyHash = R0.g_2.g;
                    s_2.y(composer, boxedKeyHash, setKeyHash);
                    R0.d_2 applyKeyHash = R0.g_2.h;
                    s_2.D(composer, applyKeyHash);
                    R0.e_2 setModifier = R0.g_2.d;
                    s_2.H(setModifier, composer, boxModifier);
                    r0.p_2 card = C.d_2.v(v_2.f(C0_2.q(modifier4, 300, 400), TextStyles.dialogBackground, J.f_2.a(12)), 24);
                    Object object4 = composer.P();
                    d0.f_2 empty = d0.m_2.a;
                    if (object4 == empty) {
                        object4 = PlaybackLambdas.optionCardConfig;
                        composer.m0(object4);
                    }
                    r0.p_2 cardModifier = J0.c_2.e(card, (a8.c_2) object4);
                    C_2 columnPolicy = C.A_2.a(C.j_2.c, r0.c_2.y, composer, 0);
                    int columnKeyHash = Long.hashCode(composer.T);
                    n0_2 columnLocalMap = composer.l();
                    r0.p_2 columnModifier = r0.a_2.c(composer, cardModifier);
                    composer.f0();
                    if (composer.S) {
                        composer.k(constructor3);
                    } else {
                        composer.p0();
                    }
                    s_2.H(setModifier2, composer, columnPolicy);
                    s_2.H(setLocalMap, composer, columnLocalMap);
                    w1.a_2.b(columnKeyHash, composer, setKeyHash, composer, applyKeyHash);
                    s_2.H(setModifier, composer, columnModifier);
                    String title = StringResolver.resolve(2131821473, composer);
                    O_2 titleStyle = ((f0_2) composer.j(g0_2.a)).g;
                    long titleColor = y0.q_2.c;
                    e0_2.b(title, C.d_2.z(0.0F, 0.0F, 0.0F, 16, 7, modifier4), titleColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                            titleStyle, composer, 432, 0, 65528);
                    C.h_2 horizontal3 = C.j_2.g(8);
                    S7.a_2 entries = (S7.a_2) secondary;
                    boolean changed6 = composer.h(entries);
                    AudioOption selected = (AudioOption) extra;
                    // The selected AudioOption is checked through composer.d on its ordinal, so
                    // two values count as equal by enum position. A null extra would throw
                    // NullPointerException at ordinal().
                    boolean changedInstance = changed6 | composer.d(selected.ordinal());
                    a8.c_2 onSelect = (a8.c_2) extra2;
                    boolean changed7 = changedInstance | composer.f(onSelect) | composer.f(onDismiss);
                    Object object5 = composer.P();
                    if (changed7 || object5 == empty) {
                        // extra3 goes to ScreenLambda cast to y_2 but is not among the checks. A
                        // change to it alone therefore does not produce a new ScreenLambda while
                        // composer.P still returns the held one.
                        ScreenLambda content = new ScreenLambda(entries, selected, onSelect, onDismiss, (y_2) extra3, 8);
                        composer.m0(content);
                        object5 = content;
                    }
                    ButtonRow.Content(null, null, null, horizontal3, null, null, false, null, (a8.c_2) object5, composer, 24576, 495);
                    composer.p(true);
                    composer.p(true);
                } else {
                    composer.V();
                }
                return A_2.a;
            }
        // Passes the four Strings from secondary through extra3, then primary, to
        // ProviderScreens.InfoDialog.
        case 7: {
                d0.r_2 composer = (d0.r_2) obj;
                int updatedChanged = s_2.K(1);
                ProviderScreens.InfoDialog((String) secondary, (String) extra, (String) extra2, (String) extra3, (a8.a_2) primary, composer, updatedChanged);
                return A_2.a;
            }
        // extra is cast to Long and extra2 to String; these casts let null through unchanged.
        case 8: {
                d0.r_2 composer = (d0.r_2) obj;
                int updatedChanged = s_2.K(1);
                ProviderScreens.PlaylistContent((a8.a_2) primary, (a8.a_2) secondary, (Long) extra, (String) extra2, (PlaylistViewModel) extra3, composer, updatedChanged);
                return A_2.a;
            }
        // Passes the Provider and an untyped Set, then the a8.c_2 from extra2, ahead of primary
        // and extra3.
        case 9: {
                d0.r_2 composer = (d0.r_2) obj;
                int updatedChanged = s_2.K(1);
                ChannelListComposable.ProviderSection((Provider) secondary, (Set) extra, (a8.c_2) extra2, (a8.a_2) primary, (a8.a_2) extra3, composer, updatedChanged);
                return A_2.a;
            }
        // Reached for index 10 and every value outside 0 to 9. It casts three Strings and an
        // a8.c_2 in extra3, so an instance built for another case fails here with
        // ClassCastException.
        default: {
                d0.r_2 composer = (d0.r_2) obj;
                int updatedChanged = s_2.K(1);
                ChannelListComposable.InputDialog((String) secondary, (String) extra, (String) extra2, (a8.a_2) primary, (a8.c_2) extra3, composer, updatedChanged);
                return A_2.a;
            }
        }
    }
}
