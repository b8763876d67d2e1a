/*
 * Stores the arguments of one IconHelper.Item call and replays that call whenever h runs, using
 * h's first argument as the composer and ignoring the second; each call returns L7.A_2.a.
 */
package app.sync5;

public final class ActionInvoker implements a8.e_2 {
    public final a8.a_2 onSuccess;
    public final String path;
    public final String query;
    public final String detail;
    public final long timeoutMillis;
    public final r0.p_2 errorHandler;
    public final int flags;

    public ActionInvoker(String path, String query, String detail, long timeoutMillis, a8.a_2 onSuccess, r0.p_2 errorHandler, int flags) {
        this.path = path;
        this.query = query;
        this.detail = detail;
        this.timeoutMillis = timeoutMillis;
        this.onSuccess = onSuccess;
        this.errorHandler = errorHandler;
        this.flags = flags;
    }

    @Override
    public final Object h(Object composer, Object changed) {
        d0.r_2 composerInstance = (d0.r_2) composer;
        // The lowest bit is forced on before K is applied, so stored flags of 4 reach K as 5.
        int changedFlags = d0.s_2.K(this.flags | 1);
        String path = this.path;
        a8.a_2 onSuccess = this.onSuccess;
        r0.p_2 errorHandler = this.errorHandler;
        IconHelper.Item(path, this.query, this.detail, this.timeoutMillis, onSuccess, errorHandler, composerInstance, changedFlags);
        return L7.A_2.a;
    }
}
