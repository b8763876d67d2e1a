/*
 * Combines four lists with a Provider's id into one result object, with caseIndex choosing the
 * type. Case 0 yields a SyncAllProvidersJob and every other index a SeriesLibraryLensDependencies,
 * each built from provider.getId() and the four lists in argument order. k makes a fresh instance
 * with the same provider and case, fills L$0 to L$3, and calls w on it at once. w reads the lists
 * back and returns the new object.
 */
package app.browse;

import app.series.SeriesLibraryLensDependencies;
import com.evvonia.domain.model.Provider;

import java.util.List;

public final class ProviderResultSuspend extends R7.i implements a8.h_2 {
    public List L$0;
    public List L$1;
    public List L$2;
    public List L$3;
    public final int caseIndex;
    public final Provider $provider;

    public ProviderResultSuspend(Provider provider, P7.c_2 continuation, int i) {
        // The 5 passed to the superclass matches the number of arguments k receives: four lists
        // plus a continuation.
        super(5, continuation);
        this.caseIndex = i;
        this.$provider = provider;
    }

    @Override
    public final Object k(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        int caseIndex = this.caseIndex;
        List list = (List) obj;
        List list2 = (List) obj2;
        List list3 = (List) obj3;
        List list4 = (List) obj4;
        P7.c_2 continuation = (P7.c_2) obj5;
        switch (caseIndex) {
            case 0: {
                // Making a new instance for each call keeps that call's lists in its own fields,
                // so two calls on this object do not overwrite each other's L$0 to L$3.
                ProviderResultSuspend provider0 = new ProviderResultSuspend(this.$provider, continuation, 0);
                provider0.L$0 = list;
                provider0.L$1 = list2;
                provider0.L$2 = list3;
                provider0.L$3 = list4;
                return provider0.w(L7.A_2.a);
            }
            default: {
                ProviderResultSuspend provider1 = new ProviderResultSuspend(this.$provider, continuation, 1);
                provider1.L$0 = list;
                provider1.L$1 = list2;
                provider1.L$2 = list3;
                provider1.L$3 = list4;
                return provider1.w(L7.A_2.a);
            }
        }
    }

    @Override
    public final Object w(Object obj) {
        Provider provider = this.$provider;
        switch (this.caseIndex) {
            case 0: {
                List list = this.L$0;
                List list2 = this.L$1;
                List list3 = this.L$2;
                List list4 = this.L$3;
                Q7.a_2 coroutineSingletons = Q7.a_2.COROUTINE_SUSPENDED;
                app.playback2.P_2.T(obj);
                return new SyncAllProvidersJob(provider.getId(), list, list2, list3, list4);
            }
            default: {
                List list5 = this.L$0;
                List list6 = this.L$1;
                List list7 = this.L$2;
                List list8 = this.L$3;
                Q7.a_2 coroutineSingletons2 = Q7.a_2.COROUTINE_SUSPENDED;
                app.playback2.P_2.T(obj);
                return new SeriesLibraryLensDependencies(provider.getId(), list5, list6, list7, list8);
            }
        }
    }
}
