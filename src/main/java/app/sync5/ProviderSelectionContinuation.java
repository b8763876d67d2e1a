package app.sync5;

import com.evvonia.domain.model.Provider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

/**
 * Keeps selectedProviderIdState pointing at an id that is present in screenState.providers.
 */
public final class ProviderSelectionContinuation extends R7.i implements a8.e_2 {
    public final DownloadViewModel screenState;
    public final d0.Y selectedProviderIdState;

    public ProviderSelectionContinuation(DownloadViewModel downloadViewModel, d0.Y mutableState, P7.c_2 continuation) {
        super(2, continuation);
        this.screenState = downloadViewModel;
        this.selectedProviderIdState = mutableState;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        // h builds a fresh instance through p and runs w on it directly with the unit value. The
        // result of w is discarded.
        ProviderSelectionContinuation providerSelectionContinuation = (ProviderSelectionContinuation) p((P7.c_2) obj2, (l8.y_2) obj);
        L7.A_2 unit = L7.A_2.a;
        providerSelectionContinuation.w(unit);
        return unit;
    }

    @Override
    public final P7.c_2 p(P7.c_2 continuation, Object obj) {
        return new ProviderSelectionContinuation(this.screenState, this.selectedProviderIdState, continuation);
    }

    @Override
    public final Object w(Object obj) {
        Q7.a_2 coroutineSingletons = Q7.a_2.COROUTINE_SUSPENDED;
        app.playback2.P_2.T(obj);
        DownloadViewModel downloadViewModel = this.screenState;
        ArrayList arrayList = new ArrayList(M7.p_2.X(downloadViewModel.providers, 10));
        Iterator it = downloadViewModel.providers.iterator();
        while (it.hasNext()) {
            A.f_2.r(((Provider) it.next()).getId(), arrayList);
        }
        // The ids go into a set, so duplicate provider ids collapse before the membership check.
        Set set = M7.o_2.R0(arrayList);
        d0.Y mutableState = this.selectedProviderIdState;
        // Fall back to the preferred or first provider when the selection is no longer available
        if (!android.support.v4.media.session.m_2.x(((Number) mutableState.getValue()).longValue(), set)) {
            // A non-null preferredProviderId takes priority over the first provider in the list.
            Long preferredId = downloadViewModel.preferredProviderId;
            mutableState.setValue(Long.valueOf(preferredId != null ? preferredId.longValue() : ((Provider) M7.o_2.p0(downloadViewModel.providers)).getId()));
        }
        return L7.A_2.a;
    }
}
