package app.sync4;

import d0.d1_2;

/**
 * Coroutine body that seeds the provider form's holders from the stored setup state. Several
 * constructor parameters share the type d0.Y, so holders passed in the wrong order land in the
 * wrong field without any error.
 */
public final class StateCopyCoroutine extends R7.i implements a8.e_2 {
    public final d0.Y stateHolder;

    public final d0.Y labelState;

    public final d0.Y apiKeyState;

    public final d0.Y bufferState;

    public final d0.Y usernameState;

    public final d0.Y passwordState;

    public final d0.Y m3uUrlState;

    public final d0.Y userAgentState;

    public final d0.Y headersState;

    public final d0.Y macAddressState;

    public final d0.Y authModeState;

    public final d0.Y deviceProfileState;

    public final d0.Y timezoneState;

    public final d0.Y localeState;

    public final d0.Y deviceIdState;

    public final d0.Y stalkerDeviceIdState;

    public final d0.Y stalkerDeviceId2State;

    public final d0.Y signatureState;

    public StateCopyCoroutine(d0.Y stateHolder, d0.Y labelState, d0.Y apiKeyState, d0.Y bufferState,
                              d0.Y usernameState, d0.Y passwordState, d0.Y m3uUrlState, d0.Y userAgentState,
                              d0.Y headersState, d0.Y macAddressState, d0.Y authModeState, d0.Y deviceProfileState,
                              d0.Y timezoneState, d0.Y localeState, d0.Y deviceIdState, d0.Y stalkerDeviceIdState,
                              d0.Y stalkerDeviceId2State, d0.Y signatureState, P7.c_2 completion) {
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
    public final P7.c_2 p(P7.c_2 completion, Object value) {
        return new StateCopyCoroutine(this.stateHolder, this.labelState, this.apiKeyState, this.bufferState, this.usernameState, this.passwordState, this.m3uUrlState, this.userAgentState, this.headersState, this.macAddressState, this.authModeState, this.deviceProfileState, this.timezoneState, this.localeState, this.deviceIdState, this.stalkerDeviceIdState, this.stalkerDeviceId2State, this.signatureState, completion);
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        return ((StateCopyCoroutine) p((P7.c_2) obj2, (l8.y_2) obj)).w(L7.A_2.a);
    }

    @Override
    public final Object w(Object obj) {
        Q7.a_2 suspended = Q7.a_2.COROUTINE_SUSPENDED;
        app.playback2.P_2.T(obj);
        // Each copy below rereads holder.getValue() instead of using one snapshot. If the state
        // changes midway, the fields can come from different versions. Outside edit mode nothing
        // is written and the form keeps its current values.
        d1_2 holder = this.stateHolder;
        // Copies the stored provider settings into the form fields while editing
        if (((ProviderSetupState) holder.getValue()).isEditing) {
            // The selected tab is written through setIntState, while every other field uses
            // setValue.
            ProviderScreens.setIntState(this.labelState, ((ProviderSetupState) holder.getValue()).selectedTab);
            // Holder names do not match the copied fields: apiKeyState receives the provider name
            // and bufferState the server URL. The submit actions read these same holders back.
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
            // deviceIdState receives the serial number. This matches SubmitRequestAction, which
            // reads it as serialNumber.
            this.deviceIdState.setValue(((ProviderSetupState) holder.getValue()).stalkerSerialNumber);
            this.stalkerDeviceIdState.setValue(((ProviderSetupState) holder.getValue()).stalkerDeviceId);
            this.stalkerDeviceId2State.setValue(((ProviderSetupState) holder.getValue()).stalkerDeviceId2);
            this.signatureState.setValue(((ProviderSetupState) holder.getValue()).stalkerSignature);
        }
        return L7.A_2.a;
    }
}
