/*
 * Wraps a Throwable predicate in a named function object and keeps ready-made matchers in the
 * companion. Each matcher tests one exception type with is, so subclasses of that type match too.
 * CAUSE_EXTRACTOR sits beside them for stepping from an error to its cause, so a matcher can be
 * applied to each link of a cause chain.
 */
package app.sync4

import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import app.security.CredentialStorageException
import com.evvonia.data.remote.xtream.XtreamHttpException
import com.evvonia.data.remote.xtream.XtreamWrappedException
import com.evvonia.data.remote.xtream.XtreamApiException
import com.evvonia.data.remote.xtream.XtreamResponseException
import com.evvonia.data.remote.xtream.XtreamServerException

internal class ErrorTypeMatcher(
    private val predicate: (Throwable) -> Boolean,
) : (Throwable) -> Boolean {
    /**
     * Delegates straight to the wrapped predicate; no state is kept, so one instance can be
     * shared.
     */
    override fun invoke(error: Throwable): Boolean = predicate(error)

    companion object {
        val IS_SSL_UNVERIFIED_PEER = ErrorTypeMatcher { error ->
            error is javax.net.ssl.SSLPeerUnverifiedException
        }

        val IS_CERTIFICATE = ErrorTypeMatcher { error ->
            error is java.security.cert.CertificateException
        }

        // SSLPeerUnverifiedException is a subclass of SSLException, so a peer-verification failure
        // passes this matcher as well as IS_SSL_UNVERIFIED_PEER.
        val IS_SSL = ErrorTypeMatcher { error ->
            error is javax.net.ssl.SSLException
        }

        val IS_SOCKET_TIMEOUT = ErrorTypeMatcher { error ->
            error is SocketTimeoutException
        }

        // SocketTimeoutException extends InterruptedIOException, so a timeout passes both this
        // matcher and IS_SOCKET_TIMEOUT.
        val IS_INTERRUPTED_IO = ErrorTypeMatcher { error ->
            error is InterruptedIOException
        }

        val IS_UNKNOWN_HOST = ErrorTypeMatcher { error ->
            error is UnknownHostException
        }

        val IS_CONNECT = ErrorTypeMatcher { error ->
            error is ConnectException
        }

        val IS_NO_ROUTE_TO_HOST = ErrorTypeMatcher { error ->
            error is NoRouteToHostException
        }

        // IS_APP_ERROR, IS_APP_ERROR_ALT, IS_APP_ERROR_THIRD and IS_APP_ERROR_FOURTH all test
        // CredentialStorageException.
        val IS_APP_ERROR = ErrorTypeMatcher { error ->
            error is CredentialStorageException
        }

        val IS_APP_ERROR_ALT = ErrorTypeMatcher { error ->
            error is CredentialStorageException
        }
        // Returns the immediate cause, or null at the end of the chain; it is a plain function,
        // not an ErrorTypeMatcher.
        val CAUSE_EXTRACTOR: (Throwable) -> Throwable? = { error ->
            error.cause
        }

        // The three IS_XTREAM_HTTP_ERROR matchers test XtreamApiException, not
        // XtreamHttpException.
        val IS_XTREAM_HTTP_ERROR = ErrorTypeMatcher { error ->
            error is XtreamApiException
        }

        val IS_XTREAM_HTTP_ERROR_ALT = ErrorTypeMatcher { error ->
            error is XtreamApiException
        }

        val IS_XTREAM_HTTP_ERROR_ALT2 = ErrorTypeMatcher { error ->
            error is XtreamApiException
        }

        // The four IS_XTREAM_AUTH_ERROR matchers all test XtreamHttpException.
        val IS_XTREAM_AUTH_ERROR = ErrorTypeMatcher { error ->
            error is XtreamHttpException
        }
        val IS_XTREAM_AUTH_ERROR_ALT = ErrorTypeMatcher { error ->
            error is XtreamHttpException
        }
        val IS_XTREAM_AUTH_ERROR_ALT2 = ErrorTypeMatcher { error ->
            error is XtreamHttpException
        }
        val IS_XTREAM_AUTH_ERROR_ALT3 = ErrorTypeMatcher { error ->
            error is XtreamHttpException
        }
        // Response, wrapped and server errors each have exactly one matcher.
        val IS_XTREAM_RESPONSE_ERROR = ErrorTypeMatcher { error ->
            error is XtreamResponseException
        }
        val IS_XTREAM_WRAPPED_ERROR = ErrorTypeMatcher { error ->
            error is XtreamWrappedException
        }
        val IS_XTREAM_SERVER_ERROR = ErrorTypeMatcher { error ->
            error is XtreamServerException
        }
        // Matches the same type as IS_NO_ROUTE_TO_HOST; likewise, the SSL, certificate, timeout
        // and interrupted-IO ALT matchers below repeat their earlier counterparts.
        val IS_NO_ROUTE_TO_HOST_ALT = ErrorTypeMatcher { error ->
            error is NoRouteToHostException
        }

        val IS_APP_ERROR_THIRD = ErrorTypeMatcher { error ->
            error is CredentialStorageException
        }

        val IS_APP_ERROR_FOURTH = ErrorTypeMatcher { error ->
            error is CredentialStorageException
        }

        val IS_SSL_UNVERIFIED_PEER_ALT = ErrorTypeMatcher { error ->
            error is javax.net.ssl.SSLPeerUnverifiedException
        }

        val IS_CERTIFICATE_ALT = ErrorTypeMatcher { error ->
            error is java.security.cert.CertificateException
        }

        val IS_SSL_ALT = ErrorTypeMatcher { error ->
            error is javax.net.ssl.SSLException
        }
        val IS_SOCKET_TIMEOUT_ALT = ErrorTypeMatcher { error ->
            error is SocketTimeoutException
        }
        val IS_INTERRUPTED_IO_ALT = ErrorTypeMatcher { error ->
            error is InterruptedIOException
        }
    }
}
