package app.guide;

import app.functions.Function0;
import app.functions.Function1;
import com.evvonia.domain.model.Program;
import app.base.Unit;

/**
 * Hands the program to the callback when run; both kinds do the same, so kind only tells instances
 * apart.
 */
public final class ProgramCallbackAction implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final Program program;

    public ProgramCallbackAction(Function1 callback, Program program, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.program = program;
    }

    @Override // app.functions.Function0
    public final Object run() {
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
