package app.crash

import android.content.Context
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The crash report the settings screen offers to send (MainViewModel.loadCrashReport): the last
 * uncaught exception, written by diagnostics.CrashHandler as "Field: value" lines followed by the
 * stack trace.
 */
object CrashReporter {
    fun crashLogFile(context: Context): File = File(context.filesDir, "crash_report.txt")

    /** Writes the report of [throwable] on [thread], replacing the previous one. */
    fun write(context: Context, thread: Thread, throwable: Throwable, now: Long = System.currentTimeMillis()) {
        val trace = StringWriter().also { throwable.printStackTrace(PrintWriter(it)) }.toString()
        crashLogFile(context).writeText(
            buildString {
                append("Timestamp: ").append(SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.ROOT).format(Date(now))).append('\n')
                append("Thread: ").append(thread.name).append('\n')
                append("Exception: ").append(throwable.javaClass.name).append(throwable.message?.let { ": $it" } ?: "").append('\n')
                append('\n').append(trace)
            },
        )
    }

    /** The value of the "[name]: value" line of [contents], or null. */
    fun readField(contents: String, name: String): String? =
        contents.lineSequence().firstOrNull { it.startsWith("$name: ") }?.substringAfter(": ")
}
