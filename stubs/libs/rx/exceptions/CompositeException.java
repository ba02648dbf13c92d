// Stand-in for rx.exceptions.CompositeException (RxJava 1.x, end of life, not on the class path): several errors
// reported as one.
package rx.exceptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CompositeException extends RuntimeException {
    private final List<Throwable> exceptions;

    public CompositeException(Collection<? extends Throwable> errors) {
        super(errors.size() + " exceptions occurred. ");
        this.exceptions = new ArrayList<Throwable>(errors);
        for (Throwable t : this.exceptions) {
            addSuppressed(t);
        }
    }

    public List<Throwable> getExceptions() {
        return exceptions;
    }
}
