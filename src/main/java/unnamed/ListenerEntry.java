package unnamed;

import java.util.concurrent.Executor;

/**
 * A listener and the executor it is called on.
 */
public class ListenerEntry<T> {
    public final T listener;
    public final Executor executor;

    public ListenerEntry(T listener, Executor executor) {
        this.listener = listener;
        this.executor = executor;
    }
}
