/*
 * Turns four values (a list, a nullable Long, an int and a boolean) into a full Settings object in
 * which every other field takes a fixed default. invoke unpacks and casts its arguments, copies
 * them onto a fresh instance and runs invokeSuspend on it at once. invokeSuspend reads them back
 * and passes them as the first four constructor arguments. Nothing suspends, so the Settings
 * itself is returned, never COROUTINE_SUSPENDED.
 */
package app.sync5;

import kotlin.ResultKt;

import app.preferences.ChannelEvent;
import app.preferences.ChannelListStyle;
import app.preferences.PlanTier;
import com.evvonia.domain.model.AppLandingDestination;
import com.evvonia.domain.model.AppTimeFormat;
import com.evvonia.domain.model.AudioOutputPreference;
import com.evvonia.domain.model.ChannelNumberingMode;
import com.evvonia.domain.model.DecoderMode;
import com.evvonia.domain.model.ExternalPlaybackMode;
import com.evvonia.domain.model.GroupedChannelLabelMode;
import com.evvonia.domain.model.LiveChannelGroupingMode;
import com.evvonia.domain.model.LiveVariantPreferenceMode;
import com.evvonia.domain.model.PlaybackBufferMode;
import com.evvonia.domain.model.PlayerSurfaceMode;
import com.evvonia.domain.model.RemoteShortcutPreferences;
import com.evvonia.domain.model.VodHttpProtocolMode;

import java.util.List;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function5;

public final class DefaultSettingsState extends SuspendLambda implements Function5<Object, Object, Object, Object, Object, Object> {
    /**
     * These four fields carry the inputs from invoke to invokeSuspend; invoke sets them only on
     * the new instance it creates, so the receiver's own values are not read.
     */
    public boolean expanded;
    public Long selectedId;
    public int sortOrder;
    public List sources;

    /**
     * The casts are strict: a null or non-Number third argument, or a null fourth one, throws
     * while unboxing, while the Long may be null and passes through unchanged. Building a new
     * instance leaves this object free for further calls.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        List list = (List) obj;
        Long l = (Long) obj2;
        int intValue = ((Number) obj3).intValue();
        boolean booleanValue = ((Boolean) obj4).booleanValue();
        Continuation continuation = (Continuation) obj5;
        DefaultSettingsState lambda = new DefaultSettingsState(5, continuation);
        lambda.sources = list;
        lambda.selectedId = l;
        lambda.sortOrder = intValue;
        lambda.expanded = booleanValue;
        return lambda.invokeSuspend(Unit.INSTANCE);
    }

    /**
     * invoke always passes Unit.INSTANCE, so throwOnFailure does not throw on that path. The
     * assignment inside the argument list lets one EmptyList.INSTANCE fill two list fields.
     * Example: inputs (sources, null, 2, true) yield a Settings that begins sources, null, 2,
     * true, "system", HOME.
     */
    @Override
    public final Object invokeSuspend(Object $result) {
        List sources = this.sources;
        Long l = this.selectedId;
        int sortOrder = this.sortOrder;
        boolean expanded = this.expanded;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        EmptyList emptyList;
        return new Settings(sources, l, sortOrder, expanded, "system", AppLandingDestination.HOME, AppTimeFormat.SYSTEM, "auto", true, false, DecoderMode.AUTO, PlaybackBufferMode.AUTO, AudioOutputPreference.AUTO, true, PlayerSurfaceMode.AUTO, VodHttpProtocolMode.COMPATIBILITY_HTTP1, 1.0f, ExternalPlaybackMode.INTERNAL_PLAYER, false, 0, false, true, 5, 4, 6, 15, 1.0f, -1, Integer.MIN_VALUE, null, null, false, 30, 0, 0, null, null, null, null, false, false, true, false, PlanTier.PRO, false, true, true, new RemoteShortcutPreferences(), emptyList = EmptyList.INSTANCE, ChannelEvent.ALWAYS_VISIBLE, ChannelNumberingMode.GROUP, LiveChannelGroupingMode.RAW_VARIANTS, GroupedChannelLabelMode.HYBRID, LiveVariantPreferenceMode.BALANCED, ChannelListStyle.MODERN, true, -999L, emptyList, true, true, true, true, true, null, null, null, null, null, "", null);
    }

    /**
     * invoke always passes arity 5, the count of its parameters including the continuation.
     */
    public DefaultSettingsState(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
