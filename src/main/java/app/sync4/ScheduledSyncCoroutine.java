package app.sync4;

public final class ScheduledSyncCoroutine extends R7.i implements a8.e_2 {
    public final Long providerId;

    public final PlaylistViewModel viewModel;

    public ScheduledSyncCoroutine(Long providerId, PlaylistViewModel playlistViewModel, P7.c_2 completion) {
        super(2, completion);
        this.providerId = providerId;
        this.viewModel = playlistViewModel;
    }

    @Override
    public final P7.c_2 p(P7.c_2 completion, Object value) {
        return new ScheduledSyncCoroutine(this.providerId, this.viewModel, completion);
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        return ((ScheduledSyncCoroutine) p((P7.c_2) obj2, (l8.y_2) obj)).w(L7.A_2.a);
    }

    @Override
    public final Object w(Object obj) {
        Q7.a_2 suspended = Q7.a_2.COROUTINE_SUSPENDED;
        app.playback2.P_2.T(obj);
        Long id = this.providerId;
        // A null provider id means there is nothing to sync, so the body does nothing.
        if (id != null) {
            long idValue = id.longValue();
            PlaylistViewModel model = this.viewModel;
            // The sync body is handed to l8.A_2.y with a scope obtained from the view model, so it
            // is not run inline in this coroutine.
            l8.A_2.y(androidx.lifecycle.W.h(model), null, null, new ProviderSettingsSync(model, idValue, null), 3);
        }
        return L7.A_2.a;
    }
}
