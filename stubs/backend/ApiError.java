// Stands in for the app's REST backend, which is not available here: an error reply with the
// status code and message that the app's RestCallBack reads.
package stubs.backend;

final class ApiError extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /** Missing or malformed input. */
    static final int BAD_REQUEST = 400;
    /** A signed-in user is needed, or the password is wrong. */
    static final int UNAUTHORIZED = 401;
    /** An id that names nothing. */
    static final int NOT_FOUND = 404;
    /** The thing exists already. */
    static final int CONFLICT = 409;
    /** No access token, or one this server never issued: the app fetches a guest token or refreshes. */
    static final int TOKEN_INVALID = 481;
    /** The refresh token is unknown: the app logs out. */
    static final int REFRESH_INVALID = 483;

    final int code;

    ApiError(int code, String message) {
        super(message);
        this.code = code;
    }
}
