package com.google.android.gms.internal.ads;

import java.util.Set;

import unnamed.ListenerEntry;

/**
 * Stand-in for the ad SDK's listener set, which is not part of this app: it keeps the listeners and
 * runs an action for each one on its executor.
 */
public class w2<T> {
    public interface Action<T> {
        void run(T listener);
    }

    public final Set<ListenerEntry<T>> listeners;

    public w2(Set<ListenerEntry<T>> listeners) {
        this.listeners = listeners;
    }

    public final void Q(Action<T> action) {
        for (ListenerEntry<T> entry : listeners) {
            entry.executor.execute(() -> action.run(entry.listener));
        }
    }
}
