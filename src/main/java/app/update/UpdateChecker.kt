package app.update

/**
 * Which published versions count as an update for this installation. [installedVersionCode] is the
 * installed package's version code (the dashboard reads it from the package manager).
 */
object UpdateChecker {
    @Volatile
    @JvmStatic
    var installedVersionCode: Long = 0L

    /**
     * A version is an update when its code is above the installed one (a missing code never is)
     * and, on the "stable" channel, its name carries no pre-release suffix ("1.4.0-beta2").
     */
    @JvmStatic
    fun isEligibleUpdate(versionName: String, versionCode: Int?, channel: String): Boolean {
        if (versionCode == null || versionCode.toLong() <= installedVersionCode) return false
        if (channel.equals("stable", ignoreCase = true) && versionName.contains('-')) return false
        return versionName.isNotBlank()
    }
}
