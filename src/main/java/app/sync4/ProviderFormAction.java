/*
 * Captures every value and callback, plus the modifier, that ProviderFormScreen needs, and calls
 * it whenever the stored block is invoked with a composer. Most text values sit next to the
 * Function1 that receives edits to them. Seven Function0 click handlers and two more Function1
 * callbacks follow. All fields are final, so each invoke forwards the same snapshot taken at
 * construction, and showing new values needs a new instance. invoke ignores its own flags argument
 * and returns Unit.
 */
package app.sync4;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.form.ProviderFormConfig;
import com.evvonia.domain.model.StalkerAuthMode;

public final class ProviderFormAction implements Function2 {

    /**
     * mode and repository come first and are forwarded unchanged. A misplaced ProviderType or
     * ProviderSetupState fails to compile, unlike the String fields below.
     */
    public final ProviderType mode;
    public final ProviderSetupState repository;
    public final ProviderFormConfig formConfig;
    /**
     * Each value field holds the current text, and the onChange field after it is its edit
     * callback. Keep each pair adjacent and in this order, since the screen receives them by
     * position.
     */
    public final String nameValue;
    public final Function1 onNameChange;
    public final String serverUrlValue;
    public final Function1 onServerUrlChange;
    public final String usernameValue;
    public final Function1 onUsernameChange;
    public final String passwordValue;
    public final Function1 onPasswordChange;
    public final String m3uUrlValue;
    public final Function1 onM3uUrlChange;
    public final String httpUserAgentValue;
    public final Function1 onHttpUserAgentChange;
    public final String httpHeadersValue;
    public final Function1 onHttpHeadersChange;
    public final String stalkerMacValue;
    public final Function1 onStalkerMacChange;
    /**
     * authMode is the only enum-typed value, so the compiler catches a swap involving it.
     * onAuthModeChange after it is a plain Function1, so a swap involving it compiles.
     */
    public final StalkerAuthMode authMode;
    public final Function1 onAuthModeChange;
    public final String stalkerDeviceProfileValue;
    public final Function1 onStalkerDeviceProfileChange;
    public final String stalkerDeviceTimezoneValue;
    public final Function1 onStalkerDeviceTimezoneChange;
    public final String stalkerDeviceLocaleValue;
    public final Function1 onStalkerDeviceLocaleChange;
    public final String stalkerSerialNumberValue;
    public final Function1 onStalkerSerialNumberChange;
    public final String epgValue;
    public final Function1 onEpgChange;
    public final String sectionValue;
    public final Function1 onSectionChange;
    public final String backupValue;
    public final Function1 onBackupChange;
    /**
     * importValue is the one String with no Function1 after it, which breaks the value-callback
     * alternation. A field added nearby must keep this break where the screen expects it.
     */
    public final String importValue;
    /**
     * These are seven Function0 handlers in a row. Any two can be swapped without a compile error,
     * and a swap would make one button run another's action, for example save running delete.
     */
    public final Function0 onLoginClick;
    public final Function0 onSaveClick;
    public final Function0 onTestClick;
    public final Function0 onDeleteClick;
    public final Function0 onCancelClick;
    public final Function0 onImportClick;
    public final Function0 onBackClick;
    /**
     * Unlike the pairs above, these two Function1 callbacks follow no String value.
     */
    public final Function1 onDriveSignIn;
    public final Function1 onProviderChange;
    /**
     * This is the last stored argument and is passed right before the composer.
     */
    public final r0.p_2 modifier;

    /**
     * All 46 stored arguments are passed on by position. Long runs share the types String and
     * Function1, so swapping two of them compiles and silently pairs a value with the wrong callback
     * or a handler with the wrong button. Keep this order identical to ProviderFormScreen's. The
     * trailing flags is not stored.
     */
    public ProviderFormAction(ProviderType mode, ProviderSetupState repository, ProviderFormConfig formConfig, String nameValue, Function1 onNameChange, String serverUrlValue, Function1 onServerUrlChange, String usernameValue, Function1 onUsernameChange, String passwordValue, Function1 onPasswordChange, String m3uUrlValue, Function1 onM3uUrlChange, String httpUserAgentValue, Function1 onHttpUserAgentChange, String httpHeadersValue, Function1 onHttpHeadersChange, String stalkerMacValue, Function1 onStalkerMacChange, StalkerAuthMode authMode, Function1 onAuthModeChange, String stalkerDeviceProfileValue, Function1 onStalkerDeviceProfileChange, String stalkerDeviceTimezoneValue, Function1 onStalkerDeviceTimezoneChange, String stalkerDeviceLocaleValue, Function1 onStalkerDeviceLocaleChange, String stalkerSerialNumberValue, Function1 onStalkerSerialNumberChange, String epgValue, Function1 onEpgChange, String sectionValue, Function1 onSectionChange, String backupValue, Function1 onBackupChange, String importValue, Function0 onLoginClick, Function0 onSaveClick, Function0 onTestClick, Function0 onDeleteClick, Function0 onCancelClick, Function0 onImportClick, Function0 onBackClick, Function1 onDriveSignIn, Function1 onProviderChange, r0.p_2 modifier, int flags) {
        // Each parameter goes to the field of the same name. Nothing is checked, so a null
        // argument reaches the screen unchanged.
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
    public final Object invoke(Object composer, Object flags) {
        // A fixed 577 goes through d0.s_2.K whatever flags invoke receives. The composer must be a
        // d0.r_2 or the cast throws.
        ProviderScreens.ProviderFormScreen(mode, repository, formConfig, nameValue, onNameChange, serverUrlValue, onServerUrlChange, usernameValue, onUsernameChange, passwordValue, onPasswordChange, m3uUrlValue, onM3uUrlChange, httpUserAgentValue, onHttpUserAgentChange, httpHeadersValue, onHttpHeadersChange, stalkerMacValue, onStalkerMacChange, authMode, onAuthModeChange, stalkerDeviceProfileValue, onStalkerDeviceProfileChange, stalkerDeviceTimezoneValue, onStalkerDeviceTimezoneChange, stalkerDeviceLocaleValue, onStalkerDeviceLocaleChange, stalkerSerialNumberValue, onStalkerSerialNumberChange, epgValue, onEpgChange, sectionValue, onSectionChange, backupValue, onBackupChange, importValue, onLoginClick, onSaveClick, onTestClick, onDeleteClick, onCancelClick, onImportClick, onBackClick, onDriveSignIn, onProviderChange, modifier, (d0.r_2) composer, d0.s_2.K(577));
        return Unit.INSTANCE;
    }
}
