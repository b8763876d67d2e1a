/*
 * Subclass of CancellationException, so handlers catching CancellationException also catch this.
 */
package app.download;

import java.util.concurrent.CancellationException;

public final class JobCancelledException extends CancellationException {
    public JobCancelledException(String s) {
        super(s);
    }
}
