/*
 * Copies the stored provider setup into the individual form holders, but only while an existing
 * provider is being edited. The setup state is read from one holder, and each stored field is
 * written to its own MutableState, except the tab index, which goes through
 * ProviderScreens.setIntState. create rebuilds the body for a new completion and invoke runs it
 * once. It never suspends, so all writes happen in one pass.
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
import androidx.compose.runtime.State;

/**
 * Coroutine body that seeds the provider form's holders from the stored setup state. Several
 * constructor parameters share the type MutableState, so holders passed in the wrong order land in the
 * wrong field without any error.
 */
public final class StateCopyCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the ProviderSetupState. It is read again for each field copied.
     */
    public final MutableState stateHolder;

    /**
     * Receives the stored selectedTab, written through ProviderScreens.setIntState rather than
     * setValue.
     */
    public final MutableState labelState;

    /**
     * Receives the stored name.
     */
    public final MutableState apiKeyState;

    /**
     * Receives the stored serverUrl.
     */
    public final MutableState bufferState;

    public final MutableState usernameState;

    public final MutableState passwordState;

    public final MutableState m3uUrlState;

    public final MutableState userAgentState;

    /**
     * Receives the stored httpHeaders.
     */
    public final MutableState headersState;

    /**
     * Receives the stored stalkerMacAddress.
     */
    public final MutableState macAddressState;

    /**
     * Receives the stored stalkerAuthMode value, not a string.
     */
    public final MutableState authModeState;

    /**
     * Receives the stored stalkerDeviceProfile.
     */
    public final MutableState deviceProfileState;

    public final MutableState timezoneState;

    public final MutableState localeState;

    /**
     * Receives the stored stalkerSerialNumber. The two device ids go to the next two holders.
     */
    public final MutableState deviceIdState;

    public final MutableState stalkerDeviceIdState;

    public final MutableState stalkerDeviceId2State;

    /**
     * Receives the stored stalkerSignature.
     */
    public final MutableState signatureState;

    /**
     * Parameter order matches field order one to one. A new holder must go in the same position in
     * the constructor, the field list and create.
     */
    public StateCopyCoroutine(MutableState stateHolder, MutableState labelState, MutableState apiKeyState, MutableState bufferState,
                              MutableState usernameState, MutableState passwordState, MutableState m3uUrlState, MutableState userAgentState,
                              MutableState headersState, MutableState macAddressState, MutableState authModeState, MutableState deviceProfileState,
                              MutableState timezoneState, MutableState localeState, MutableState deviceIdState, MutableState stalkerDeviceIdState,
                              MutableState stalkerDeviceId2State, MutableState signatureState, Continuation completion) {
        super(2, completion);
        this.stateHolder = stateHolder;
        this.labelState = labelState;
        this.apiKeyState = apiKeyState;
        this.bufferState = bufferState;
        this.usernameState = usernameState;
        this.passwordState = passwordState;
        this.m3uUrlState = m3uUrlState;
        this.userAgentState = userAgentState;
        this.headersState = headersState;
        this.macAddressState = macAddressState;
        this.authModeState = authModeState;
        this.deviceProfileState = deviceProfileState;
        this.timezoneState = timezoneState;
        this.localeState = localeState;
        this.deviceIdState = deviceIdState;
        this.stalkerDeviceIdState = stalkerDeviceIdState;
        this.stalkerDeviceId2State = stalkerDeviceId2State;
        this.signatureState = signatureState;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Must pass all eighteen holders in constructor order, so the fresh instance writes to the
        // same holders as this one.
        return new StateCopyCoroutine(this.stateHolder, this.labelState, this.apiKeyState, this.bufferState, this.usernameState, this.passwordState, this.m3uUrlState, this.userAgentState, this.headersState, this.macAddressState, this.authModeState, this.deviceProfileState, this.timezoneState, this.localeState, this.deviceIdState, this.stalkerDeviceIdState, this.stalkerDeviceId2State, this.signatureState, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StateCopyCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        State holder = this.stateHolder;
        // Copies the stored provider settings into the form fields while editing
        if (((ProviderSetupState) holder.getValue()).isEditing) {
            ProviderScreens.setIntState(this.labelState, ((ProviderSetupState) holder.getValue()).selectedTab);
            this.apiKeyState.setValue(((ProviderSetupState) holder.getValue()).name);
            this.bufferState.setValue(((ProviderSetupState) holder.getValue()).serverUrl);
            this.usernameState.setValue(((ProviderSetupState) holder.getValue()).username);
            this.passwordState.setValue(((ProviderSetupState) holder.getValue()).password);
            this.m3uUrlState.setValue(((ProviderSetupState) holder.getValue()).m3uUrl);
            this.userAgentState.setValue(((ProviderSetupState) holder.getValue()).httpUserAgent);
            this.headersState.setValue(((ProviderSetupState) holder.getValue()).httpHeaders);
            this.macAddressState.setValue(((ProviderSetupState) holder.getValue()).stalkerMacAddress);
            this.authModeState.setValue(((ProviderSetupState) holder.getValue()).stalkerAuthMode);
            this.deviceProfileState.setValue(((ProviderSetupState) holder.getValue()).stalkerDeviceProfile);
            this.timezoneState.setValue(((ProviderSetupState) holder.getValue()).stalkerDeviceTimezone);
            this.localeState.setValue(((ProviderSetupState) holder.getValue()).stalkerDeviceLocale);
            this.deviceIdState.setValue(((ProviderSetupState) holder.getValue()).stalkerSerialNumber);
            this.stalkerDeviceIdState.setValue(((ProviderSetupState) holder.getValue()).stalkerDeviceId);
            this.stalkerDeviceId2State.setValue(((ProviderSetupState) holder.getValue()).stalkerDeviceId2);
            this.signatureState.setValue(((ProviderSetupState) holder.getValue()).stalkerSignature);
        }
        return Unit.INSTANCE;
    }
}
