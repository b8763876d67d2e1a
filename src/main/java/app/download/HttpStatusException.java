/*
 * Carries an HTTP status code; status 503 yields the message "HTTP 503".
 */
package app.download;

public final class HttpStatusException extends Exception {
    public final int statusCode;

    public HttpStatusException(int statusCode) {
        super("HTTP " + statusCode);
        this.statusCode = statusCode;
    }
}
