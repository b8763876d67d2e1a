package app.sync2;

import java.security.MessageDigest;
import java.util.function.Supplier;

/**
 * Supplies a new SHA-256 {@link MessageDigest}.
 */
public final class Sha256DigestSupplier implements Supplier {

    @Override
    public final Object get() {
        // Each call returns a new digest, so callers never share hashing state.
        try {
            return MessageDigest.getInstance("SHA-256");
        } catch (Throwable thrown) {
            // Throwing the returned value lets the catch end in a throw; sneakyThrow itself never
            // returns.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
