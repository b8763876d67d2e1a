package app.sync4;

import com.evvonia.domain.model.StalkerAuthMode;

/**
 * Holds every value of the provider setup form together with its change callback, and hands them
 * to ProviderScreens.ProviderSetupForm each time h runs. Nothing is checked or copied here, so
 * null values reach the screen as given.
 */
public final class SyncSettingsAction implements a8.e_2 {

    public final ProviderType mode;
    public final ProviderSetupState repository;
    public final String serverUrl;
    public final a8.c_2 urlSetting;
    public final String username;
    public final a8.c_2 onUsernameChange;
    public final a8.a_2 onLoginClick;
    public final a8.c_2 onModeChange;
    public final a8.c_2 onSourceChange;
    public final String macAddress;
    public final a8.c_2 onMacAddressChange;
    public final String deviceProfile;
    public final a8.c_2 onDeviceProfileChange;
    public final StalkerAuthMode authMode;
    public final a8.c_2 onAuthModeChange;
    public final String deviceTimezone;
    public final String deviceLocale;
    public final a8.c_2 onDeviceLocaleChange;
    public final String serialNumber;
    public final a8.c_2 onSerialNumberChange;
    public final String httpUserAgent;
    public final a8.c_2 onHttpUserAgentChange;
    public final String httpHeaders;
    public final a8.c_2 onHttpHeadersChange;
    public final String m3uUrl;
    public final a8.c_2 onM3uUrlChange;
    public final String stalkerDeviceId;
    public final a8.c_2 onStalkerDeviceIdChange;
    public final String extraValue;
    public final a8.c_2 onExtraChange;

    /**
     * Every argument is passed on by position. Many neighbours share the types String or a8.c_2,
     * so swapping two of them still compiles but pairs a value with the wrong callback. Keep this
     * order identical to ProviderSetupForm's. The trailing flags is not stored.
     */
    public SyncSettingsAction(ProviderType mode, ProviderSetupState repository, String serverUrl, a8.c_2 urlSetting, String username, a8.c_2 onUsernameChange, a8.a_2 onLoginClick, a8.c_2 onModeChange, a8.c_2 onSourceChange, String macAddress, a8.c_2 onMacAddressChange, String deviceProfile, a8.c_2 onDeviceProfileChange, StalkerAuthMode authMode, a8.c_2 onAuthModeChange, String deviceTimezone, String deviceLocale, a8.c_2 onDeviceLocaleChange, String serialNumber, a8.c_2 onSerialNumberChange, String httpUserAgent, a8.c_2 onHttpUserAgentChange, String httpHeaders, a8.c_2 onHttpHeadersChange, String m3uUrl, a8.c_2 onM3uUrlChange, String stalkerDeviceId, a8.c_2 onStalkerDeviceIdChange, String extraValue, a8.c_2 onExtraChange, int flags) {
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
    public final Object h(Object composer, Object flags) {
        // A fixed 65 goes through d0.s_2.K whatever flags h receives. The composer must be a
        // d0.r_2 or the cast throws.
        ProviderScreens.ProviderSetupForm(mode, repository, serverUrl, urlSetting, username, onUsernameChange, onLoginClick, onModeChange, onSourceChange, macAddress, onMacAddressChange, deviceProfile, onDeviceProfileChange, authMode, onAuthModeChange, deviceTimezone, deviceLocale, onDeviceLocaleChange, serialNumber, onSerialNumberChange, httpUserAgent, onHttpUserAgentChange, httpHeaders, onHttpHeadersChange, m3uUrl, onM3uUrlChange, stalkerDeviceId, onStalkerDeviceIdChange, extraValue, onExtraChange, (d0.r_2) composer, d0.s_2.K(65));
        return L7.A_2.a;
    }
}
