/*
 * Holds the WorkScheduler, a Y3.c_2 store and an A_2 logger given at construction, plus a HashMap
 * that starts empty, with TAG built once at class load from y_2.g.
 */
package app.work;

import h4.A_2;
import h4.y_2;

import java.util.HashMap;

public final class DelayedWorkTracker {
    public static final String TAG = y_2.g("DelayedWorkTracker");

    public final WorkScheduler scheduler;
    public final Y3.c_2 store;
    public final A_2 logger;

    public final HashMap underConstruction;

    public DelayedWorkTracker(WorkScheduler scheduler, Y3.c_2 store, A_2 logger) {
        this.scheduler = scheduler;
        this.store = store;
        this.logger = logger;
        this.underConstruction = new HashMap<>();
    }
}
