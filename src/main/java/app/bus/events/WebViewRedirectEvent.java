/*
 * Immutable request to open a link in the in-app web view; the sender fills every field once and
 * the host screen reads them directly.
 */
package app.bus.events;

/**
 * Bus event asking the host screen to open a link in the in-app web view, after sign-in when
 * loginRequired is set. source names the class that asked.
 */
public class WebViewRedirectEvent {
    public final String deeplink;
    public final String title;
    /**
     * Boxed, so it may be null as well as true or false, and unboxing a null throws.
     */
    public final Boolean loginRequired;
    public final String source;

    public WebViewRedirectEvent(String deeplink, String title, Boolean loginRequired, String source) {
        this.deeplink = deeplink;
        this.title = title;
        this.loginRequired = loginRequired;
        this.source = source;
    }
}
