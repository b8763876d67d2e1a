package app.recording

/** Which parts of a backup an import restores; every part by default. */
data class BackupImportPlan(
    @JvmField val includeProfiles: Boolean = true,
    @JvmField val includeChannels: Boolean = true,
    @JvmField val includeFavorites: Boolean = true,
    @JvmField val includeRecordings: Boolean = true,
    @JvmField val includeSeries: Boolean = true,
    @JvmField val includeSettings: Boolean = true,
)
