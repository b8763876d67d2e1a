/*
 * Four MAC authentication modes that carry no data; $ENTRIES holds them in declaration order,
 * starting with AUTO.
 */
package com.evvonia.data.remote.stalker;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum StalkerMacAuthMode {
    AUTO,
    MAC_ONLY,
    MAC_WITH_ACCOUNT_INFO,
    MAC_WITH_MODULES;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
