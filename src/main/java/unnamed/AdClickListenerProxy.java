/*
 * Binder proxy for the IAdClickListener descriptor; a click is sent as transaction code 1 with a
 * parcel from obtainData.
 */
package unnamed;

import android.os.IBinder;

public final class AdClickListenerProxy extends BaseProxy implements AdClickListener {
    public AdClickListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IAdClickListener", 0);
    }

    @Override
    public final void onAdClicked() {
        sendTransaction(1, obtainData());
    }
}
