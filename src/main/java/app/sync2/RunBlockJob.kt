/*
 * Runs the given suspending block directly and returns its value unchanged.
 */
package app.sync2

internal suspend fun <T> runBlockJob(block: suspend () -> T): T {
    return block()
}
