package unnamed;

/**
 * Runs call() once, unless the result is already settled, and hands on its value or failure.
 */
public abstract class AbstractFutureTask implements Runnable {

    @Override
    public final void run() {
        if (isDone()) {
            return;
        }
        Object value;
        try {
            value = call();
        } catch (Throwable failure) {
            setFailure(failure);
            return;
        }
        setValue(value);
    }

    public abstract boolean isDone();

    public abstract Object call() throws Exception;

    public abstract void setValue(Object value);

    public abstract void setFailure(Throwable failure);

    public abstract String describe();
}
