package diagnostics

import android.content.Context
import app.crash.CrashReporter
import java.util.concurrent.atomic.AtomicBoolean

/** Whether the app's crash handler is installed (EvvoNiaApp installs it once per process). */
object CrashHandlerRegistry {
    val installed = AtomicBoolean(false)
}

/**
 * Saves an uncaught exception as the crash report (app.crash.CrashReporter), then hands it to the
 * handler that was there before, which ends the process as usual.
 */
class CrashHandler(
    private val previous: Thread.UncaughtExceptionHandler?,
    context: Context,
) : Thread.UncaughtExceptionHandler {
    private val context = context.applicationContext ?: context

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            CrashReporter.write(context, thread, throwable)
        } catch (_: Throwable) {
            // Saving the report must never hide the crash itself.
        }
        previous?.uncaughtException(thread, throwable)
    }
}
