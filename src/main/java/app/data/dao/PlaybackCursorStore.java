package app.data.dao;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PlaybackCursorStore implements ProviderRepository {
    public final M3.F_2 database;
    public final EntityAdapter cursorAdapter;

    public PlaybackCursorStore(M3.F_2 database) {
        this.database = database;
        this.cursorAdapter = new EntityAdapter(20);
    }

    public final Object getCursor(long id, String str, ContinuationImpl continuation) {
        // Read call with true, false; id and str go to CursorQuery in that order, with 14.
        return R3.q_2.p(this.database, continuation, new CursorQuery(id, str, 14), true, false);
    }
}
