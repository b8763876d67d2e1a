package http.status;

import java.util.Set;

/**
 * Holds a fixed set of HTTP status codes.
 */
public final class RetryableStatusCodes implements D4.c_2 {

    /**
     * Set holds boxed Integers; contains with a Long never matches.
     */
    public static final Set<Integer> codes = M7.l.p0(new Integer[]{
        300, 301, 404, 405, 410, 414, 501
    });
}
