/*
 * Holds a set of AdEventListener entries and answers onAdEvent by passing the
 * AdEventListener::onAdEvent reference to the inherited Q.
 */
package unnamed;

import com.google.android.gms.internal.ads.w2;

import java.util.Set;

public final class AdListenerSet extends w2<AdEventListener> implements AdEventListener {
    public AdListenerSet(Set<ListenerEntry<AdEventListener>> set) {
        super(set);
    }

    @Override
    public final void onAdEvent() {
        Q(AdEventListener::onAdEvent);
    }
}
