/*
 * Collects the whole provider form, including the Stalker device settings, and passes it to
 * PlaylistViewModel.submitProvider when invoked. Every holder is read at call time, so the
 * submission matches the form as it stands at that moment. Both variants read the same holders in
 * the same order and make the same call.
 */
package app.sync4;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import com.evvonia.domain.model.StalkerAuthMode;

public final class SubmitRequestAction implements Function0<Object> {
    public final MutableState apiKeyState;
    public final int variant;
    /**
     * Must hold a StalkerAuthMode. It is read after the buffer but passed first to submitProvider.
     */
    public final MutableState authModeState;
    public final MutableState usernameState;
    public final MutableState passwordState;
    public final MutableState macAddressState;
    /**
     * Its value goes in the serial number position of submitProvider.
     */
    public final MutableState deviceIdState;
    /**
     * Passed as the seventh argument, right after the MAC address.
     */
    public final MutableState tokenState;
    public final MutableState profileState;
    public final MutableState timezoneState;
    public final MutableState localeState;
    public final MutableState signatureState;
    /**
     * Passed as the last argument.
     */
    public final MutableState deviceId2State;
    public final PlaylistViewModel viewModel;
    public final MutableState bufferState;

    /**
     * The parameter order (token, profile, then device id) differs from the field order. Callers
     * must follow the parameter list, since every holder is a MutableState and a swap still compiles.
     */
    public SubmitRequestAction(PlaylistViewModel viewModel, MutableState apiKeyState, MutableState bufferState, MutableState authModeState,
                               MutableState usernameState, MutableState passwordState, MutableState macAddressState, MutableState tokenState,
                               MutableState profileState, MutableState deviceIdState, MutableState timezoneState, MutableState localeState,
                               MutableState signatureState, MutableState deviceId2State, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
        this.apiKeyState = apiKeyState;
        this.bufferState = bufferState;
        this.authModeState = authModeState;
        this.usernameState = usernameState;
        this.passwordState = passwordState;
        this.macAddressState = macAddressState;
        this.tokenState = tokenState;
        this.profileState = profileState;
        this.deviceIdState = deviceIdState;
        this.timezoneState = timezoneState;
        this.localeState = localeState;
        this.signatureState = signatureState;
        this.deviceId2State = deviceId2State;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Values are read in field order, but submitProvider takes the auth mode first. A
                // mismatch between this list and submitProvider's parameters would still compile,
                // because the strings are interchangeable.
                String apiKey = (String) this.apiKeyState.getValue();
                String buffer = (String) this.bufferState.getValue();
                StalkerAuthMode stalkerAuthMode = (StalkerAuthMode) this.authModeState.getValue();
                String username = (String) this.usernameState.getValue();
                String password = (String) this.passwordState.getValue();
                String macAddress = (String) this.macAddressState.getValue();
                String token = (String) this.tokenState.getValue();
                String profile = (String) this.profileState.getValue();
                String serialNumber = (String) this.deviceIdState.getValue();
                String timezone = (String) this.timezoneState.getValue();
                String locale = (String) this.localeState.getValue();
                String signature = (String) this.signatureState.getValue();
                String deviceId2 = (String) this.deviceId2State.getValue();
                // Thirteen arguments: the auth mode, then the twelve strings in the order read
                // above.
                this.viewModel.submitProvider(stalkerAuthMode, apiKey, buffer, username, password, macAddress, token, profile, serialNumber, timezone, locale, signature, deviceId2);
                return Unit.INSTANCE;
            // The default branch repeats case 0 exactly, so any change to the call must be made in
            // both branches.
            default:
                String apiKey2 = (String) this.apiKeyState.getValue();
                String buffer2 = (String) this.bufferState.getValue();
                StalkerAuthMode stalkerAuthMode2 = (StalkerAuthMode) this.authModeState.getValue();
                String username2 = (String) this.usernameState.getValue();
                String password2 = (String) this.passwordState.getValue();
                String macAddress2 = (String) this.macAddressState.getValue();
                String token2 = (String) this.tokenState.getValue();
                String profile2 = (String) this.profileState.getValue();
                String serialNumber2 = (String) this.deviceIdState.getValue();
                String timezone2 = (String) this.timezoneState.getValue();
                String locale2 = (String) this.localeState.getValue();
                String signature2 = (String) this.signatureState.getValue();
                String deviceId22 = (String) this.deviceId2State.getValue();
                this.viewModel.submitProvider(stalkerAuthMode2, apiKey2, buffer2, username2, password2, macAddress2, token2, profile2, serialNumber2, timezone2, locale2, signature2, deviceId22);
                return Unit.INSTANCE;
        }
    }
}
