/*
 * An IllegalStateException subtype created from a message alone, with no cause.
 */
package app.sync2;

public final class SyncIllegalStateException extends IllegalStateException {
   public SyncIllegalStateException(String message) {
      super(message);
   }
}
