/*
 * Combines five flow inputs into one value, using one of two layouts chosen by kind. invoke stores
 * the first five arguments on a new instance, builds it with the sixth argument as the
 * continuation, and then runs invokeSuspend. invokeSuspend reads the values back and returns
 * without suspending. Kind 0 yields a GuidePresentationState. Any other kind yields a SeatSpec
 * built from three lists, a query and a flag.
 */
package app.guide;

import app.functions.SuspendFunction6;
import app.playback2.ResultKt;
import app.base.SeatSpec;
import app.base.Unit;
import app.coroutines.Continuation;
import app.intrinsics.CoroutineSingletons;
import app.lambdas.SuspendLambda;
import app.text.StringUtils;

import java.util.List;

public final class ChannelFilterCombiner extends SuspendLambda implements SuspendFunction6 {
    /**
     * The three generic slots hold different types depending on kind. For kind 0, first is the
     * override state, second the channel mode and third the density. Otherwise all three are
     * lists.
     */
    public Object first;
    public Object second;
    public Object third;
    public String query;
    public boolean enabled;
    public final int kind;

    public ChannelFilterCombiner(int kind, Continuation continuation) {
        super(6, continuation);
        this.kind = kind;
    }

    @Override // app.functions.SuspendFunction6
    public final Object invoke(Object p1, Object p2, Object p3, Object p4, Object p5, Object p6) {
        switch (this.kind) {
            case 0:
                // On this path the string is the second argument and the boolean the third. On the
                // list path they come fourth and fifth.
                EpgOverrideState epgOverrideState = (EpgOverrideState) p1;
                String str = (String) p2;
                boolean enabledValue = ((Boolean) p3).booleanValue();
                ChannelMode channelMode = (ChannelMode) p4;
                GuideDensity guideDensity = (GuideDensity) p5;
                ChannelFilterCombiner presentationCombiner = new ChannelFilterCombiner(0, (Continuation) p6);
                presentationCombiner.first = epgOverrideState;
                presentationCombiner.query = str;
                presentationCombiner.enabled = enabledValue;
                presentationCombiner.second = channelMode;
                presentationCombiner.third = guideDensity;
                return presentationCombiner.invokeSuspend(Unit.INSTANCE);
            default:
                List firstList = (List) p1;
                List secondList = (List) p2;
                List thirdList = (List) p3;
                String searchQuery = (String) p4;
                boolean searchEnabled = ((Boolean) p5).booleanValue();
                ChannelFilterCombiner listCombiner = new ChannelFilterCombiner(1, (Continuation) p6);
                listCombiner.first = firstList;
                listCombiner.second = secondList;
                listCombiner.third = thirdList;
                listCombiner.query = searchQuery;
                listCombiner.enabled = searchEnabled;
                return listCombiner.invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override // app.lambdas.SuspendLambda
    public final Object invokeSuspend(Object result) {
        switch (this.kind) {
            case 0:
                EpgOverrideState epgOverrideState = (EpgOverrideState) this.first;
                String str = this.query;
                boolean isEnabled = this.enabled;
                ChannelMode channelMode = (ChannelMode) this.second;
                GuideDensity guideDensity = (GuideDensity) this.third;
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                // The query is trimmed before it is stored, so "  news " becomes "news". The list
                // path passes its query through untrimmed.
                return new GuidePresentationState(epgOverrideState, StringUtils.trim(str).toString(), isEnabled, channelMode, guideDensity);
            default:
                List firstList = (List) this.first;
                List secondList = (List) this.second;
                List thirdList = (List) this.third;
                String searchQuery = this.query;
                boolean searchEnabled = this.enabled;
                CoroutineSingletons suspendedMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                // The lists are handed to ResultKt.flatten in the order first, second, third, so
                // that order carries into the combined value.
                return new SeatSpec(ResultKt.flatten(new List[]{firstList, secondList, thirdList}), searchQuery, searchEnabled);
        }
    }
}
