package app.update

/** Which releases the app offers to install. */
object UpdateChecker {
    /** This build's version name and code (the manifest's). */
    const val INSTALLED_VERSION_NAME = "1.0.0"
    const val INSTALLED_VERSION_CODE = 1

    /**
     * A stable release newer than this build: by [latestVersionCode] when the release names one,
     * else by comparing the dotted version names number by number ("1.10.0" > "1.9.2").
     */
    fun isEligibleUpdate(latestVersionName: String, latestVersionCode: Int?, updateChannel: String): Boolean {
        if (!updateChannel.equals("stable", ignoreCase = true)) return false
        if (latestVersionCode != null) return latestVersionCode > INSTALLED_VERSION_CODE
        return compareVersions(latestVersionName, INSTALLED_VERSION_NAME) > 0
    }

    fun compareVersions(a: String, b: String): Int {
        val left = a.removePrefix("v").split('.', '-').map { it.toIntOrNull() ?: 0 }
        val right = b.removePrefix("v").split('.', '-').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(left.size, right.size)) {
            val diff = left.getOrElse(i) { 0 }.compareTo(right.getOrElse(i) { 0 })
            if (diff != 0) return diff
        }
        return 0
    }
}
