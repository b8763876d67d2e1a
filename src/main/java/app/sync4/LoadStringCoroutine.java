/*
 * Fills a label holder with a string resource looked up through the captured Context. The body
 * never suspends, so each run does one lookup and one write, then returns Unit. create rebuilds it
 * with the same Context and holder for a new completion.
 */
package app.sync4;

import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import android.content.Context;

public final class LoadStringCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final MutableState labelState;

    public LoadStringCoroutine(Context context, MutableState labelState, Continuation completion) {
        super(2, completion);
        this.context = context;
        this.labelState = labelState;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new LoadStringCoroutine(this.context, this.labelState, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadStringCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows a failed incoming result, so the holder is written only when the
        // run starts normally.
        ResultKt.throwOnFailure(obj);
        // string resource id
        this.labelState.setValue(this.context.getString(2131822378));
        return Unit.INSTANCE;
    }
}
