// Stand-in for com.facebook.FacebookException (Facebook Android SDK 5.x, facebook-core; its AAR needs the old support library).
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }

    public FacebookException(Throwable cause) {
        super(cause);
    }
}
