package app.data.dao;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProgramStore2 implements ProgramRepository {
    public final M3.F_2 database;
    public final EntityAdapter programAdapter;

    public ProgramStore2(M3.F_2 database) {
        this.database = database;
        this.programAdapter = new EntityAdapter(6);
    }

    public final Object deleteProgram(long id, ContinuationImpl continuation) {
        // Write call with false, true; Unit is returned unless the call suspended.
        Object execute = R3.q_2.p(this.database, continuation, new MovieTimeQuery(id, 27), false, true);
        return execute == CoroutineSingletons.COROUTINE_SUSPENDED ? execute : Unit.INSTANCE;
    }
}
