package app.crash

/** A crash report as MainViewModel.loadCrashReport reads it from the crash log ([CrashReporter]). */
data class CrashReport(val timestamp: String, val exception: String, val fileName: String, val contents: String)
