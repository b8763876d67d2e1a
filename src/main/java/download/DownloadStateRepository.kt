package download

import okhttp3.OkHttpClient

/**
 * The app-update check (DI binding 9, given the HTTP client). The dashboard only receives it: the
 * release it finds reaches the dashboard through the settings (PreferencesRepository.saveLatestRelease),
 * and the check itself is the update worker's (not written yet).
 */
class DownloadStateRepository(val httpClient: OkHttpClient)
