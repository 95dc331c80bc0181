/*
 * Serves as both javax.inject Provider and dagger Lazy over one wrapped provider; a null result is
 * kept too, because UNINITIALIZED, not null, marks the empty state, and a provider that throws is
 * retried on the next get.
 */
package unnamed;

import javax.inject.Provider;

import dagger.Lazy;

/* Caches the first value of the wrapped provider, using double-checked locking. */
public final class SingleCheck<T> implements Provider<T>, Lazy<T> {
    public static final Object UNINITIALIZED = new Object();
    /**
     * Volatile, so the unlocked first read in get sees a value only once it is fully published.
     */
    public volatile Object instance = UNINITIALIZED;
    public volatile Provider<T> provider;

    public SingleCheck(Provider<T> provider) {
        this.provider = provider;
    }

    @Override
    public T get() {
        Object t = this.instance;
        if (t == UNINITIALIZED) {
            synchronized (this) {
                t = this.instance;
                if (t == UNINITIALIZED) {
                    t = this.provider.get();
                    // Since synchronized is reentrant, a provider that calls back into get on the
                    // same thread may already have stored a value; a different result then throws,
                    // and the identical object is accepted.
                    checkNotRecursive(this.instance, t);
                    this.instance = t;
                    this.provider = null;
                }
            }
        }
        return (T) t;
    }

    public static Object checkNotRecursive(Object current, Object result) {
        if (current != UNINITIALIZED && current != result) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning different results: "
                    + current + " & " + result + ". This is likely due to a circular dependency.");
        } else {
            return result;
        }
    }
}
