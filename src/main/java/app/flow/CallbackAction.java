/*
 * One-argument callback whose arity field picks one of five behaviours, each casting target and
 * the argument to its own type.
 */
package app.flow;

import H8.j_2;

import kotlin.Unit;

import y0.B_2;

import P0.v_2;
import P0.y_2;

import L0.F_2;

import d0.g_2;

import N7.c_2;

import kotlin.jvm.functions.Function1;

public final class CallbackAction implements Function1 {
    public Object target;
    public final int arity;

    /**
     * Defaults to mode 2 with a null target, so invoke then does nothing but return Unit.
     */
    public CallbackAction() {
        this.arity = 2;
    }

    public CallbackAction(int arity, Object target) {
        this.arity = arity;
        this.target = target;
    }

    @Override
    public final Object invoke(Object arg) {
        switch(this.arity) {
            case 0: {
                // The throwable is never read; any Throwable, or null, just triggers d() on the
                // target.
                Throwable throwable = (Throwable)arg;
                ((j_2)this.target).d();
                return Unit.INSTANCE;
            }
            case 1: {
                float[] data = ((B_2)arg).a;
                v_2 counts = (v_2)this.target;
                // The float array reaches y_2.h(counts).t only when counts.I() returns true;
                // otherwise nothing happens and Unit is still returned.
                if(counts.I()) {
                    y_2.h(counts).t(counts, data);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                boolean value = ((Boolean)arg).booleanValue();
                F_2 state = (F_2)this.target;
                // This null check covers the no-argument constructor, whose target stays null.
                if(state != null) {
                    state.d = value;
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Throwable throwable = (Throwable)arg;
                ((g_2)this.target).cancel();
                return Unit.INSTANCE;
            }
            default: {
                // Unlike the other modes this returns null, not Unit, and the value from
                // get(index) is dropped.
                int index = ((Number)arg).intValue();
                ((c_2)this.target).get(index);
                return null;
            }
        }
    }
}
