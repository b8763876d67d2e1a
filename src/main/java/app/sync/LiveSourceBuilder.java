/*
 * Builds the list of live-source options from providers and combined M3U profiles. invoke copies
 * the two input lists into a fresh instance of arity 3 and runs invokeSuspend directly.
 * invokeSuspend rethrows a failed resume value, then adds one option per provider followed by one
 * option per profile, each group in input order.
 */
package app.sync;

import kotlin.collections.CollectionsKt;

import kotlin.ResultKt;

import com.evvonia.domain.model.ActiveLiveSource;
import com.evvonia.domain.model.ActiveLiveSourceOption;
import com.evvonia.domain.model.CombinedM3uProfile;
import com.evvonia.domain.model.CombinedM3uProfileMember;
import com.evvonia.domain.model.Provider;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class LiveSourceBuilder extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public List L$0;
    public List L$1;

    /**
     * The arity given here is passed to SuspendLambda; invoke always uses 3, for its two lists
     * plus the continuation.
     */
    public LiveSourceBuilder(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        List list = (List) obj;
        List list2 = (List) obj2;
        Continuation continuation = (Continuation) obj3;
        LiveSourceBuilder liveSourceBuilder = new LiveSourceBuilder(3, continuation);
        liveSourceBuilder.L$0 = list;
        liveSourceBuilder.L$1 = list2;
        return liveSourceBuilder.invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        boolean z;
        List list = this.L$0;
        List list2 = this.L$1;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result delivered on resume is rethrown before either list is read.
        ResultKt.throwOnFailure(obj);
        List optionListCreateOptionList = CollectionsKt.createListBuilder();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Provider provider = (Provider) it.next();
            ActiveLiveSource.ProviderSource providerSource = new ActiveLiveSource.ProviderSource(provider.getId());
            // Every provider option is selectable, is labelled "M3U Provider", and wraps the
            // provider id in a ProviderSource.
            optionListCreateOptionList.add(new ActiveLiveSourceOption(providerSource, provider.getName(), "M3U Provider", true));
        }
        Iterator it2 = list2.iterator();
        while (it2.hasNext()) {
            CombinedM3uProfile combinedM3uProfile = (CombinedM3uProfile) it2.next();
            ActiveLiveSource.CombinedM3uSource combinedM3uSource = new ActiveLiveSource.CombinedM3uSource(combinedM3uProfile.getId());
            String name = combinedM3uProfile.getName();
            // A combined profile is selectable only when it is enabled and has an enabled member.
            if (combinedM3uProfile.getEnabled()) {
                List<CombinedM3uProfileMember> members = combinedM3uProfile.getMembers();
                // For an enabled profile, z becomes true at the first enabled member. Members
                // [disabled, enabled] give true, an empty member list leaves false, and a disabled
                // profile is false without its members being looked at.
                z = false;
                if (members == null || !members.isEmpty()) {
                    Iterator<CombinedM3uProfileMember> it3 = members.iterator();
                    while (it3.hasNext()) {
                        if (it3.next().getEnabled()) {
                            z = true;
                            break;
                        }
                    }
                }
            } else {
                z = false;
            }
            // Profiles are always listed, even when not selectable, so the caller sees them marked
            // with false rather than missing.
            optionListCreateOptionList.add(new ActiveLiveSourceOption(combinedM3uSource, name, "Combined M3U", z));
        }
        // The builder from createListBuilder is sealed by build, so the returned list is
        // read-only.
        return CollectionsKt.build(optionListCreateOptionList);
    }
}
