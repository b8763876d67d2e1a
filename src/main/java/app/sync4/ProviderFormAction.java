package app.sync4;

import app.form.ProviderFormConfig;
import com.evvonia.domain.model.StalkerAuthMode;

/**
 * Carries the whole provider form: each value with its change callback, the button handlers, the
 * Drive sign-in and provider change callbacks, and a modifier. It hands them to
 * ProviderScreens.ProviderFormScreen whenever h runs. Nothing is validated or copied here, so null
 * values reach the screen as given.
 */
public final class ProviderFormAction implements a8.e_2 {

    public final ProviderType mode;
    public final ProviderSetupState repository;
    public final ProviderFormConfig formConfig;
    public final String nameValue;
    public final a8.c_2 onNameChange;
    public final String serverUrlValue;
    public final a8.c_2 onServerUrlChange;
    public final String usernameValue;
    public final a8.c_2 onUsernameChange;
    public final String passwordValue;
    public final a8.c_2 onPasswordChange;
    public final String m3uUrlValue;
    public final a8.c_2 onM3uUrlChange;
    public final String httpUserAgentValue;
    public final a8.c_2 onHttpUserAgentChange;
    public final String httpHeadersValue;
    public final a8.c_2 onHttpHeadersChange;
    /**
     * Stalker fields follow. authMode is an enum, unlike its String neighbours.
     */
    public final String stalkerMacValue;
    public final a8.c_2 onStalkerMacChange;
    public final StalkerAuthMode authMode;
    public final a8.c_2 onAuthModeChange;
    public final String stalkerDeviceProfileValue;
    public final a8.c_2 onStalkerDeviceProfileChange;
    public final String stalkerDeviceTimezoneValue;
    public final a8.c_2 onStalkerDeviceTimezoneChange;
    public final String stalkerDeviceLocaleValue;
    public final a8.c_2 onStalkerDeviceLocaleChange;
    public final String stalkerSerialNumberValue;
    public final a8.c_2 onStalkerSerialNumberChange;
    public final String epgValue;
    public final a8.c_2 onEpgChange;
    public final String sectionValue;
    public final a8.c_2 onSectionChange;
    public final String backupValue;
    public final a8.c_2 onBackupChange;
    /**
     * importValue is the only value without a change callback of its own.
     */
    public final String importValue;
    /**
     * The seven handlers from here to onBackClick share one type. onDriveSignIn and
     * onProviderChange below share the change callbacks' type, so they cannot be swapped with
     * these.
     */
    public final a8.a_2 onLoginClick;
    public final a8.a_2 onSaveClick;
    public final a8.a_2 onTestClick;
    public final a8.a_2 onDeleteClick;
    public final a8.a_2 onCancelClick;
    public final a8.a_2 onImportClick;
    public final a8.a_2 onBackClick;
    public final a8.c_2 onDriveSignIn;
    public final a8.c_2 onProviderChange;
    public final r0.p_2 modifier;

    /**
     * All 46 stored arguments are passed on by position. Long runs share the types String and
     * a8.c_2, so swapping two of them compiles and silently pairs a value with the wrong callback
     * or a handler with the wrong button. Keep this order identical to ProviderFormScreen's. The
     * trailing flags is not stored.
     */
    public ProviderFormAction(ProviderType mode, ProviderSetupState repository, ProviderFormConfig formConfig, String nameValue, a8.c_2 onNameChange, String serverUrlValue, a8.c_2 onServerUrlChange, String usernameValue, a8.c_2 onUsernameChange, String passwordValue, a8.c_2 onPasswordChange, String m3uUrlValue, a8.c_2 onM3uUrlChange, String httpUserAgentValue, a8.c_2 onHttpUserAgentChange, String httpHeadersValue, a8.c_2 onHttpHeadersChange, String stalkerMacValue, a8.c_2 onStalkerMacChange, StalkerAuthMode authMode, a8.c_2 onAuthModeChange, String stalkerDeviceProfileValue, a8.c_2 onStalkerDeviceProfileChange, String stalkerDeviceTimezoneValue, a8.c_2 onStalkerDeviceTimezoneChange, String stalkerDeviceLocaleValue, a8.c_2 onStalkerDeviceLocaleChange, String stalkerSerialNumberValue, a8.c_2 onStalkerSerialNumberChange, String epgValue, a8.c_2 onEpgChange, String sectionValue, a8.c_2 onSectionChange, String backupValue, a8.c_2 onBackupChange, String importValue, a8.a_2 onLoginClick, a8.a_2 onSaveClick, a8.a_2 onTestClick, a8.a_2 onDeleteClick, a8.a_2 onCancelClick, a8.a_2 onImportClick, a8.a_2 onBackClick, a8.c_2 onDriveSignIn, a8.c_2 onProviderChange, r0.p_2 modifier, int flags) {
        this.mode = mode;
        this.repository = repository;
        this.formConfig = formConfig;
        this.nameValue = nameValue;
        this.onNameChange = onNameChange;
        this.serverUrlValue = serverUrlValue;
        this.onServerUrlChange = onServerUrlChange;
        this.usernameValue = usernameValue;
        this.onUsernameChange = onUsernameChange;
        this.passwordValue = passwordValue;
        this.onPasswordChange = onPasswordChange;
        this.m3uUrlValue = m3uUrlValue;
        this.onM3uUrlChange = onM3uUrlChange;
        this.httpUserAgentValue = httpUserAgentValue;
        this.onHttpUserAgentChange = onHttpUserAgentChange;
        this.httpHeadersValue = httpHeadersValue;
        this.onHttpHeadersChange = onHttpHeadersChange;
        this.stalkerMacValue = stalkerMacValue;
        this.onStalkerMacChange = onStalkerMacChange;
        this.authMode = authMode;
        this.onAuthModeChange = onAuthModeChange;
        this.stalkerDeviceProfileValue = stalkerDeviceProfileValue;
        this.onStalkerDeviceProfileChange = onStalkerDeviceProfileChange;
        this.stalkerDeviceTimezoneValue = stalkerDeviceTimezoneValue;
        this.onStalkerDeviceTimezoneChange = onStalkerDeviceTimezoneChange;
        this.stalkerDeviceLocaleValue = stalkerDeviceLocaleValue;
        this.onStalkerDeviceLocaleChange = onStalkerDeviceLocaleChange;
        this.stalkerSerialNumberValue = stalkerSerialNumberValue;
        this.onStalkerSerialNumberChange = onStalkerSerialNumberChange;
        this.epgValue = epgValue;
        this.onEpgChange = onEpgChange;
        this.sectionValue = sectionValue;
        this.onSectionChange = onSectionChange;
        this.backupValue = backupValue;
        this.onBackupChange = onBackupChange;
        this.importValue = importValue;
        this.onLoginClick = onLoginClick;
        this.onSaveClick = onSaveClick;
        this.onTestClick = onTestClick;
        this.onDeleteClick = onDeleteClick;
        this.onCancelClick = onCancelClick;
        this.onImportClick = onImportClick;
        this.onBackClick = onBackClick;
        this.onDriveSignIn = onDriveSignIn;
        this.onProviderChange = onProviderChange;
        this.modifier = modifier;
    }

    @Override
    public final Object h(Object composer, Object flags) {
        // A fixed 577 goes through d0.s_2.K whatever flags h receives. The composer must be a
        // d0.r_2 or the cast throws.
        ProviderScreens.ProviderFormScreen(mode, repository, formConfig, nameValue, onNameChange, serverUrlValue, onServerUrlChange, usernameValue, onUsernameChange, passwordValue, onPasswordChange, m3uUrlValue, onM3uUrlChange, httpUserAgentValue, onHttpUserAgentChange, httpHeadersValue, onHttpHeadersChange, stalkerMacValue, onStalkerMacChange, authMode, onAuthModeChange, stalkerDeviceProfileValue, onStalkerDeviceProfileChange, stalkerDeviceTimezoneValue, onStalkerDeviceTimezoneChange, stalkerDeviceLocaleValue, onStalkerDeviceLocaleChange, stalkerSerialNumberValue, onStalkerSerialNumberChange, epgValue, onEpgChange, sectionValue, onSectionChange, backupValue, onBackupChange, importValue, onLoginClick, onSaveClick, onTestClick, onDeleteClick, onCancelClick, onImportClick, onBackClick, onDriveSignIn, onProviderChange, modifier, (d0.r_2) composer, d0.s_2.K(577));
        return L7.A_2.a;
    }
}
