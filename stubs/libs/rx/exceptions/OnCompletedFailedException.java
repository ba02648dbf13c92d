// Stand-in for rx.exceptions.OnCompletedFailedException (RxJava 1.x, not on the class path).
package rx.exceptions;

public final class OnCompletedFailedException extends RuntimeException {
    public OnCompletedFailedException(Throwable e) {
        super(e);
    }
}
