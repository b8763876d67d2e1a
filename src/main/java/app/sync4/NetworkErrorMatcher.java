/*
 * Predicate objects that return a boxed Boolean. Variant 0 tests for ConnectException and any
 * other variant tests for UnknownHostException. The two shared instances cover both tests.
 */
package app.sync4;

import kotlin.jvm.functions.Function1;
import java.net.ConnectException;
import java.net.UnknownHostException;

public final class NetworkErrorMatcher implements Function1 {
    public static final NetworkErrorMatcher connectFailure = new NetworkErrorMatcher(0);
    public static final NetworkErrorMatcher hostFailure = new NetworkErrorMatcher(1);
    public final int variant;

    public NetworkErrorMatcher(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object error) {
        switch (this.variant) {
            case 0:
                return error instanceof ConnectException;
            default:
                return error instanceof UnknownHostException;
        }
    }
}
