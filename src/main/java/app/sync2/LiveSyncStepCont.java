/*
 * Minimal continuation for AppDependencies.syncLiveTv holding only the resumed value and label. w
 * stores the value, sets label's top bit and calls syncLiveTv with null and this.
 */
package app.sync2;

import app.core.AppDependencies;

public final class LiveSyncStepCont extends R7.c_2 {
    public Object result;
    public int label;
    public final AppDependencies owner;

    public LiveSyncStepCont(AppDependencies appDependencies, R7.c_2 continuation) {
        super(continuation);
        this.owner = appDependencies;
    }

    @Override
    public final Object w(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        return owner.syncLiveTv(null, this);
    }
}
