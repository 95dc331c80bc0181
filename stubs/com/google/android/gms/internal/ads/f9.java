package com.google.android.gms.internal.ads;

import com.google.common.util.concurrent.AbstractFuture;

/**
 * Stand-in for the ad SDK's settable future, which is not part of this app: k sets its value, l its
 * failure (Guava's AbstractFuture does the work).
 */
public class f9<V> extends AbstractFuture<V> {

    public boolean k(V value) {
        return set(value);
    }

    public boolean l(Throwable failure) {
        return setException(failure);
    }
}
