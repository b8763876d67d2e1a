/*
 * Builds lookup tables at class load. Each table turns enum ordinals into case numbers starting at
 * 1, for switches over ProviderXtreamLiveSyncMode, StalkerAuthMode and ProviderEpgSyncMode. Each
 * table is sized to its enum's values(), so any ordinal left unassigned stays 0. Every store sits
 * in its own try block that catches NoSuchFieldError. A constant absent at run time therefore
 * leaves its slot at 0 and the rest of the table is still built.
 */
package app.sync4;

import app.form.FormStatus;
import com.evvonia.domain.model.ProviderEpgSyncMode;
import com.evvonia.domain.model.ProviderXtreamLiveSyncMode;
import com.evvonia.domain.model.StalkerAuthMode;

public abstract class EnumSwitchMaps {
    // Holds the live sync mode table; the provider type and status tables are built but not published.
    public static final int[] $SwitchMap$app$sync4$ProviderType;
    public static final int[] $SwitchMap$com$evvonia$domain$model$StalkerAuthMode;
    public static final int[] $SwitchMap$com$evvonia$domain$model$ProviderEpgSyncMode;

    static {
        int[] providerTypes = new int[ProviderType.values().length];
        try {
            providerTypes[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ProviderType type = ProviderType.XTREAM;
            providerTypes[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ProviderType type = ProviderType.XTREAM;
            providerTypes[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ProviderType type = ProviderType.XTREAM;
            providerTypes[3] = 4;
        } catch (NoSuchFieldError e) {}
        int[] statuses = new int[FormStatus.values().length];
        try {
            statuses[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            FormStatus status = FormStatus.IDLE;
            statuses[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            FormStatus status = FormStatus.IDLE;
            statuses[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            FormStatus status = FormStatus.IDLE;
            statuses[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            FormStatus status = FormStatus.IDLE;
            statuses[4] = 5;
        } catch (NoSuchFieldError e) {}
        // Example: the slot at CATEGORY_BY_CATEGORY's ordinal gets 2. A mode not listed here reads
        // 0.
        int[] liveSyncModes = new int[ProviderXtreamLiveSyncMode.values().length];
        try {
            liveSyncModes[ProviderXtreamLiveSyncMode.AUTO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            liveSyncModes[ProviderXtreamLiveSyncMode.CATEGORY_BY_CATEGORY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            liveSyncModes[ProviderXtreamLiveSyncMode.STREAM_ALL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$sync4$ProviderType = liveSyncModes;
        // The four Stalker auth modes get 1 to 4 in the order listed: AUTO, MAC_ONLY,
        // MAC_PLUS_CREDENTIALS, CREDENTIALS_ONLY. These numbers follow this listing, not the
        // enum's declaration order, because each is stored at that constant's ordinal.
        int[] authModes = new int[StalkerAuthMode.values().length];
        try {
            authModes[StalkerAuthMode.AUTO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            authModes[StalkerAuthMode.MAC_ONLY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            authModes[StalkerAuthMode.MAC_PLUS_CREDENTIALS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            authModes[StalkerAuthMode.CREDENTIALS_ONLY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$evvonia$domain$model$StalkerAuthMode = authModes;
        // The EPG table puts 1 at UPFRONT's ordinal, 2 at BACKGROUND's and 3 at SKIP's.
        int[] epgSyncModes = new int[ProviderEpgSyncMode.values().length];
        try {
            epgSyncModes[ProviderEpgSyncMode.UPFRONT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            epgSyncModes[ProviderEpgSyncMode.BACKGROUND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            epgSyncModes[ProviderEpgSyncMode.SKIP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$evvonia$domain$model$ProviderEpgSyncMode = epgSyncModes;
    }
}
