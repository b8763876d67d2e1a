/*
 * Suspend lambda that receives a SubscriptionPlan, writes it into LiveTvViewModel's state flow and
 * then releases the playback session unless the plan is PRO.
 */
package app.livetv;

import kotlin.ResultKt;

import app.subscription.SubscriptionPlan;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class PlanUpdateLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create from the incoming value and read once in invokeSuspend.
     */
    public Object plan;
    public final LiveTvViewModel this$0;

    public PlanUpdateLambda(LiveTvViewModel liveTvViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = liveTvViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SubscriptionPlan subscriptionPlan = (SubscriptionPlan) obj;
        // invoke runs the body at once on a fresh instance made by create, so each emitted plan
        // gets its own instance.
        PlanUpdateLambda planUpdateLambda = (PlanUpdateLambda) create(subscriptionPlan, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        planUpdateLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PlanUpdateLambda planUpdateLambda = new PlanUpdateLambda(this.this$0, continuation);
        planUpdateLambda.plan = obj;
        return planUpdateLambda;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SubscriptionPlan plan2 = (SubscriptionPlan) this.plan;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MutableStateFlow mutableStateFlow = this.this$0.state;
        while (true) {
            Object value = mutableStateFlow.getValue();
            LiveTvUiState liveTvUiState = (LiveTvUiState) value;
            // A failed compareAndSet means the state changed since the read; the loop rereads and
            // retries, so fields that other writers updated in the meantime are kept.
            if (mutableStateFlow.compareAndSet(value,
                    LiveTvUiState.copy$default(liveTvUiState, null, null, null, false, null, null, false, null, null,
                    null, null, null, null, false, false, false, false, false, null, null, null, null, null, false,
                    null, null, null, false, null, null, false, null, 0, null, null, null, null, false, null, plan2,
                    null, null, false, null, null, 0, 0, -1, 130559))) {
                // only the PRO plan keeps the playback session
                if (plan2 != SubscriptionPlan.PRO) {
                    // The release comes only after the new plan is stored; e.g. a change from PRO
                    // to any other plan first stores that plan and then releases the session.
                    this.this$0.releaseSession();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
