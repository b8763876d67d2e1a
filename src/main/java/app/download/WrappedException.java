/*
 * Checked wrapper for a cause; its message is cause.toString(), or null for a null cause.
 */
package app.download;

public final class WrappedException extends Exception {
    public WrappedException(Throwable cause) {
        super(cause);
    }
}
