/*
 * Three-argument suspend lambda that turns a Boolean flag and an int index into a SelectionState.
 * It never suspends, so the result is returned directly.
 */
package app.playback2;

import app.model.SelectionState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class IndexedToggleSuspendLambda extends SuspendLambda implements Function3 {
    public int index;
    public boolean enabled;

    public IndexedToggleSuspendLambda(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Boolean first, Number second, continuation third; a null in either of the first two
        // throws on unboxing. The copy is always built with arity 3.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        int intValue = ((Number) obj2).intValue();
        IndexedToggleSuspendLambda indexedToggleSuspendLambda = new IndexedToggleSuspendLambda(3, (Continuation) obj3);
        indexedToggleSuspendLambda.enabled = booleanValue;
        indexedToggleSuspendLambda.index = intValue;
        return indexedToggleSuspendLambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean z = this.enabled;
        int i = this.index;
        // Rethrows a failed resume value. Otherwise, for example, (true, 4) gives
        // SelectionState(4, true), with the index placed first.
        PlayerSupport.throwOnFailure(obj);
        return new SelectionState(i, z);
    }
}
