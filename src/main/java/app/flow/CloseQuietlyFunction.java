/*
 * Shared three-argument function that passes its second argument, the response, to A.f_2.s.
 */
package app.flow;

import D8.N_2;

import kotlin.Unit;

import P7.h_2;

public final class CloseQuietlyFunction implements a8.f_2 {
    public static final CloseQuietlyFunction INSTANCE;

    static {
        INSTANCE = new CloseQuietlyFunction();
    }

    @Override
    public final Object e(Object arg1, Object arg2, Object arg3) {
        Throwable throwable = (Throwable)arg1;
        N_2 response = (N_2)arg2;
        h_2 selection = (h_2)arg3;
        try {
            // RuntimeExceptions propagate while checked exceptions from this call are swallowed;
            // the first and third arguments are only cast, so values of other types throw
            // ClassCastException.
            A.f_2.s(response);
        }
        catch(RuntimeException e) {
            throw e;
        }
        catch(Exception e) {
        }
        return Unit.INSTANCE;
    }
}
