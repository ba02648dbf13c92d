// Stand-in for rx.exceptions.OnErrorFailedException (RxJava 1.x, not on the class path).
package rx.exceptions;

public class OnErrorFailedException extends RuntimeException {
    public OnErrorFailedException(Throwable e) {
        super(e);
    }
}
