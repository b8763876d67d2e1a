/*
 * A RuntimeException subtype whose only constructor takes a message string.
 */
package app.sync2;

public final class SyncRuntimeException extends RuntimeException {
   public SyncRuntimeException(String message) {
      super(message);
   }
}
