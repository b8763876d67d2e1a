/*
 * Captures the arguments of one ProviderSetupForm call and replays it whenever invoked with a
 * composer. Most text fields are followed by the Function1 that receives their edits, and
 * onLoginClick is the only Function0 among them. All fields are final, so every invoke passes the
 * values taken at construction. invoke's own flags argument is ignored and it returns Unit.
 */
package app.sync4;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import com.evvonia.domain.model.StalkerAuthMode;

public final class SyncSettingsAction implements Function2 {

    public final ProviderType mode;
    public final ProviderSetupState repository;
    /**
     * serverUrl's edit callback is named urlSetting rather than onServerUrlChange. It still sits
     * right after its value, like the other pairs.
     */
    public final String serverUrl;
    public final Function1 urlSetting;
    public final String username;
    public final Function1 onUsernameChange;
    /**
     * onLoginClick, onModeChange and onSourceChange sit between the username pair and the MAC
     * pair. onModeChange and onSourceChange share the type Function1, so swapping them compiles.
     */
    public final Function0 onLoginClick;
    public final Function1 onModeChange;
    public final Function1 onSourceChange;
    public final String macAddress;
    public final Function1 onMacAddressChange;
    public final String deviceProfile;
    public final Function1 onDeviceProfileChange;
    /**
     * This is the only enum value here, so the compiler catches a misplaced authMode.
     */
    public final StalkerAuthMode authMode;
    public final Function1 onAuthModeChange;
    /**
     * deviceTimezone has no callback of its own and is followed directly by deviceLocale. These
     * two adjacent Strings can trade places without a compile error, and the form would then show
     * each in the other's field.
     */
    public final String deviceTimezone;
    public final String deviceLocale;
    public final Function1 onDeviceLocaleChange;
    public final String serialNumber;
    public final Function1 onSerialNumberChange;
    public final String httpUserAgent;
    public final Function1 onHttpUserAgentChange;
    public final String httpHeaders;
    public final Function1 onHttpHeadersChange;
    public final String m3uUrl;
    public final Function1 onM3uUrlChange;
    public final String stalkerDeviceId;
    public final Function1 onStalkerDeviceIdChange;
    public final String extraValue;
    public final Function1 onExtraChange;

    /**
     * Every argument is passed on by position. Many neighbours share the types String or Function1,
     * so swapping two of them still compiles but pairs a value with the wrong callback. Keep this
     * order identical to ProviderSetupForm's. The trailing flags is not stored.
     */
    public SyncSettingsAction(ProviderType mode, ProviderSetupState repository, String serverUrl, Function1 urlSetting, String username, Function1 onUsernameChange, Function0 onLoginClick, Function1 onModeChange, Function1 onSourceChange, String macAddress, Function1 onMacAddressChange, String deviceProfile, Function1 onDeviceProfileChange, StalkerAuthMode authMode, Function1 onAuthModeChange, String deviceTimezone, String deviceLocale, Function1 onDeviceLocaleChange, String serialNumber, Function1 onSerialNumberChange, String httpUserAgent, Function1 onHttpUserAgentChange, String httpHeaders, Function1 onHttpHeadersChange, String m3uUrl, Function1 onM3uUrlChange, String stalkerDeviceId, Function1 onStalkerDeviceIdChange, String extraValue, Function1 onExtraChange, int flags) {
        // Each parameter goes to the field of the same name. Nothing is checked, so a null
        // argument reaches the form unchanged.
        this.mode = mode;
        this.repository = repository;
        this.serverUrl = serverUrl;
        this.urlSetting = urlSetting;
        this.username = username;
        this.onUsernameChange = onUsernameChange;
        this.onLoginClick = onLoginClick;
        this.onModeChange = onModeChange;
        this.onSourceChange = onSourceChange;
        this.macAddress = macAddress;
        this.onMacAddressChange = onMacAddressChange;
        this.deviceProfile = deviceProfile;
        this.onDeviceProfileChange = onDeviceProfileChange;
        this.authMode = authMode;
        this.onAuthModeChange = onAuthModeChange;
        this.deviceTimezone = deviceTimezone;
        this.deviceLocale = deviceLocale;
        this.onDeviceLocaleChange = onDeviceLocaleChange;
        this.serialNumber = serialNumber;
        this.onSerialNumberChange = onSerialNumberChange;
        this.httpUserAgent = httpUserAgent;
        this.onHttpUserAgentChange = onHttpUserAgentChange;
        this.httpHeaders = httpHeaders;
        this.onHttpHeadersChange = onHttpHeadersChange;
        this.m3uUrl = m3uUrl;
        this.onM3uUrlChange = onM3uUrlChange;
        this.stalkerDeviceId = stalkerDeviceId;
        this.onStalkerDeviceIdChange = onStalkerDeviceIdChange;
        this.extraValue = extraValue;
        this.onExtraChange = onExtraChange;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // A fixed 65 goes through d0.s_2.K whatever flags invoke receives. The composer must be a
        // d0.r_2 or the cast throws.
        ProviderScreens.ProviderSetupForm(mode, repository, serverUrl, urlSetting, username, onUsernameChange, onLoginClick, onModeChange, onSourceChange, macAddress, onMacAddressChange, deviceProfile, onDeviceProfileChange, authMode, onAuthModeChange, deviceTimezone, deviceLocale, onDeviceLocaleChange, serialNumber, onSerialNumberChange, httpUserAgent, onHttpUserAgentChange, httpHeaders, onHttpHeadersChange, m3uUrl, onM3uUrlChange, stalkerDeviceId, onStalkerDeviceIdChange, extraValue, onExtraChange, (d0.r_2) composer, d0.s_2.K(65));
        return Unit.INSTANCE;
    }
}
