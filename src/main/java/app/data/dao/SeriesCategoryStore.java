package app.data.dao;

import com.evvonia.data.local.entity.SeriesCategoryHydrationEntity;

import common.DatabaseAction;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SeriesCategoryStore implements SeriesCategoryRepository {
    public final M3.F_2 database;
    public final EntityAdapter categoryAdapter;

    public SeriesCategoryStore(M3.F_2 database) {
        this.database = database;
        this.categoryAdapter = new EntityAdapter(17);
    }

    public final Object getCategoryByRange(long first, long second, ContinuationImpl continuation) {
        // Read-style call with true, false, where saveCategoryHydration passes false, true.
        return R3.q_2.p(this.database, continuation, new SeriesConnectionAction(2, first, second), true, false);
    }

    public final Object saveCategoryHydration(SeriesCategoryHydrationEntity seriesCategoryHydrationEntity, ContinuationImpl continuation) {
        Object execute = R3.q_2.p(this.database, continuation, new DatabaseAction(27, this, seriesCategoryHydrationEntity), false, true);
        // Unit unless the call suspended, in which case the marker is returned so the caller
        // suspends.
        return execute == CoroutineSingletons.COROUTINE_SUSPENDED ? execute : Unit.INSTANCE;
    }
}
