/*
 * Defers a single-argument callback: invoke passes the stored program to it and returns Unit.
 */
package app.guide;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import com.evvonia.domain.model.Program;
import kotlin.Unit;

public final class ProgramCallbackAction implements Function0<Object> {
    public final int kind;
    public final Function1 callback;
    public final Program program;

    public ProgramCallbackAction(Function1 callback, Program program, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.program = program;
    }

    @Override
    public final Object invoke() {
        // Both branches make the same call with the same program, so kind does not change the
        // outcome.
        switch (this.kind) {
            case 0:
                this.callback.invoke(this.program);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.program);
                return Unit.INSTANCE;
        }
    }
}
