/*
 * Suspend block that runs a check through availability.b and, only if it returns 0, builds a
 * Google sign-in Intent and returns it wrapped as Result.Success holding a SignInIntent. invoke
 * creates a fresh copy bound to the same DatabaseHolder and runs it at once, so each call starts
 * from the top. The body never suspends; it returns either the error result or the intent.
 */
package app.download;

import android.content.Context;
import android.content.Intent;

import app.model.SignInIntent;
import app.model.SignInState;
import com.evvonia.domain.model.Result;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ContextSignInContinuation extends SuspendLambda implements Function2 {
    public final DatabaseHolder $context;

    public ContextSignInContinuation(DatabaseHolder context, Continuation continuation) {
        super(2, continuation);
        this.$context = context;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((ContextSignInContinuation) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ContextSignInContinuation(this.$context, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows any failure delivered as the resume value before doing any work.
        ResultKt.throwOnFailure(obj);
        H6.f_2 availability = H6.e_2.d;
        DatabaseHolder holder = this.$context;
        // A nonzero result ends the block early with an error keyed
        // drive_play_services_unavailable and a null second argument; authState is not touched in
        // that case.
        if (availability.b(holder.context, H6.f_2.a) != 0) {
            return new Result.Error("drive_play_services_unavailable", null);
        }
        SignInState signInState = SignInState.INSTANCE;
        o8.i0_2 authState = holder.authState;
        // authState.j is called with SignInState.INSTANCE before the intent is built, so it runs
        // only after the check above passes.
        authState.j(null, signInState);
        com.google.android.gms.internal.cast.K_2 client = DatabaseHolder.signInClient(holder);
        int implementation = client.e();
        // The reported value is shifted down by one before the branch below; for example a
        // reported 3 gives mode 2, the fallback branch.
        int mode = implementation - 1;
        I6.b_2 options = client.d;
        Context context = client.a;
        Intent intent;
        // The sign-in intent depends on which sign-in implementation the client reports
        if (mode != 2) {
            if (mode != 3) {
                GoogleSignInOptions signInOptions = (GoogleSignInOptions) options;
                Object[] args = new Object[0];
                z6.h_2.a.k("getNoImplementationSignInIntent()", args);
                intent = z6.h_2.a(context, signInOptions);
                // Any mode other than 2 or 3 gets the same intent with the NO_IMPL action set.
                intent.setAction("com.google.android.gms.auth.NO_IMPL");
            } else {
                intent = z6.h_2.a(context, (GoogleSignInOptions) options);
            }
        } else {
            GoogleSignInOptions signInOptions = (GoogleSignInOptions) options;
            Object[] args = new Object[0];
            z6.h_2.a.k("getFallbackSignInIntent()", args);
            intent = z6.h_2.a(context, signInOptions);
            intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
        }
        SignInIntent signInIntent = new SignInIntent(intent);
        return new Result.Success<>(signInIntent);
    }
}
