/*
 * Runs one of three actions, chosen by kind. kind 0 uses a WorkerWrapper's WorkSpec to decide
 * whether to skip running it now. kind 1 moves an enqueued item to RUNNING through the wrapper's
 * dao. Any other kind returns the payload as an AssetFileDescriptor. Each case casts the payload
 * without checking, so its type must match kind.
 */
package worker;

import android.content.res.AssetFileDescriptor;

import app.data.dao.LibraryUiState;

import androidx.work.impl.model.WorkSpec;

import h4.Logger;

import java.util.concurrent.Callable;

 public final class WorkTask implements Callable
{
    public final int kind;
    public final Object payload;

    public WorkTask(int i, Object obj)
    {
        this.kind = i;
        this.payload = obj;
    }

    @Override
    public final Object call()
    {
        switch (this.kind) {
            case 0: {
                WorkerWrapper runnable = (WorkerWrapper) this.payload;
                WorkSpec spec = runnable.workSpec;
                Boolean result;
                // Any state other than ENQUEUED logs and returns true, which tells the caller
                // there is nothing left to run.
                if (spec.state != h4.J_2.ENQUEUED) {
                    Logger.get().a(PlaybackSnapshot.TAG, spec.c + " is not in ENQUEUED state. Nothing more to do");
                    result = Boolean.TRUE;
                } else {
                    // The schedule is checked only when c() holds or k is positive. Example: if
                    // a() is later than the current time, execution is delayed and true is
                    // returned.
                    if (spec.c() || spec.state == h4.J_2.ENQUEUED && spec.k > 0) {
                        runnable.clock.getClass();
                        if (System.currentTimeMillis() < spec.a()) {
                            Logger.get().a(PlaybackSnapshot.TAG, "Delaying execution for " + spec.c + " because it is being executed before schedule.");
                            return Boolean.TRUE;
                        }
                    }
                    // false is returned only for enqueued work that is already due or needs no
                    // schedule check.
                    result = Boolean.FALSE;
                }
                return result;
            }
            case 1: {
                WorkerWrapper runnable = (WorkerWrapper) this.payload;
                p4.k_2 dao = runnable.dao;
                String id = runnable.workSpecId;
                boolean done = false;
                // The RUNNING update and the count call happen only when b(id) reports ENQUEUED;
                // otherwise the call returns false.
                if (dao.b(id) == h4.J_2.ENQUEUED) {
                    dao.h(h4.J_2.RUNNING, id);
                    ((Number) R3.q_2.n(dao.a, false, true, new LibraryUiState(id, 20))).intValue();
                    dao.i(id, -256);
                    done = true;
                }
                return done;
            }
            default:
                // A payload of any other type fails this cast with ClassCastException.
                return (AssetFileDescriptor) this.payload;
        }
    }
}
