package com.evvonia.data.remote.stalker;

public enum StalkerMacAuthMode {
    AUTO,
    MAC_ONLY,
    MAC_WITH_ACCOUNT_INFO,
    MAC_WITH_MODULES;

    /**
     * Built once from values(), so it follows declaration order.
     */
    private static final S7.a_2 $ENTRIES = M3.I_2.h(values());
}
