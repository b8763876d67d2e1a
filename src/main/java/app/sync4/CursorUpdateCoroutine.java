/*
 * Applies a new text value to one holder and, when cursor tracking is on, works out a cursor index
 * for a second holder. The body never suspends, so each run reads the captured query, writes both
 * holders and returns Unit. create copies the captured values with a new completion, and invoke
 * builds that fresh instance and runs it with Unit as the incoming result.
 */
package app.sync4;

import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

public final class CursorUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState cursorState;

    public final boolean trackCursor;

    public final String query;

    public final MutableState textState;

    public CursorUpdateCoroutine(boolean trackCursor, String query, MutableState textState, MutableState cursorState, Continuation completion) {
        super(2, completion);
        this.trackCursor = trackCursor;
        this.query = query;
        this.textState = textState;
        this.cursorState = cursorState;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new CursorUpdateCoroutine(this.trackCursor, this.query, this.textState, this.cursorState, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CursorUpdateCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows if the incoming result is a failure, so neither holder is
        // written unless the run starts normally.
        ResultKt.throwOnFailure(obj);
        String text = this.query;
        MutableState cursor = this.cursorState;
        // With tracking on, the cursor is written before the text. With tracking off, the text
        // goes first and the cursor is cleared to null.
        if (this.trackCursor) {
            Integer position = null;
            // A longer text moves the cursor to its end; otherwise keep a cursor that still fits
            if (text.length() <= ((String) this.textState.getValue()).length() || text.length() <= 0) {
                if (text.length() != 0) {
                    Integer previous = (Integer) cursor.getValue();
                    if (previous != null) {
                        int previousValue = previous.intValue();
                        if (previousValue < text.length()) {
                            position = Integer.valueOf(previousValue);
                        }
                    }
                }
            } else {
                position = Integer.valueOf(StringsKt.getLastIndex(text));
            }
            cursor.setValue(position);
            this.textState.setValue(text);
        } else {
            this.textState.setValue(text);
            cursor.setValue(null);
        }
        return Unit.INSTANCE;
    }
}
