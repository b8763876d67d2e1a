/*
 * Decides whether the provider form being edited holds settings that differ from a default
 * profile, and if so raises a status flag in a Compose holder. The constructor captures the form
 * values, the setup state and the status holder. create copies them for a new completion, and
 * invoke runs the check once with Unit. The check reads only captured values and never suspends.
 * It only ever writes TRUE, so this body never clears the flag.
 */
package app.sync4;

import kotlin.text.StringsKt;
import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import com.evvonia.domain.model.ProviderEpgSyncMode;
import com.evvonia.domain.model.ProviderXtreamLiveSyncMode;
import com.evvonia.domain.model.StalkerAuthMode;

public final class ProviderFormValidation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final StalkerAuthMode authMode;

    /**
     * Compared with the epg sync mode stored in state. Only the XTREAM and STALKER types use it.
     */
    public final ProviderEpgSyncMode epgSyncMode;

    public final String epgUrl;

    public final String lastError;

    public final String serverUrl;

    public final ProviderType sourceType;

    public final ProviderSetupState state;

    public final String stalkerDeviceId;

    public final String stalkerLanguage;

    public final String stalkerMac;

    public final String stalkerPass;

    public final String stalkerPortal;

    public final String stalkerSerial;

    public final String stalkerTimezone;

    public final String stalkerUser;

    public final MutableState statusState;

    /**
     * Despite its name, it is checked only under the STALKER rule, where it must be blank.
     */
    public final String xtreamLiveMode;

    public ProviderFormValidation(ProviderType sourceType, ProviderSetupState state, ProviderEpgSyncMode epgSyncMode,
                                  String serverUrl, String epgUrl, StalkerAuthMode authMode, String stalkerUser,
                                  String stalkerPass, String stalkerMac, String stalkerPortal, String stalkerSerial,
                                  String stalkerDeviceId, String xtreamLiveMode, String stalkerTimezone,
                                  String stalkerLanguage, String lastError, MutableState statusState, Continuation completion) {
        super(2, completion);
        this.sourceType = sourceType;
        this.state = state;
        this.epgSyncMode = epgSyncMode;
        this.serverUrl = serverUrl;
        this.epgUrl = epgUrl;
        this.authMode = authMode;
        this.stalkerUser = stalkerUser;
        this.stalkerPass = stalkerPass;
        this.stalkerMac = stalkerMac;
        this.stalkerPortal = stalkerPortal;
        this.stalkerSerial = stalkerSerial;
        this.stalkerDeviceId = stalkerDeviceId;
        this.xtreamLiveMode = xtreamLiveMode;
        this.stalkerTimezone = stalkerTimezone;
        this.stalkerLanguage = stalkerLanguage;
        this.lastError = lastError;
        this.statusState = statusState;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ProviderFormValidation(this.sourceType, this.state, this.epgSyncMode, this.serverUrl, this.epgUrl, this.authMode, this.stalkerUser, this.stalkerPass, this.stalkerMac, this.stalkerPortal, this.stalkerSerial, this.stalkerDeviceId, this.xtreamLiveMode, this.stalkerTimezone, this.stalkerLanguage, this.lastError, this.statusState, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ProviderFormValidation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ProviderType type = this.sourceType;
        ProviderSetupState current = this.state;
        // Flags an edited provider whose settings do not match the expected values
        boolean customized;
        // For XTREAM or STALKER, an epg sync mode mismatch makes the form customized at once, with
        // no further checks. For XTREAM, a live sync mode other than AUTO does the same.
        if ((type != ProviderType.XTREAM && type != ProviderType.STALKER || current.epgSyncMode == this.epgSyncMode)
                && (type != ProviderType.XTREAM || current.xtreamLiveSyncMode == ProviderXtreamLiveSyncMode.AUTO)) {
            // Otherwise the form counts as default only when every type rule holds. M3U types need
            // classification enabled. XTREAM and M3U types need both the server and EPG URLs
            // blank. STALKER needs AUTO auth, a non-blank MAC and every other listed field blank.
            // Example: M3U_URL with classification on and blank URLs gives customized false.
            // Typing a server URL makes it true.
            customized = !((type != ProviderType.M3U_URL && type != ProviderType.M3U_FILE || current.m3uVodClassificationEnabled)
                    && (type != ProviderType.XTREAM && type != ProviderType.M3U_URL && type != ProviderType.M3U_FILE
                            || StringsKt.isBlank(this.serverUrl) && StringsKt.isBlank(this.epgUrl))
                    && (type != ProviderType.STALKER || this.authMode == StalkerAuthMode.AUTO
                            && StringsKt.isBlank(this.stalkerUser) && StringsKt.isBlank(this.stalkerPass) && !StringsKt.isBlank(this.stalkerMac)
                            && StringsKt.isBlank(this.stalkerPortal) && StringsKt.isBlank(this.stalkerSerial)
                            && StringsKt.isBlank(this.stalkerDeviceId) && StringsKt.isBlank(this.xtreamLiveMode)
                            && StringsKt.isBlank(this.stalkerTimezone) && StringsKt.isBlank(this.stalkerLanguage)
                            && StringsKt.isBlank(this.lastError)));
        } else {
            customized = true;
        }
        // When isEditing is false the flag is never raised, whatever the values.
        if (current.isEditing && customized) {
            this.statusState.setValue(Boolean.TRUE);
        }
        return Unit.INSTANCE;
    }
}
