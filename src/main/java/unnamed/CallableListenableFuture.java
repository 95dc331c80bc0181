/*
 * Adapts a Callable to AbstractFutureTask: call runs the callable, while setValue, setFailure and
 * isDone all go to the wrapped f9, through k, l and its own isDone.
 */
package unnamed;

import com.google.android.gms.internal.ads.f9;

import java.util.Objects;
import java.util.concurrent.Callable;

/* Runs a callable and completes the given future with its result or failure. */
public final class CallableListenableFuture extends AbstractFutureTask {
    public final Callable callable;
    public final f9 future;

    public CallableListenableFuture(f9 future, Callable callable) {
        this.future = future;
        // A null callable throws NullPointerException at construction rather than later, when call
        // runs.
        this.callable = Objects.requireNonNull(callable);
    }

    @Override
    public final String describe() {
        return this.callable.toString();
    }

    @Override
    public final void setValue(Object value) {
        this.future.k(value);
    }

    @Override
    public final void setFailure(Throwable failure) {
        this.future.l(failure);
    }

    @Override
    public final boolean isDone() {
        return this.future.isDone();
    }

    @Override
    public final Object call() throws Exception {
        return this.callable.call();
    }
}
