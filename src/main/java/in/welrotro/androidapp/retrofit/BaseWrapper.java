package in.welrotro.androidapp.retrofit;

/**
 * Common wrapper for API responses.
 *
 * @param <T> Type of response
 */
public class BaseWrapper<T> {
    /**
     * T is chosen per call, so one wrapper class serves every endpoint's payload.
     */
    public T response;
    public Error errors;

    /**
     * Whether we receive an authenticated response indicating that the current user
     * is logged in.
     */
    public boolean authenticated;

    /**
     * Whether the request finished successfully.
     */
    public boolean success;
}
