// Stand-in for rx.exceptions.OnErrorNotImplementedException (RxJava 1.x, not on the class path).
package rx.exceptions;

public class OnErrorNotImplementedException extends RuntimeException {
    public OnErrorNotImplementedException(Throwable e) {
        super(e);
    }
}
