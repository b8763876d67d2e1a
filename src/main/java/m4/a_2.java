/*
 * Runs d on its controller; when true it wraps c()'s result in l4.b_2, otherwise it uses l4.a_2.a,
 * and hands that to the sink through j.
 */
package m4;

import n8.t_2;
import n8.u_2;

public final class a_2 {
    public final c_2 a;
    public final u_2 b;

    public a_2(c_2 source, u_2 sink) {
        this.a = source;
        this.b = sink;
    }

    public final void a(Object obj) {
        c_2 controller = this.a;
        l4.c_2 state = controller.d(obj) ? new l4.b_2(controller.c()) : l4.a_2.a;
        t_2 scope = (t_2) this.b;
        scope.j(state);
    }
}
