package app.sync4;

import com.evvonia.domain.model.ProviderEpgSyncMode;
import com.evvonia.domain.model.ProviderXtreamLiveSyncMode;
import com.evvonia.domain.model.StalkerAuthMode;

/**
 * Coroutine body that checks once whether an edited provider's settings differ from the values
 * given to it, and raises statusState if they do.
 */
public final class ProviderFormValidation extends R7.i implements a8.e_2 {
    public final StalkerAuthMode authMode;

    public final ProviderEpgSyncMode epgSyncMode;

    public final String epgUrl;

    public final String lastError;

    public final String serverUrl;

    public final ProviderType2 sourceType;

    public final ProviderSetupState state;

    public final String stalkerDeviceId;

    public final String stalkerLanguage;

    public final String stalkerMac;

    public final String stalkerPass;

    public final String stalkerPortal;

    public final String stalkerSerial;

    public final String stalkerTimezone;

    public final String stalkerUser;

    public final d0.Y statusState;

    public final String xtreamLiveMode;

    public ProviderFormValidation(ProviderType2 sourceType, ProviderSetupState state, ProviderEpgSyncMode epgSyncMode,
                                  String serverUrl, String epgUrl, StalkerAuthMode authMode, String stalkerUser,
                                  String stalkerPass, String stalkerMac, String stalkerPortal, String stalkerSerial,
                                  String stalkerDeviceId, String xtreamLiveMode, String stalkerTimezone,
                                  String stalkerLanguage, String lastError, d0.Y statusState, P7.c_2 completion) {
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
    public final P7.c_2 p(P7.c_2 completion, Object value) {
        // Copies every captured value into a new instance bound to the new completion. A field
        // added to the constructor has to be passed here as well.
        return new ProviderFormValidation(this.sourceType, this.state, this.epgSyncMode, this.serverUrl, this.epgUrl, this.authMode, this.stalkerUser, this.stalkerPass, this.stalkerMac, this.stalkerPortal, this.stalkerSerial, this.stalkerDeviceId, this.xtreamLiveMode, this.stalkerTimezone, this.stalkerLanguage, this.lastError, this.statusState, completion);
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        return ((ProviderFormValidation) p((P7.c_2) obj2, (l8.y_2) obj)).w(L7.A_2.a);
    }

    @Override
    public final Object w(Object obj) {
        Q7.a_2 suspended = Q7.a_2.COROUTINE_SUSPENDED;
        app.playback2.P_2.T(obj);
        ProviderType2 type = this.sourceType;
        ProviderSetupState current = this.state;
        // Flags an edited provider whose settings do not match the expected values
        boolean customized;
        // Sync modes decide first. An Xtream or Stalker provider whose EPG mode differs from the
        // given one counts as customized, as does an Xtream one whose live sync is not AUTO. The
        // field checks are then skipped.
        if ((type != ProviderType2.XTREAM && type != ProviderType2.STALKER || current.epgSyncMode == this.epgSyncMode)
                && (type != ProviderType2.XTREAM || current.xtreamLiveSyncMode == ProviderXtreamLiveSyncMode.AUTO)) {
            // Otherwise the field checks decide. M3U types need VOD classification on. Xtream and
            // M3U need both URLs to pass C0. Stalker needs AUTO auth and every field passing C0,
            // except the MAC, which must fail it. Any other provider type passes all three
            // clauses, so it is never customized.
            customized = !((type != ProviderType2.M3U_URL && type != ProviderType2.M3U_FILE || current.m3uVodClassificationEnabled)
                    && (type != ProviderType2.XTREAM && type != ProviderType2.M3U_URL && type != ProviderType2.M3U_FILE
                            || i8.k_2.C0(this.serverUrl) && i8.k_2.C0(this.epgUrl))
                    && (type != ProviderType2.STALKER || this.authMode == StalkerAuthMode.AUTO
                            && i8.k_2.C0(this.stalkerUser) && i8.k_2.C0(this.stalkerPass) && !i8.k_2.C0(this.stalkerMac)
                            && i8.k_2.C0(this.stalkerPortal) && i8.k_2.C0(this.stalkerSerial)
                            && i8.k_2.C0(this.stalkerDeviceId) && i8.k_2.C0(this.xtreamLiveMode)
                            && i8.k_2.C0(this.stalkerTimezone) && i8.k_2.C0(this.stalkerLanguage)
                            && i8.k_2.C0(this.lastError)));
        } else {
            customized = true;
        }
        // This only ever sets the flag to true and never clears it, even when a later run finds no
        // difference.
        if (current.isEditing && customized) {
            this.statusState.setValue(Boolean.TRUE);
        }
        return L7.A_2.a;
    }
}
